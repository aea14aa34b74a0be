/*
 * Implements AppComponent by pairing one provider with one members injector per screen. initialize
 * builds each provider from the AppModule held by the Builder and hands it to that screen's
 * injector. Each inject method later just forwards its argument to the matching injector. The only
 * way to get an instance is builder(), then setModule or appModule, then build, and build refuses
 * to go on without a module. The providers are the factory classes in this package, whose get
 * builds a fresh presenter per call, so nothing here caches presenter instances.
 */
package org.talvetra.healthdoctor.injection;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.talvetra.healthdoctor.module.choosecity.ChooseCityActivity;
import org.talvetra.healthdoctor.module.choosecity.ChooseCityActivity_MembersInjector;
import org.talvetra.healthdoctor.module.choosecity.ChooseCityPresenter;
import org.talvetra.healthdoctor.module.followup.FollowUpReplyActivity;
import org.talvetra.healthdoctor.module.followup.FollowUpReplyActivity_MembersInjector;
import org.talvetra.healthdoctor.module.followup.ViewPatientFollowUpActivity;
import org.talvetra.healthdoctor.module.followup.ViewPatientFollowUpActivity_MembersInjector;
import org.talvetra.healthdoctor.module.followup.presenter.FollowUpReplyPresenter;
import org.talvetra.healthdoctor.module.followup.presenter.PatientFollowUpPresenter;
import org.talvetra.healthdoctor.module.integral.MyIntegralActivity;
import org.talvetra.healthdoctor.module.integral.MyIntegralActivity_MembersInjector;
import org.talvetra.healthdoctor.module.integral.presenter.IntegralPresenter;
import org.talvetra.healthdoctor.module.login_register.ForgetPasswordActivity;
import org.talvetra.healthdoctor.module.login_register.ForgetPasswordActivity_MembersInjector;
import org.talvetra.healthdoctor.module.login_register.LoginActivity;
import org.talvetra.healthdoctor.module.login_register.LoginActivity_MembersInjector;
import org.talvetra.healthdoctor.module.login_register.RegisterActivity;
import org.talvetra.healthdoctor.module.login_register.RegisterActivity_MembersInjector;
import org.talvetra.healthdoctor.module.login_register.presenter.LoginPresenter;
import org.talvetra.healthdoctor.module.login_register.presenter.RegisterPresenter;
import org.talvetra.healthdoctor.module.login_register.presenter.ResetPasswordPresenter;
import org.talvetra.healthdoctor.module.message.GraphicInterrogationFragmentLazy;
import org.talvetra.healthdoctor.module.message.GraphicInterrogationFragmentLazy_MembersInjector;
import org.talvetra.healthdoctor.module.message.SystemMessageFragmentLazy;
import org.talvetra.healthdoctor.module.message.SystemMessageFragmentLazy_MembersInjector;
import org.talvetra.healthdoctor.module.message.presenter.MessagePresenter;
import org.talvetra.healthdoctor.module.patient.PatientPersonalActivity;
import org.talvetra.healthdoctor.module.patient.PatientPersonalActivity_MembersInjector;
import org.talvetra.healthdoctor.module.patient.presenter.PatientDetailPresenter;
import org.talvetra.healthdoctor.module.referral.presenter.ReferralDoctorPresenter;
import org.talvetra.healthdoctor.module.referral.presenter.ReferralPresenter;
import org.talvetra.healthdoctor.module.referral.view.AddReferralActivity;
import org.talvetra.healthdoctor.module.referral.view.AddReferralActivityMembersInjector;
import org.talvetra.healthdoctor.module.referral.view.SearchReferralDoctorActivity;
import org.talvetra.healthdoctor.module.referral.view.SearchReferralDoctorActivityMembersInjector;
import org.talvetra.healthdoctor.module.search.MessageSearchActivity;
import org.talvetra.healthdoctor.module.search.MessageSearchActivity_Factory;
import org.talvetra.healthdoctor.module.search.PatientSearchActivity;
import org.talvetra.healthdoctor.module.search.PatientSearchActivity_Factory;
import org.talvetra.healthdoctor.module.search.presenter.ChatSearchPresenter;
import org.talvetra.healthdoctor.module.search.presenter.PatientSearchPresenter;
import org.talvetra.healthdoctor.module.templates.EditTemplateActivity;
import org.talvetra.healthdoctor.module.templates.EditTemplateActivity_MembersInjector;
import org.talvetra.healthdoctor.module.templates.presenter.EditTemplatePresenter;
import org.talvetra.healthdoctor.module.todo.PatientReportsActivity;
import org.talvetra.healthdoctor.module.todo.PatientReportsActivity_MembersInjector;
import org.talvetra.healthdoctor.module.todo.presenter.TodoPresenter;

