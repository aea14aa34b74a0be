package org.talvetra.healthdoctor.module.patient.holder;

import android.view.View;

import org.talvetra.healthdoctor.data.database.bean.NewPatientBean;
import org.talvetra.healthdoctor.module.patient.adapter.PatientFilterAdapter;

/**
 * Click handler for a patient row. It reports the holder's root view and the bound patient, not
 * the clicked view v.
 */
public final class PatientFilterHolder$1 implements View.OnClickListener {
    final PatientFilterHolder holder;
    final PatientFilterAdapter.OnPatientItemClickListener listener;
    final NewPatientBean bean;

    public PatientFilterHolder$1(PatientFilterHolder holder, PatientFilterAdapter.OnPatientItemClickListener listener, NewPatientBean bean) {
        this.holder = holder;
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        listener.onClick(holder.itemView, bean);
    }
}
