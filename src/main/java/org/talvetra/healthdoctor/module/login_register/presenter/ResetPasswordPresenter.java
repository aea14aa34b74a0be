/*
 * Handles a password reset in two calls. requestVerifyCode asks the server to send a code to an
 * 11-character phone number and keeps the token it returns. resetPassword then validates the form
 * and sends the encoded new password, the code and that token. The token field links the two
 * calls, so resetPassword sends "" unless a code request has succeeded first. A successful reset
 * saves the returned user through UserPrefs and notifies the view.
 */
package org.talvetra.healthdoctor.module.login_register.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BasePresenter;
import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.TokenBean;
import org.talvetra.healthdoctor.bean.UserBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.module.login_register.contract.PasswordContract;
import org.talvetra.healthdoctor.utils.IdUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ResetPasswordPresenter extends BasePresenter<PasswordContract.PasswordView> {

    Context context5;
    String token = "";
    public ResetPasswordPresenter(Context mContext) {
        context5 = mContext;
    }

    public void requestVerifyCode(String int_phone) {
        final String phone = int_phone;

        LogUtils2.debug(tag, "execute " + phone);
        // Only a non-empty phone of exactly 11 characters is sent; a 10-character string falls
        // through to the toast branch.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            Observable<TokenBean> obx = DoctorApi.getInstance().changePwdGetVerCode(phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
            obx.subscribe(new ApiSubscriber<TokenBean>(context5) {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                }

                @Override
                public void onNext(TokenBean bean) {
                    super.onNext(bean);
                    // onCodeSent fires before the token is read, and a null bean leaves the
                    // previous token unchanged.
                    view.onCodeSent();
                    if (bean != null) {
                        token = bean.token;
                    }
                }
            });
        } else if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            // Reached for every phone the first branch rejects, whether it is empty or has any
            // length other than 11.
            view.showToast("请填写11位手机号码");
        }
    }

    /**
     * The checks stop at the first failure, in this order: empty phone, empty code, either
     * password empty, mismatch, then length. The phone is checked here but is not part of the
     * request.
     */
    public void resetPassword(String phone, String code, String password, String confirm_password) {
        if (TextUtils.isEmpty(phone)) {
            view.showToast("请输入手机号");

            return;
        }
        if (TextUtils.isEmpty(code)) {
            view.showToast("请输入验证码");

            return;
        }
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm_password)) {
            view.showToast("请输入密码");

            return;
        }

        if (TextUtils.isEmpty(password)
                || TextUtils.isEmpty(confirm_password)
                || !password.equals(confirm_password)) {
            view.showToast("密码不一致，请重新输入");

            return;
        }
        // confirm_password equals password at this point, so its length stands for both; 6 to 16
        // characters pass.
        if (confirm_password.length() < 6) {
            view.showToast("密码不得少于6位");
        } else if (confirm_password.length() > 16) {
            view.showToast("密码不得多于16位");
        } else {
            view.showProgress();
            // The token comes from the last successful requestVerifyCode, the new password goes
            // through IdUtil.encode, and the code is sent as typed.
            Observable<UserBean> obx = DoctorApi.getInstance().newResetPassword(IdUtil.encode(password), code, token)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
            // Progress is hidden only in onFailure; onSuccess saves the user and then reports
            // success.
            obx.subscribe(new ErrorHandlingSubscriber<UserBean>(context5) {
                @Override
                public void onSuccess(UserBean bean) {
                    UserPrefs.saveUser(context5,bean);
                    view.onResetSuccess();
                }

                @Override
                public void onFailure() {
                    view.hideProgress();
                }
            });
        }
    }
}
