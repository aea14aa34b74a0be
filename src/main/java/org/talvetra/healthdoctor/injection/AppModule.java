/*
 * Holds the Android context and application, which the package's factories read directly through
 * the package-private fields. Also offers two static provide methods for presenters that need
 * neither.
 */
package org.talvetra.healthdoctor.injection;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import org.talvetra.healthdoctor.module.choosecity.ChooseCityPresenter;
import org.talvetra.healthdoctor.module.referral.presenter.ReferralDoctorPresenter;

@Module
public class AppModule {

    Context context;
    Application application;

    public AppModule(Context context, Application application) {
        this.context = context;
        this.application = application;
    }

    /**
     * Leaves application null, and that null reaches every presenter whose factory passes
     * module.application.
     */
    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    static ReferralDoctorPresenter provideReferralDoctorHelper() {
        return new ReferralDoctorPresenter();
    }

    @Provides
    static ChooseCityPresenter provideCityRepository() {
        return new ChooseCityPresenter();
    }

}
