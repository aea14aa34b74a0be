package org.talvetra.healthdoctor.module.patient.holder;

import android.view.View;

import org.talvetra.healthdoctor.data.database.bean.ReferralBean;
import org.talvetra.healthdoctor.module.patient.adapter.PatientFilterAdapter;

/**
 * Click handler for a referral row. Only the referral bean goes to onReferralClick; neither the
 * row view nor the clicked view is passed on.
 */
public final class PatientFilterHolder$2 implements View.OnClickListener {
    final PatientFilterHolder holder;
    final PatientFilterAdapter.OnPatientItemClickListener listener;
    final ReferralBean bean;

    public PatientFilterHolder$2(PatientFilterHolder holder, PatientFilterAdapter.OnPatientItemClickListener listener, ReferralBean bean) {
        this.holder = holder;
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        PatientFilterAdapter.OnPatientItemClickListener referralListener =
                listener;
        View itemView = holder.itemView;
        referralListener.onReferralClick(bean);
    }
}
