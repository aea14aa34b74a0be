/*
 * Declares the single callback an upload view receives when the info upload succeeds.
 */
package org.talvetra.healthdoctor.module.login_register.contract;

import com.briroro.healthdoctor.common.base.BaseView;

public final class UploadContract {
    public interface UploadView extends BaseView {
        void onUploadSuccess();
    }
}
