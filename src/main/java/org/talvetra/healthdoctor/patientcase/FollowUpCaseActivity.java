/*
 * Hosts a FollowUpDetailFragment in one of two modes, chosen by the boolean "isCheck" extra. With
 * the extra true, the screen is view-only. Otherwise it is an add screen whose "完成" button calls
 * submitRecord() on the fragment. Leaving through the title bar's left area or the back key goes
 * through confirmExit(). In view mode that finishes at once. In add mode it first asks through a
 * LogoutDialog. Activity results are forwarded to the fragment.
 */
package org.talvetra.healthdoctor.patientcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.base.SingleFragmentActivity;
import org.talvetra.healthdoctor.module.followup.FollowUpDetailFragment;
import org.talvetra.healthdoctor.utils.AppExit;
import org.talvetra.healthdoctor.widget.dialog.LogoutDialog;

public class FollowUpCaseActivity extends SingleFragmentActivity {

    /**
     * Declared as BaseFragment, but the "完成" button casts it to FollowUpDetailFragment, which is
     * what createFragment() stores.
     */
    private BaseFragment presenter;
    private LogoutDialog logoutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isCheck = getIntent().getBooleanExtra("isCheck", false);
        if (isCheck) {
            setTitleText("查看随访");
        } else {
            setTitleText("新增随访");
            rightIconText.setText("完成");
            rightIconText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((FollowUpDetailFragment) presenter).submitRecord();
                }
            });
        }
        getLeftArea().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmExit();
            }
        });
    }

    @Override
    protected final BaseFragment createFragment() {
        // Unlike the other single-fragment activities, this does not cache: each call builds a new
        // fragment and replaces presenter. The button handler and onActivityResult then use the
        // new one.
        presenter = FollowUpDetailFragment.newInstance();
        return presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment receives every result as well, so its own picking or editing flows can
        // complete.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In view-only mode AppExit.clearPicBeans() runs here; otherwise it runs once leaving is confirmed.
            if (getIntent().getBooleanExtra("isCheck", false)) {
                AppExit.clearPicBeans();
            }
            confirmExit();
        }
        // Returns false for every key and never calls super.onKeyDown, so back handling here
        // consists only of the code above.
        return false;
    }

    /**
     * 退出时提示用户确定退出.
     */
    private void confirmExit() {
        boolean isCheck = getIntent().getBooleanExtra("isCheck", false);
        if (isCheck) {
            finish();
        } else {
            // A choice of 0 keeps the user on the screen. Any other value clears the picture beans
            // and finishes.
            LogoutDialog.OnLogoutListener listener = new LogoutDialog.OnLogoutListener() {
                @Override
                public void onChoose(int choose) {
                    if (choose != 0) {
                        AppExit.clearPicBeans();
                        finish();
                    }
                }
            };
            // The dialog is built once and reused. Only its listener is replaced on each call.
            if (logoutDialog == null) {
                logoutDialog = new LogoutDialog(this);
            }
            logoutDialog.listener = listener;
            logoutDialog.dialog.show();
        }
    }
}
