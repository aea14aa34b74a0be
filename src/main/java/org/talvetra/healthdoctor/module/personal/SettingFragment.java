/*
 * Settings menu: initViews binds five rows, and onClick opens a screen for each tap. The
 * certification row first asks the server for the certification status, saves it in UserPrefs
 * under "status" and then chooses the screen from that value. The other four rows open their
 * screen at once, without a request.
 */
package org.talvetra.healthdoctor.module.personal;

import android.os.Bundle;
import android.view.View;

import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.bean.personal.CertifiedStatusBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置：账号安全、实名认证、我的钱包、意见反馈和关于我们
 */
public final class SettingFragment extends BaseFragment {

    @Override
    protected void initData(Bundle data) {

    }

    @Override
    protected void initViews(View view) {
        // Each id bound here has a case in onClick; an id added here with no case there does
        // nothing.
        bindClick(R.id.setting_rl_account_security);
        bindClick(R.id.setting_rl_certification);
        bindClick(R.id.setting_rl_wallet);
        bindClick(R.id.setting_rl_feedback);
        bindClick(R.id.setting_rl_about_us);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_rl_account_security:
                // A null bundle means the activity is opened with no extras.
                baseActivity.openActivity(AccountSecurityActivity.class, null);
                break;
            case R.id.setting_rl_certification:
                openCertification();
                break;
            case R.id.setting_rl_wallet:
                baseActivity.openActivity(WalletActivity.class, null);
                break;
            case R.id.setting_rl_feedback:
                baseActivity.openActivity(FeedbackActivity.class, null);
                break;
            case R.id.setting_rl_about_us:
                // About Us is opened through its own start helper instead of openActivity.
                AboutUsActivity.start(baseActivity);
                break;
        }
    }

    /**
     * Status "0" (not certified) opens the certification form, "1" the in-review page and "2" the
     * certified page.
     */
    private void openCertification() {
        // Every tap sends a new status request, and the screen opens only when the reply arrives.
        DoctorApi.getInstance().getCertifiedStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<CertifiedStatusBean>(baseActivity) {
                    @Override
                    public void onSuccess(CertifiedStatusBean statusBean) {
                        // The status is saved before the switch, even when it is a value outside
                        // "0" to "2".
                        UserPrefs.saveString(baseActivity, "status", statusBean.status);
                        // Comparing with the literal first means a null status does not throw; it
                        // matches no branch, so nothing opens.
                        if ("0".equals(statusBean.status)) {
                            baseActivity.openActivity(NewCertificationActivity.class, null);
                        } else if ("1".equals(statusBean.status)) {
                            baseActivity.openActivity(InCertifyingActivity.class, null);
                        } else if ("2".equals(statusBean.status)) {
                            baseActivity.openActivity(CertifiedActivity.class, null);
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }
}
