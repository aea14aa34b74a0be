/*
 * Resets the password with an SMS code. The user enters a phone number, a code and the new
 * password twice, and ResetPasswordPresenter handles the requests. initView2 injects the presenter
 * and attaches it. initData binds the views and the click handlers, and those handlers call the
 * presenter, so injection must already have happened. The presenter calls back onCodeSent to start
 * a 60-second countdown on the code button, and onResetSuccess to open TabActivity in a fresh
 * task.
 */
package org.talvetra.healthdoctor.module.login_register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briroro.healthdoctor.common.base.BaseActivity;

import javax.inject.Inject;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.injection.AppComponentImpl;
import org.talvetra.healthdoctor.injection.AppModule;
import org.talvetra.healthdoctor.module.login_register.contract.PasswordContract;
import org.talvetra.healthdoctor.module.login_register.presenter.ResetPasswordPresenter;
import org.talvetra.healthdoctor.module.welcome.TabActivity;

//找回密码页面：手机验证码重设密码
public class ForgetPasswordActivity extends BaseActivity implements PasswordContract.PasswordView {

    EditText mPhoneEdit;
    EditText mCodeEdit;
    EditText mPasswordEdit;
    EditText mConfirmPasswordEdit;
    Button mBtnCode;

    private CountDownTimer countDownTimer;

    /**
     * Null until initView2 injects it, which is why attach and detach check it first.
     */
    @Inject
    ResetPasswordPresenter registrationPresenter;

    /**
     * forget为true时标题为"忘记密码"，否则为"修改密码"
     */
    public static void start(Context context, boolean forget) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        // initData reads this extra with a default of true, so starting the screen without it
        // shows the forget-password title.
        intent.putExtra("forget", forget);
        context.startActivity(intent);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected final void initView2() {
        super.initView2();
        AppComponentImpl.builder()
                .appModule(new AppModule(this))
                .build()
                .inject(this);
        if (registrationPresenter != null) {
            registrationPresenter.attachView(this);
        }
    }

    @Override
    protected final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPhoneEdit = (EditText) findViewById(R.id.forget_edit_phone);
        mCodeEdit = (EditText) findViewById(R.id.forget_edit_code);
        mPasswordEdit = (EditText) findViewById(R.id.forget_edit_password);
        mConfirmPasswordEdit = (EditText) findViewById(R.id.forget_edit_confirm_password);
        mBtnCode = (Button) findViewById(R.id.forget_btn_getcode);
        ((TextView) findViewById(R.id.forget_txt_title)).setText(
                getIntent().getBooleanExtra("forget", true) ? R.string.forget_password : R.string.change_password);

        // Counts down 60 s in 1 s ticks. Each tick disables the button and shows the whole seconds
        // left; for example, 59500 ms gives 倒计时(59). onFinish enables the button again.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnCode.setEnabled(false);
                mBtnCode.setText("倒计时(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                mBtnCode.setEnabled(true);
                mBtnCode.setText(R.string.get_code_again);
            }
        };
        mBtnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the trimmed phone number goes to the presenter. The countdown starts later
                // in onCodeSent, so it begins only once the presenter reports that the code was
                // sent.
                registrationPresenter.requestVerifyCode(mPhoneEdit.getText().toString().trim());
            }
        });
        findViewById(R.id.forget_btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity makes no checks of its own before it passes the four trimmed values
                // on.
                registrationPresenter.resetPassword(mPhoneEdit.getText().toString().trim(),
                        mCodeEdit.getText().toString().trim(),
                        mPasswordEdit.getText().toString().trim(),
                        mConfirmPasswordEdit.getText().toString().trim());
            }
        });
        findViewById(R.id.forget_img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCodeSent() {
        countDownTimer.start();
    }

    @Override
    public void onResetSuccess() {
        hideProgress();
        showToast("密码重置成功");
        // 重置成功后已保存新的登录信息，直接进入主页
        Intent intent = new Intent(this, TabActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so Back
        // from TabActivity cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops any pending ticks from updating the button of a destroyed activity.
        countDownTimer.cancel();
        if (registrationPresenter != null) {
            registrationPresenter.detachView();
        }
    }
}
