/*
 * Builds a themed two-button dialog from the dialog_custom layout. Callers set title, message or a
 * custom body view, and button texts with listeners on CustomDialogBuilder, then call create.
 * create inflates the layout, hides the title and any button whose text is null, and wires each
 * shown button to its listener. Each create call makes a new dialog and layout from the builder's
 * current fields.
 */
package org.talvetra.healthdoctor.patientcase.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.talvetra.healthdoctor.R;

public final class CustomDialog extends Dialog {
	public CustomDialog(Context context) {
		super(context, R.style.customdialog);
	}

	public static final class CustomDialogBuilder {
		private Context context;
		private String positiveText;
		private String negativeText;
		private String title;
		public String message;
		private View contentView;
		/**
		 * -1 marks a color as not set; create applies a color only when it differs from -1.
		 */
		private int positiveTextColor = -1;
		private int negativeTextColor = -1;
		DialogInterface.OnClickListener positiveListener;
		DialogInterface.OnClickListener negativeListener;

		public CustomDialogBuilder(Context context) {
			this.context = context;
		}


		public CustomDialogBuilder setPositiveButton(String title,
				DialogInterface.OnClickListener listener) {
			positiveText = title;
			this.positiveListener = listener;
			return this;
		}


		public CustomDialogBuilder setNegativeButton(String title,
				DialogInterface.OnClickListener listener) {
			negativeText = title;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * All builder fields are read at this moment, so setters called after create do not change
		 * a dialog already made. The context must supply a layout inflater and the customdialog
		 * theme.
		 */
		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final CustomDialog dialog = new CustomDialog(context);


			View layout = inflater.inflate(R.layout.dialog_custom, null);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// A null title sets the title view to GONE so it takes no space.
			if (title!=null) {
				((TextView) layout.findViewById(R.id.txt_custom_dialog_title)).setText(title);
			} else {
				layout.findViewById(R.id.txt_custom_dialog_title).setVisibility(View.GONE);
			}

			if (positiveText != null) {
				TextView txtPositive = (TextView) layout.findViewById(R.id.txt_custom_dialog_positiveButtonText);
				txtPositive.setText(positiveText);
				if(positiveTextColor!=-1){
					txtPositive.setTextColor(positiveTextColor);
				}

				// With text but no listener the button still shows, and the builder attaches no
				// click handler to it. The listener receives this dialog and BUTTON_POSITIVE; the
				// dialog stays open unless the listener dismisses it.
				if (positiveListener != null) {
					layout.findViewById(R.id.btn_custom_dialog_positiveButton).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				layout.findViewById(R.id.btn_custom_dialog_positiveButton).setVisibility(View.GONE);
			}

			if (negativeText != null) {
				TextView txtNegative = (TextView) layout.findViewById(R.id.txt_custom_dialog_negativeButtonText);
				txtNegative.setText(negativeText);
				if(negativeTextColor!=-1){
					txtNegative.setTextColor(negativeTextColor);
				}

				if (this.negativeListener != null) {
					layout.findViewById(R.id.btn_custom_dialog_negativeButton).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				layout.findViewById(R.id.btn_custom_dialog_negativeButton).setVisibility(View.GONE);
			}

			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.txt_custom_dialog_message)).setText(message);
			} else if (contentView != null) {
				// if no message set
				// add the contentView to the dialog body
				((RelativeLayout) layout.findViewById(R.id.layout_custom_dialog_content)).removeAllViews();
				((RelativeLayout) layout.findViewById(R.id.layout_custom_dialog_content)).addView(contentView,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));

			}
			// The body gets the message text when message is set. Only when message is null does
			// contentView replace the body's views, so a set message wins over a content view.
			dialog.setContentView(layout);
			return dialog;
		}

	}
}
