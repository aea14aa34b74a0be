/*
 * ListView adapter for patient cases stored locally, as a draft list. It starts with an empty list
 * until setData swaps in the caller's list. Each row shows the patient name, a label looked up
 * from the numeric disease type, and the formatted upload time.
 */
package org.talvetra.healthdoctor.patientcase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.data.database.bean.PatientCaseDbBean;
import org.talvetra.healthdoctor.utils.CaseLabelManager;
import org.talvetra.healthdoctor.utils.DateFormatUtil;

/**
 * 本地病历列表适配器（草稿箱）：患者姓名、病历类型和病历时间
 */
public final class PatientCaseAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount returns 0 before setData is called.
     */
    private List<PatientCaseDbBean> cases = new ArrayList<PatientCaseDbBean>();

    public PatientCaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows the given list as it is (no copy) and redraws.
     */
    public final void setData(List<PatientCaseDbBean> data) {
        // Later changes to the caller's list show after notifyDataSetChanged; the list must not be
        // null, or getCount throws.
        cases = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cases.size();
    }

    @Override
    public Object getItem(int position) {
        return cases.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row has all three texts set again below, so no old values remain.
            convertView = View.inflate(context, R.layout.item_patient_case_db, null);
        }
        // The disease type is stored as a string and parsed with Integer.parseInt for the label
        // lookup, so it must be a decimal integer such as "3"; any other text throws
        // NumberFormatException while the row is drawn.
        PatientCaseDbBean patientCase = cases.get(position);
        ((TextView) convertView.findViewById(R.id.patient_case_db_txt_name)).setText(patientCase.getPatientName());
        ((TextView) convertView.findViewById(R.id.patient_case_db_txt_type))
                .setText(CaseLabelManager.getInstance().getLabel(Integer.parseInt(patientCase.getDiseaseType())));
        ((TextView) convertView.findViewById(R.id.patient_case_db_txt_time))
                .setText(DateFormatUtil.formatDate(patientCase.getUploadTime()));
        return convertView;
    }
}
