/*
 * Signs a user in with phone number and password, hands the request to an injected LoginPresenter,
 * and opens TabActivity when the presenter reports success. The last non-empty username is stored
 * in the "phone_number" preferences and filled in on the next launch. An update check runs each
 * time the view is set up. The presenter is attached in initPresenter and detached in onDestroy,
 * so its callbacks reach this view only between those two points.
 */
package org.talvetra.healthdoctor.module.login_register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briroro.healthdoctor.common.base.BaseActivity;
import com.briroro.healthdoctor.common.messaging.AppUpdater;

import javax.inject.Inject;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.injection.AppComponentImpl;
import org.talvetra.healthdoctor.injection.AppModule;
import org.talvetra.healthdoctor.module.login_register.contract.LoginContract;
import org.talvetra.healthdoctor.module.login_register.presenter.LoginPresenter;
import org.talvetra.healthdoctor.module.welcome.TabActivity;

public class LoginActivity extends BaseActivity implements LoginContract.LoginView  {
    private String username;
    private String password;

    @BindView(R.id.login_edit_password) EditText mPasswordEdit;
    @BindView(R.id.login_edit_username) EditText mUsernameEdit;
    @BindView(R.id.iv_logo_login) ImageView mIvLogo;
    /**
     * Filled by the component built in initPresenter and null until then.
     */
    @Inject LoginPresenter presenter21;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_login;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        AppComponentImpl.builder()
                .appModule(new AppModule(this))
                .build()
                .inject(this);

        // Attaches only if injection produced a presenter.
        if (presenter21 != null){
            presenter21.attachView(this);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        preferences = getSharedPreferences("phone_number", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        if (preferences != null){
            // The empty default keeps the field blank on first launch.
            username = preferences.getString("phone_number","");
        }

        if (!TextUtils.isEmpty(username)){
            mUsernameEdit.setText(username);
        }
        // AppUpdater checks for a newer app version every time the view is initialised.
        new AppUpdater(this).checkUpdate();
    }

    @OnClick(R.id.login_btn_confirm)
    public void onLoginClick(View v){
        // The progress indicator is shown before any input is read; this class hides it only in
        // onDestroy.
        showProgressWithMessage("登录中");

        password = mPasswordEdit.getText().toString().trim();
        username = mUsernameEdit.getText().toString().trim();

        // Only a non-empty username overwrites the remembered number, and commit writes it
        // synchronously.
        if (!TextUtils.isEmpty(username)){
            preferencesEditor.putString("phone_number", username);
            preferencesEditor.commit();
        }

        // No local validation happens here; blank values are passed to the presenter as they are.
        presenter21.login(username,password);
    }
    @OnClick(R.id.login_txt_forget_password)
    public void onForgetClick(View view){
        ForgetPasswordActivity.start(this,true);
    }

    @OnClick(R.id.login_txt_register)
    public void onRegisterClick(View view){
        RegisterActivity.start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter21 != null){
            presenter21.detachView();
        }
        hideProgress();
    }

/*
* 网络请求登录成功回调
*
* */
    @Override
    public void onLoginSuccess() {
        // finish removes the login screen, so back from the tab screen does not return here.
        Intent intent = new Intent(LoginActivity.this, TabActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the process is ended outright.
        System.exit(0);

    }
}
