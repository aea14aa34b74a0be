/*
 * Validates the login input, calls the login endpoint on an IO thread and handles the result on
 * the main thread for the LoginView. On success it saves the returned user, token, userid and
 * isPrivateDoctor through UserPrefs, reloads the DataManager cache and posts a BadgeEvent, then
 * calls onLoginSuccess. On failure it hides progress, offers a retry, and shows either the
 * login-expired dialog or a toast.
 */
package org.talvetra.healthdoctor.module.login_register.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.briroro.healthdoctor.common.base.BasePresenter;
import com.briroro.healthdoctor.common.data.DataManager;

import org.talvetra.healthdoctor.api.ApiException;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.UserBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.eventdefine.BadgeEvent;
import org.talvetra.healthdoctor.module.login_register.contract.LoginContract;
import org.talvetra.healthdoctor.module.login_register.model.ContextHolder;
import org.talvetra.healthdoctor.utils.Constants;
import org.talvetra.healthdoctor.utils.IdUtil;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class LoginPresenter extends BasePresenter<LoginContract.LoginView> {
    Context context6;
    ContextHolder sessionStore;
    public LoginPresenter(Context mContext){
        context6 = mContext;
        sessionStore = new ContextHolder(mContext);
    }
    /**
     * Each empty field shows a toast and hides the progress indicator, then returns without
     * sending any request; the account is checked before the password.
     */
    public void login(String userName, String password) {
        if (TextUtils.isEmpty(userName)) {
            view.showToast("账号不能为空");
            view.hideProgress();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.showToast("密码不能为空");
            view.hideProgress();
            return;
        }
        // The password goes through IdUtil.encode before it is sent. The request runs on
        // Schedulers.io() and the callbacks arrive on the main thread, so they can touch the view
        // and show toasts directly.
        Observable<UserBean> obx = DoctorApi
                .getInstance()
                .newLogin(userName, IdUtil
                        .encode(password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        obx.subscribe(new Subscriber<UserBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Any exception raised while reporting the error is swallowed by the empty catch,
                // so onError never rethrows.
                try {
                    if (view != null) {
                        view.hideProgress();
                        view.onRetry();
                    }
                    if (e instanceof ApiException) {
                        // An ApiException with code -2 shows the login-expired dialog when a view
                        // is attached, and any other code toasts the server message. A non-API
                        // error, such as an IOException, is logged and shows a network-error
                        // toast.
                        if (((ApiException) e).getCode() == -2 && view != null) {
                            view.showLoginExpiredDialog();
                        } else {
                            Toast.makeText(context6, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        LogUtils2.error("网络异常", "newlogin", e.getMessage());
                        Toast.makeText(context6, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception unused) {
                }
            }

            @Override
            public void onNext(UserBean bean) {
                view.hideProgress();
                Log.e("time_time", "" + System.currentTimeMillis());
                // The session values are written before the cache reload, the BadgeEvent and
                // onLoginSuccess; keep this order if any of those steps read from UserPrefs.
                UserPrefs.saveUser(sessionStore.context, bean);
                UserPrefs.saveString(sessionStore.context, "token", bean.token);
                UserPrefs.saveString(sessionStore.context, "userid", bean.userid);
                LogUtil.info("info", "loginbean.data.isPrivateDoctor:" + bean.isPrivateDoctor);
                UserPrefs.saveString(sessionStore.context, "isPrivateDoctor", bean.isPrivateDoctor);

                //刷新缓存
                DataManager.getInstance().cache.reload();
                EventBus.getDefault().post(new BadgeEvent(3, 3));
                UserPrefs.markMessageRefreshed(Constants.APP_CONTEXT);
                UserPrefs.getString2(Constants.APP_CONTEXT, "token");
                UserPrefs.markMessageRefreshed(Constants.APP_CONTEXT);
                Log.e("time_time", "" + System.currentTimeMillis());//计算登录运行的时间
                // Called last, after all saving and refresh steps, so the view acts on a fully
                // stored session.
                view.onLoginSuccess();
            }
        });
    }
}
