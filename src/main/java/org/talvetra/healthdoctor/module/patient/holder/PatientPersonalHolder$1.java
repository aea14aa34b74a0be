package org.talvetra.healthdoctor.module.patient.holder;

import android.view.View;

import org.talvetra.healthdoctor.bean.PatientRecordItemBean;
import org.talvetra.healthdoctor.module.patient.adapter.PatientRecordAdapter;

/**
 * Click handler for a record row. It passes only the bound record to onRecordClick, never the
 * holder or the clicked view.
 */
public final class PatientPersonalHolder$1 implements View.OnClickListener {
    final PatientPersonalHolder holder;
    final PatientRecordAdapter.OnRecordClickListener listener;
    final PatientRecordItemBean record;

    public PatientPersonalHolder$1(PatientPersonalHolder holder, PatientRecordAdapter.OnRecordClickListener listener, PatientRecordItemBean record) {
        this.holder = holder;
        this.listener = listener;
        this.record = record;
    }

    @Override
    public final void onClick(View v) {
        listener.onRecordClick(record);
    }
}
