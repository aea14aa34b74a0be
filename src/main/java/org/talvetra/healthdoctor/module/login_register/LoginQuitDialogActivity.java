/*
 * Presents a screen the user cannot leave with back. It has two exits: changing the password
 * through ForgetPasswordActivity, or clearing stored login data and restarting the task at
 * LoginActivity. start adds FLAG_ACTIVITY_NEW_TASK so it can be launched from a Context that is
 * not an Activity.
 */
package org.talvetra.healthdoctor.module.login_register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;

public class LoginQuitDialogActivity extends Activity {
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginQuitDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_out);
        findViewById(R.id.change_password)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ForgetPasswordActivity.start(LoginQuitDialogActivity.this, true);
                        // Closes this screen once the password flow has started on top of it.
                        finish();
                    }
                });
        findViewById(R.id.login_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginQuitDialogActivity.this, LoginActivity.class);
                // Clearing the task removes every screen behind it, this one included, so the user
                // lands on a fresh login page after the stored login data is cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // 这里清除以登录的信息
                UserPrefs.clearLogin(LoginQuitDialogActivity.this);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses are consumed so this screen can be left only through its two buttons;
        // the empty onBackPressed below serves the same purpose.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
    }

}
