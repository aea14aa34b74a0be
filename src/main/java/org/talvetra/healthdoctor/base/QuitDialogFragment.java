/*
 * Dialog that asks the user to log in again. Its one button clears the stored login and opens
 * LoginActivity as the start of a new task, with the old task cleared. When shown as a dialog, it
 * has no title bar, and a tap outside does not close it.
 */
package org.talvetra.healthdoctor.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.module.login_register.LoginActivity;

/**
 * 重新登录Dialog
 */
public final class QuitDialogFragment extends DialogFragment {
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A user outside the dialog can't dismiss it by tapping, so the button is the only way out
        // that this class sets up.
        if (getDialog() != null) {
            this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
        }
        View view = inflater.inflate(R.layout.dialog_quit, container, false);

        ((Button) view.findViewById(R.id.dialog_quit_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                //重新登录
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK ends every activity in the current task, so
                // after login the back button cannot return to the screens seen while logged in.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                //清除之前的登录状态
                UserPrefs.clearLogin(getContext());
                startActivity(intent);
            }
        });

        return view;
    }
}
