/*
 * Drives registration in two steps. requestRegisterCode obtains a temporary token from the server,
 * then register sends the user's details together with that token and the verification code. The
 * token is kept in the tempToken field and also written to TokenStore's preferences, so register
 * can still read it from disk when the field is null, for example in a new presenter instance.
 * After a successful registration the returned user is saved with isPrivateDoctor set to "0".
 */
package org.talvetra.healthdoctor.module.login_register.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BasePresenter;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.TempTokenBean;
import org.talvetra.healthdoctor.bean.UserBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.module.login_register.contract.RegisterContract;
import org.talvetra.healthdoctor.module.login_register.model.TokenStore;
import org.talvetra.healthdoctor.utils.DigestUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class RegisterPresenter extends BasePresenter<RegisterContract.RegisterView> {
    /**
     * Null until a code request succeeds or register loads the value from preferences.
     */
    String tempToken;
    private Context context7;
    TokenStore tokenStore;

    public RegisterPresenter(Context mContext) {
        context7 = mContext;
        tokenStore = new TokenStore(mContext);
    }

    public void requestRegisterCode(String phone) {
        // phone.length() runs without a null check, so phone must be non-null; an empty string
        // only shows a toast.
        if (phone.length() == 0) {
            view.showToast("电话不能为空");
        } else {
            Observable<TempTokenBean> obx = DoctorApi.getInstance().getRegisterCode(phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
            obx.subscribe(new ApiSubscriber<TempTokenBean>(context7) {
                              @Override
                              public void onCompleted() {
                                  super.onCompleted();
                              }

                              @Override
                              public void onError(Throwable t) {
                                  super.onError(t);
                              }

                              @Override
                              public void onNext(TempTokenBean bean) {
                                  super.onNext(bean);
                                  // The view is notified before the token is stored.
                                  view.onTempTokenReceived();
                                  tempToken = bean.temptoken;
                                  TokenStore store = tokenStore;
                                  String token = tempToken;
                                  if (store.prefs == null) {
                                      store.initPreferences();
                                  }
                                  SharedPreferences.Editor editor = store.prefs.edit();
                                  // A null or empty token is not written, so any token stored
                                  // earlier stays in preferences.
                                  if (token != null && !token.equals("")) {
                                      editor.putString("register_temp_token", token);
                                      editor.apply();
                                  }
                              }
                          }
            );
        }
    }

    /**
     * The checks run in order and stop at the first failure. For example, a matching password
     * "abc" shows the under-6 message, a 17-character one shows the over-16 message, and any
     * length from 6 to 16 passes.
     */
    public void register(String phone, String name, String password, String confirmPassword, String verification) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(name) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword) || TextUtils.isEmpty(verification)) {
            view.showToast("请填写完整信息");
        } else if (TextUtils.isEmpty(verification)) {
            view.showToast("请填写验证码");
        } else if (!password.equals(confirmPassword)) {
            view.showToast("密码不一致");
        } else if (password.length() < 6) {
            view.showToast("密码不得少于6位");
        } else if (password.length() > 16) {
            view.showToast("密码不得多于16位");
        } else {
            //从缓存中读取tempToken
            if (tempToken == null) {
                if (tokenStore.prefs == null) {
                    tokenStore.initPreferences();
                }
                // If no code was ever requested and nothing is stored, tempToken becomes "" and is
                // sent as it is.
                tempToken = tokenStore.prefs.getString("register_temp_token", "");
            }
            // The password is passed to DigestUtil with the algorithm name "MD5", and the result
            // is lowercased before it is sent.
            String passwordMd5 = DigestUtil.digest("MD5", password).toLowerCase();
            view.showProgress();

            Observable<UserBean> obx = DoctorApi.getInstance().registerUser(phone, passwordMd5, name,
                    tempToken, verification).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
            obx.subscribe(new ApiSubscriber<UserBean>(context7) {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

                @Override
                public void onError(Throwable t) {
                    // Progress shown before the request is hidden here on error; onNext does not
                    // call hideProgress.
                    super.onError(t);
                    view.hideProgress();
                }

                @Override
                public void onNext(UserBean bean) {

                    super.onNext(bean);
                    // A null bean skips saving the user, but onRegisterSuccess still runs.
                    if (bean != null) {
                        UserPrefs.saveUser(tokenStore.context, bean);
                        UserPrefs.saveString(tokenStore.context, "isPrivateDoctor", "0");
                    }
                    view.onRegisterSuccess();
                }
            });
        }
    }
}