/**
 * Holds no state besides the providers and injectors assigned once in initialize. They are not
 * reassigned afterwards, so the same injector serves every call to the matching inject method.
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * Fields come in provider-then-injector pairs, and each injector is built from the provider
     * field just above it. The exception is messageRepositoryProvider, which feeds both the
     * graphic interrogation injector and the system message injector.
     */
    private Provider<RegisterPresenter> userRepositoryProvider;
    private MembersInjector<RegisterActivity> registerActivityInjector;
    private Provider<TodoPresenter> todoRepositoryProvider;
    private MembersInjector<PatientReportsActivity> patientReportsInjector;
    private Provider<LoginPresenter> loginRemoteSourceProvider;
    private MembersInjector<LoginActivity> loginActivityInjector;
    private Provider<ResetPasswordPresenter> accountRepositoryProvider;
    private MembersInjector<ForgetPasswordActivity> forgetPasswordInjector;
    private Provider<PatientSearchPresenter> searchHistoryRepositoryProvider;
    private MembersInjector<PatientSearchActivity> patientSearchInjector;
    private Provider<MessagePresenter> messageRepositoryProvider;
    private MembersInjector<GraphicInterrogationFragmentLazy> graphicInterrogationInjector;
    private MembersInjector<SystemMessageFragmentLazy> systemMessageInjector;
    private Provider<ChatSearchPresenter> searchRepositoryProvider;
    private MembersInjector<MessageSearchActivity> messageSearchInjector;
    private Provider<PatientDetailPresenter> patientRepositoryProvider;
    private MembersInjector<PatientPersonalActivity> patientPersonalInjector;
    private Provider<FollowUpReplyPresenter> followUpRepositoryProvider;
    private MembersInjector<FollowUpReplyActivity> followUpReplyInjector;
    private Provider<EditTemplatePresenter> templateRepositoryProvider;
    private MembersInjector<EditTemplateActivity> editTemplateInjector;
    private Provider<PatientFollowUpPresenter> followUpRemoteSourceProvider;
    private MembersInjector<ViewPatientFollowUpActivity> viewPatientFollowUpInjector;
    private Provider<IntegralPresenter> integralRepositoryProvider;
    private MembersInjector<MyIntegralActivity> myIntegralInjector;
    private Provider<ReferralPresenter> referralRepositoryProvider;
    private MembersInjector<AddReferralActivity> addReferralInjector;
    private Provider<ReferralDoctorPresenter> referralDoctorHelperProvider;
    private MembersInjector<SearchReferralDoctorActivity> searchReferralDoctorInjector;
    private Provider<ChooseCityPresenter> cityRepositoryProvider;
    private MembersInjector<ChooseCityActivity> chooseCityInjector;

    /**
     * Private so that the only way in is Builder.build, which has already checked the module; the
     * assert re-checks the builder itself and only runs with assertions enabled.
     */
    private AppComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Returns a new Builder with no module set; setModule or appModule must be called before
     * build, otherwise build throws.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters within each pair: every provider is assigned before the injector that reads
     * it, because reading the field earlier would pass create its default null. Pairs do not
     * depend on each other, so moving a whole pair is harmless. Each factory keeps its own
     * reference to the module, so calling setModule on the builder after build does not change
     * this component.
     */
    private void initialize(final Builder builder) {
        this.userRepositoryProvider =
                UserRepositoryFactory.create(builder.module);
        this.registerActivityInjector =
                RegisterActivity_MembersInjector.create(userRepositoryProvider);
        this.todoRepositoryProvider =
                TodoRepositoryFactory.create(builder.module);
        this.patientReportsInjector =
                PatientReportsActivity_MembersInjector.create(todoRepositoryProvider);
        this.loginRemoteSourceProvider =
                LoginRemoteSourceFactory.create(builder.module);
        this.loginActivityInjector =
                LoginActivity_MembersInjector.create(loginRemoteSourceProvider);
        this.accountRepositoryProvider =
                AccountRepositoryFactory.create(builder.module);
        this.forgetPasswordInjector =
                ForgetPasswordActivity_MembersInjector.create(accountRepositoryProvider);
        this.searchHistoryRepositoryProvider =
                SearchHistoryRepositoryFactory.create(builder.module);
        this.patientSearchInjector =
                PatientSearchActivity_Factory.create(searchHistoryRepositoryProvider);
        // Created once and passed to two injectors below. The provider itself keeps no instance,
        // so every get it answers builds a new MessagePresenter.
        this.messageRepositoryProvider =
                MessageRepositoryFactory.create(builder.module);
        this.graphicInterrogationInjector =
                GraphicInterrogationFragmentLazy_MembersInjector.create(messageRepositoryProvider);
        this.systemMessageInjector =
                SystemMessageFragmentLazy_MembersInjector.create(messageRepositoryProvider);
        this.searchRepositoryProvider =
                SearchRepositoryFactory.create(builder.module);
        this.messageSearchInjector =
                MessageSearchActivity_Factory.create(this.searchRepositoryProvider);
        this.patientRepositoryProvider =
                PatientRepositoryFactory.create(builder.module);
        this.patientPersonalInjector =
                PatientPersonalActivity_MembersInjector.create(patientRepositoryProvider);
        this.followUpRepositoryProvider =
                FollowUpRepositoryFactory.create(builder.module);
        this.followUpReplyInjector =
                FollowUpReplyActivity_MembersInjector.create(followUpRepositoryProvider);
        this.templateRepositoryProvider =
                TemplateRepositoryFactory.create(builder.module);
        this.editTemplateInjector =
                EditTemplateActivity_MembersInjector.create(templateRepositoryProvider);
        // This provider, the search history one and the message one build presenters that also
        // take module.application. That field is null when the module came from the one-argument
        // AppModule constructor.
        this.followUpRemoteSourceProvider =
                FollowUpRemoteSourceFactory.create(builder.module);
        this.viewPatientFollowUpInjector =
                ViewPatientFollowUpActivity_MembersInjector.create(followUpRemoteSourceProvider);
        this.integralRepositoryProvider =
                IntegralRepositoryFactory.create(builder.module);
        this.myIntegralInjector =
                MyIntegralActivity_MembersInjector.create(integralRepositoryProvider);
        this.referralRepositoryProvider =
                ReferralRepositoryFactory.create(builder.module);
        this.addReferralInjector =
                AddReferralActivityMembersInjector.create(this.referralRepositoryProvider);
        // ReferralDoctorHelperFactory and CityRepositoryFactory call AppModule's static provide
        // methods, so these two presenters are built without context or application.
        this.referralDoctorHelperProvider =
                ReferralDoctorHelperFactory.create(builder.module);
        this.searchReferralDoctorInjector =
                SearchReferralDoctorActivityMembersInjector.create(
                        referralDoctorHelperProvider);
        this.cityRepositoryProvider =
                CityRepositoryFactory.create(builder.module);
        this.chooseCityInjector =
                ChooseCityActivity_MembersInjector.create(this.cityRepositoryProvider);
    }

    /**
     * Every inject method forwards to the injector built in initialize for that type. The
     * component only exists once initialize has completed, so no injector field is still unset
     * when these run.
     */
    @Override
    public void inject(RegisterActivity registerActivity) {
        registerActivityInjector.injectMembers(registerActivity);
    }

    @Override
    public void inject(PatientReportsActivity patientReportsActivity) {
        patientReportsInjector.injectMembers(patientReportsActivity);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
        loginActivityInjector.injectMembers(loginActivity);
    }

    @Override
    public void inject(ForgetPasswordActivity forgetPasswordActivity) {
        forgetPasswordInjector.injectMembers(forgetPasswordActivity);
    }

    @Override
    public void inject(PatientSearchActivity patientSearchActivity) {
        patientSearchInjector.injectMembers(patientSearchActivity);
    }

    /**
     * The two fragment overloads go to separate injectors that share one provider, and that
     * provider builds a distinct MessagePresenter on each get.
     */
    @Override
    public void inject(GraphicInterrogationFragmentLazy lazy) {
        graphicInterrogationInjector.injectMembers(lazy);
    }

    @Override
    public void inject(SystemMessageFragmentLazy lazy) {
        systemMessageInjector.injectMembers(lazy);
    }

    @Override
    public void inject(MessageSearchActivity activity) {
        // Forwards to the injector obtained from MessageSearchActivity_Factory.create, with the
        // same contract as the other overloads.
        messageSearchInjector.injectMembers(activity);
    }

    @Override
    public void inject(PatientPersonalActivity activity) {
        patientPersonalInjector.injectMembers(activity);
    }

    @Override
    public void inject(FollowUpReplyActivity activity) {
        followUpReplyInjector.injectMembers(activity);
    }

    @Override
    public void inject(EditTemplateActivity activity) {
        editTemplateInjector.injectMembers(activity);
    }

    @Override
    public void inject(ViewPatientFollowUpActivity activity) {
        viewPatientFollowUpInjector.injectMembers(activity);
    }

    @Override
    public void inject(MyIntegralActivity activity) {
        myIntegralInjector.injectMembers(activity);
    }

    @Override
    public void inject(AddReferralActivity activity) {
        addReferralInjector.injectMembers(activity);
    }

    @Override
    public void inject(SearchReferralDoctorActivity activity) {
        searchReferralDoctorInjector.injectMembers(activity);
    }

    @Override
    public void inject(ChooseCityActivity activity) {
        // The presenter behind this injector comes from AppModule.provideCityRepository, made new
        // on each get.
        chooseCityInjector.injectMembers(activity);
    }

    /**
     * Each build call makes a new AppComponentImpl with its own providers and injectors, so one
     * Builder can produce several independent components from the same module.
     */
    public static final class Builder {
        private AppModule module;

        private Builder() {
        }

        public AppComponent build() {
            // A missing module is caught here rather than on first injection. The exception
            // message is the module's canonical class name followed by must be set.
            if (module == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName()
                        + " must be set");
            }
            return new AppComponentImpl(this);
        }

        /**
         * Accepts null without complaint; the null only surfaces when build runs its check.
         * Returns this for chaining.
         */
        public Builder setModule(AppModule module) {
            this.module = module;
            return this;
        }

        /**
         * Alias for setModule with the same behavior, so either name can be used in a builder
         * chain.
         */
        public Builder appModule(AppModule module) {
            return setModule(module);
        }
    }
}
