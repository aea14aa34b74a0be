/*
 * Declares the one callback, beyond BaseView, that a login view receives once login succeeds.
 */
package org.talvetra.healthdoctor.module.login_register.contract;

import com.briroro.healthdoctor.common.base.BaseView;

public final class LoginContract {
    public interface LoginView extends BaseView{
        void onLoginSuccess();
    }
}
