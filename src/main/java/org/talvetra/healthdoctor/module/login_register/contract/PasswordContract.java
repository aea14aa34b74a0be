/*
 * Declares the two callbacks a password-reset view receives: one after a verification-code request
 * succeeds and one after the reset succeeds.
 */
package org.talvetra.healthdoctor.module.login_register.contract;

import com.briroro.healthdoctor.common.base.BaseView;

public final class PasswordContract {
    public interface PasswordView extends BaseView {
        void onCodeSent();
        void onResetSuccess();
    }
}
