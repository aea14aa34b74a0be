/*
 * Shows a two-option dialog for picking a photo source. A tap reports a fixed key string to the
 * caller's listener and then dismisses the dialog. The listener must be assigned before either
 * option is tapped.
 */
package org.talvetra.healthdoctor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.talvetra.healthdoctor.R;

public final class ChoosePicDialog {

    Context context;
    public Dialog dialog;
    private TextView takePhotoText;
    private TextView localPicText;
    /**
     * Holds the key of the most recent tap, either "takephoto" or "localpic". It is null until the
     * first tap.
     */
    String choice;
    public OnPicChooseListener listener;

    //接口回调
    public interface OnPicChooseListener {
        public void onPicChoose(String choice);
    }


    public ChoosePicDialog(Context context) {
        this.context = context;
        dialog = new Dialog(this.context, R.style.dialog);
        dialog.setContentView(R.layout.choose_pic_layout);
        takePhotoText = (TextView) dialog.findViewById(R.id.text_dialog_takephoto);
        localPicText = (TextView) dialog.findViewById(R.id.text_dialog_localpic);
        takePhotoText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Callers must compare against these exact literals. The listener runs before the
                // dismissal, so it can still read dialog state.
                choice = "takephoto";
                listener.onPicChoose(choice);
                dialog.dismiss();
            }
        });
        localPicText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                choice = "localpic";
                listener.onPicChoose(choice);
                dialog.dismiss();
            }
        });
    }
}
