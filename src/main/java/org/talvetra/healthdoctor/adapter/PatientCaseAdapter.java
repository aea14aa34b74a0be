/*
 * Binds each patient_case_item row to a DoctorBean: name, hospital name, and a head picture loaded
 * from AppConfig.imageBaseUrl plus its path.
 */
package org.talvetra.healthdoctor.adapter;

import android.content.Context;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.domainbean.DoctorBean;
import org.talvetra.healthdoctor.utils.LogUtils2;

public final class PatientCaseAdapter extends CommonAdapter {

	public PatientCaseAdapter(Context context) {
		super(context, R.layout.patient_case_item);
	}

	@Override
	protected final void bindViewHolder(BaseViewHolder2 holder, Object data) {
		DoctorBean doctor = (DoctorBean) data;
		holder.setText2(R.id.textview_patient_case_item_name, doctor.getName());
		holder.setText2(R.id.textview_patient_case_item_type,
				doctor.getHospitalname());
		// Image loading errors are only logged, so the row still shows its text.
		try {
			holder.setImage(AppConfig.imageBaseUrl + doctor.getHeadpic());
		} catch (Exception e) {
			LogUtils2.log(tag, e.toString());
		}
	}

}
