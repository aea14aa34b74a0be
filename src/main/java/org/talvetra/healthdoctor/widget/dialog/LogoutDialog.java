/*
 * Shows a confirmation dialog with back and confirm buttons and reports the choice as an int to
 * the caller's listener. On confirm it also sends a broadcast with action "CloseActivity" before
 * dismissing, so registered receivers can react. The listener must be assigned before either
 * button is pressed.
 */
package org.talvetra.healthdoctor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.talvetra.healthdoctor.R;

/**
 * @ClassName: LogoutDialog
 * @Description: 退出确认弹出框
 */

public final class LogoutDialog {
    Context context;
    public Dialog dialog;
    private Button backButton;
    private Button sureButton;
    private TextView contentText;
    private String message;
    public OnLogoutListener listener;

    //接口回调
    public interface OnLogoutListener {
        /**
         * Receives 0 from the back button and 1 from the confirm button.
         */
        public void onChoose(int choice);
    }


    public LogoutDialog(Context context) {
        this.context = context;
        dialog = new Dialog(this.context, R.style.dialog);
        dialog.setContentView(R.layout.loginout_dialog_layout);
        backButton = (Button) dialog.findViewById(R.id.login_out_back);
        sureButton = (Button) dialog.findViewById(R.id.login_out_sure);
        contentText = (TextView) dialog.findViewById(R.id.content);

        // A null or empty message leaves the text from the layout in place.
        if (!TextUtils.isEmpty(message)) {
            contentText.setText(message);
        }
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back path only reports 0 and closes; it sends no broadcast.
                listener.onChoose(0);
                dialog.dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onChoose(1);
                // The action and the extra value are plain strings, so any receiver registered for
                // the "CloseActivity" action gets this broadcast.
                Intent intent = new Intent();
                intent.setAction("CloseActivity");
                intent.putExtra("CloseActivity", "CloseActivity1");
                context.sendBroadcast(intent);
                dialog.dismiss();
            }
        });
    }
}
