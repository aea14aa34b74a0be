/*
 * Registration screen where the name, phone number, code and a password entered twice are
 * collected. The get-code button asks the presenter to request a code for the phone number, and
 * the confirm button passes every trimmed field to presenter.register. The view callbacks drive
 * the rest: onTempTokenReceived starts a 60-second countdown that keeps the code button disabled,
 * and onRegisterSuccess opens the base-info screen and closes this one. The name field is filtered
 * as the user types.
 */
package org.talvetra.healthdoctor.module.login_register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.briroro.healthdoctor.common.base.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.injection.AppComponentImpl;
import org.talvetra.healthdoctor.injection.AppModule;
import org.talvetra.healthdoctor.module.login_register.contract.RegisterContract;
import org.talvetra.healthdoctor.module.login_register.presenter.RegisterPresenter;
import org.talvetra.healthdoctor.module.webview.WebViewActivity;

//注册页面
public class RegisterActivity extends BaseActivity implements TextWatcher, RegisterContract.RegisterView{

    @BindView(R.id.register_edit_name)
    EditText mName;

    @BindView(R.id.register_edit_phone_number)
    EditText mPhoneNumber;

    @BindView(R.id.register_btn_getcode)
    Button mBtnCode;

    @BindView(R.id.register_btn_confirm)
    Button mConfirm;

    @BindView(R.id.register_edit_code)
    EditText mCode;

    @BindView(R.id.register_edit_first_password)
    EditText mFirstPassword;

    @BindView(R.id.register_edit_second_password)
    EditText mSecondPassword;

    private CodeCountDownTimer countDownTimer;
    /**
     * Length of the resend countdown in milliseconds; with the 1000 ms tick interval it gives
     * about 60 ticks.
     */
    private int countDownMillis = 60000;

    @Inject
    RegisterPresenter presenter;



    public static void start(Context context) {
        context.startActivity(new Intent(context,RegisterActivity.class));
    }


    @Override
    protected final int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected final void initView2() {
        super.initView2();

        // Builds the component with this activity as module context and injects presenter. The
        // attachView call is skipped if injection leaves presenter null.
        AppComponentImpl.builder()
                .appModule(new AppModule(this))
                .build()
                .inject(this);

        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //真实姓名过滤
        String str = mName.getText().toString();
        // Matches every character that is not an ASCII letter, a hyphen or in the range U+4E00 to
        // U+9FA5. For example, "Ann 2" becomes "Ann" because the space and the digit are removed.
        String regEx = "[^a-zA-Z-\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str.toString());
        String string = m.replaceAll("").trim();
        // setText fires onTextChanged again; on that pass the text is already clean, so this
        // equality check ends the recursion. setSelection moves the cursor to the end of the
        // shortened text.
        if (!str.equals(string)) {
            mName.setText(string);
            mName.setSelection(string.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected final void initData(Bundle savedInstanceState) {
        // The timer is created in this method, so countDownTimer is null until initData has run,
        // and onTempTokenReceived depends on that order.
        super.initData(savedInstanceState);

        //在initData中初始化倒计时器
        countDownTimer = new CodeCountDownTimer(countDownMillis);
        mName.addTextChangedListener(this);
    }

    /*立即注册按钮监听*/
    @OnClick(R.id.register_btn_confirm)
    public void onConfirmClick(View view) {
        // No checks happen here; the trimmed values go straight to presenter.register.
        presenter.register(mName.getText().toString().trim()
                ,mPhoneNumber.getText().toString().trim()
                ,mFirstPassword.getText().toString().trim()
                ,mSecondPassword.getText().toString().trim()
                ,mCode.getText().toString().trim());
    }


    //获取验证码
    @OnClick(R.id.register_btn_getcode)
    public void onGetCodeClick(View view) {
        presenter.requestRegisterCode(mPhoneNumber.getText().toString().trim());
    }


    //返回
    @OnClick(R.id.register_img_back)
    public void onBackClick(View view){
        finish();
    }

    @OnClick(R.id.tv_user_agreement_register)
    public void click(View view) {
        Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
        intent.putExtra("from", "user_agreement");
        RegisterActivity.this.startActivity(intent);
    }


    //获取验证码倒计时
    final class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            mBtnCode.setBackgroundResource(R.drawable.bg_register);
            mBtnCode.setClickable(false);
            mBtnCode.setEnabled(false);
            // Integer division shows whole seconds left: 59999 ms remaining is shown as 59.
            mBtnCode.setText("倒计时(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public final void onFinish() {
            // Restores the button after the countdown so another code can be requested.
            mBtnCode.setBackgroundResource(R.drawable.bg_blue_selector);
            mBtnCode.setClickable(true);
            mBtnCode.setEnabled(true);
            mBtnCode.setText(R.string.get_code_again);
        }
    }

    @Override
    public final void showToast(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
         // Cancelling first stops further onTick calls from touching the button once the activity
         // is gone. The presenter is detached after super.onDestroy.
         if (countDownTimer != null) {
             countDownTimer.cancel();
         }
         super.onDestroy();
         if (presenter != null) {
             presenter.detachView();
         }
    }


    @Override
    public final void onTempTokenReceived() {
        countDownTimer.start();
    }

    @Override
    public final void onRegisterSuccess() {
        hideProgress();
        InputBaseInfoActivity.start(RegisterActivity.this);
        finish();
    }
}
