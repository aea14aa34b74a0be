/*
 * Declares the callbacks a registration view receives: one after the temporary token arrives and
 * one after registration succeeds.
 */
package org.talvetra.healthdoctor.module.login_register.contract;

import com.briroro.healthdoctor.common.base.BaseView;

public final class RegisterContract {
    public interface RegisterView extends BaseView {
        void onTempTokenReceived();
        void onRegisterSuccess();
    }
}
