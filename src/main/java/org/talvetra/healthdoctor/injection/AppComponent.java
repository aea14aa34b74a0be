/*
 * Declares the injection entry points for the app's screens and two message fragments. Each inject
 * overload takes one object and fills its injected members from the bindings AppModule supplies.
 * AppComponentImpl implements it, and callers get an instance through AppComponentImpl.builder()
 * with a module set.
 */
package org.talvetra.healthdoctor.injection;

import dagger.Component;

import org.talvetra.healthdoctor.module.choosecity.ChooseCityActivity;
import org.talvetra.healthdoctor.module.followup.FollowUpReplyActivity;
import org.talvetra.healthdoctor.module.followup.ViewPatientFollowUpActivity;
import org.talvetra.healthdoctor.module.integral.MyIntegralActivity;
import org.talvetra.healthdoctor.module.login_register.ForgetPasswordActivity;
import org.talvetra.healthdoctor.module.login_register.LoginActivity;
import org.talvetra.healthdoctor.module.login_register.RegisterActivity;
import org.talvetra.healthdoctor.module.message.GraphicInterrogationFragmentLazy;
import org.talvetra.healthdoctor.module.message.SystemMessageFragmentLazy;
import org.talvetra.healthdoctor.module.patient.PatientPersonalActivity;
import org.talvetra.healthdoctor.module.referral.view.AddReferralActivity;
import org.talvetra.healthdoctor.module.referral.view.SearchReferralDoctorActivity;
import org.talvetra.healthdoctor.module.search.MessageSearchActivity;
import org.talvetra.healthdoctor.module.search.PatientSearchActivity;
import org.talvetra.healthdoctor.module.templates.EditTemplateActivity;
import org.talvetra.healthdoctor.module.todo.PatientReportsActivity;

/**
 * The overloads differ only by parameter type, so Java picks one from the argument's static type
 * at the call site. A screen that is not listed here has no matching method and cannot be injected
 * through this component.
 */
@Component(modules = AppModule.class)
public interface AppComponent {

    void inject(RegisterActivity activity);

    void inject(PatientReportsActivity activity);

    void inject(LoginActivity activity);

    void inject(ForgetPasswordActivity activity);

    void inject(PatientSearchActivity activity);

    /**
     * Fragments are injected the same way as activities. In the implementation, both message
     * fragment types are fed from the same MessagePresenter provider.
     */
    void inject(GraphicInterrogationFragmentLazy fragment);

    void inject(SystemMessageFragmentLazy fragment);

    void inject(MessageSearchActivity activity);

    void inject(PatientPersonalActivity activity);

    void inject(FollowUpReplyActivity activity);

    void inject(EditTemplateActivity activity);

    void inject(ViewPatientFollowUpActivity activity);

    void inject(MyIntegralActivity activity);

    void inject(AddReferralActivity activity);

    void inject(SearchReferralDoctorActivity activity);

    void inject(ChooseCityActivity activity);
}
