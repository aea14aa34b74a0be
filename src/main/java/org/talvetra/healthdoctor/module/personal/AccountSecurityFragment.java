/*
 * Account security screen: it shows the stored login phone number and opens the password screen
 * when the password row is tapped.
 */
package org.talvetra.healthdoctor.module.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.module.login_register.ForgetPasswordActivity;

/**
 * 账号安全：显示登录手机号，修改密码
 */
public final class AccountSecurityFragment extends BaseFragment {

    @Override
    protected void initData(Bundle data) {

    }

    @Override
    protected void initViews(View view) {
        TextView phoneTxt = findView(R.id.account_security_txt_phone);
        // Read from the "phoneNum" preference once, when the views are built; a later change shows
        // only when the view is built again.
        phoneTxt.setText(UserPrefs.getString2(baseActivity, "phoneNum"));
        // Only this row is bound, so onClick only has to handle this one id.
        bindClick(R.id.account_security_rl_password);
    }

    @Override
    public void onClick(View v) {
        // Any other id is ignored.
        if (v.getId() == R.id.account_security_rl_password) {
            // false: the password screen shows its change-password title.
            ForgetPasswordActivity.start(baseActivity, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_security;
    }

    public static AccountSecurityFragment newInstance() {
        return new AccountSecurityFragment();
    }
}
