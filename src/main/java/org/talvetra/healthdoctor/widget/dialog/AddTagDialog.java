/*
 * Wraps a Dialog that holds one text field and cancel/confirm buttons. Cancel only dismisses the
 * dialog. Confirm passes the typed text to the caller's listener and then dismisses, but only when
 * the text is non-empty. Callers show it through the public dialog field.
 */
package org.talvetra.healthdoctor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.talvetra.healthdoctor.R;

public final class AddTagDialog {

    Context context;
    public Dialog dialog;
    TextView cancelText;
    TextView sureText;
    EditText editText;
    /**
     * Must be set before the user confirms with non-empty text, because the confirm handler calls
     * it without a null check.
     */
    public OnTagAddListener listener;

    //接口回调
    public interface OnTagAddListener {
        public void onTagAdded(String tagString);
    }


    public AddTagDialog(Context context) {
        this.context = context;
        dialog = new Dialog(this.context,
                R.style.addtagdialog);
        dialog.setContentView(R.layout.dialog_add_tag);
        editText = (EditText) dialog.findViewById(R.id.edit_add_tag);
        cancelText = (TextView) dialog.findViewById(R.id.txt_add_tag_cancel);
        sureText = (TextView) dialog.findViewById(R.id.txt_add_tag_sure);

        // 取消按钮
        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 确定按钮
        sureText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The check is exact-string emptiness, so whitespace such as " " passes. Empty
                // text keeps the dialog open with no callback.
                if(editText.getText() != null && !editText.getText().toString().equals("")) {
                    listener.onTagAdded(editText.getText().toString());
                    dialog.dismiss();
                }
            }
        });
    }
}
