/*
 * Holds the views of one personal-record row. The constructor inflates the row layout, binds the
 * icon, content, type, time and doctor-name views through ButterKnife, and keeps the parent's
 * Context. The nested RecordClickListener captures one record and an adapter callback, and hands
 * that record to the callback when the row is tapped.
 */
package org.talvetra.healthdoctor.module.patient.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.talvetra.healthdoctor.R;
import android.view.View;
import org.talvetra.healthdoctor.bean.PatientRecordItemBean;
import org.talvetra.healthdoctor.module.patient.adapter.PatientRecordAdapter;

public class PatientPersonalHolder extends RecyclerView.ViewHolder {
    /**
     * Context of the parent ViewGroup, set once in the constructor after binding.
     */
    public Context context;
    @BindView(R.id.patient_personal_item_img_icon)
    public ImageView mIconImg;
    @BindView(R.id.patient_personal_item_txt_content)
    public TextView mContentTxt;
    @BindView(R.id.patient_personal_item_txt_type)
    public TextView mTypeTxt;
    @BindView(R.id.patient_personal_item_txt_time)
    public TextView mTimeTxt;
    @BindView(R.id.patient_personal_item_txt_doc_name)
    public TextView mDocNameTxt;

    public PatientPersonalHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patient_personal, parent,
                false));
        ButterKnife.bind(this, itemView);
        context = parent.getContext();
    }

    /**
     * Passes the record captured at construction, not one looked up by position, to onRecordClick;
     * the clicked view v is not forwarded.
     */
    public static final class RecordClickListener implements View.OnClickListener {
        final PatientPersonalHolder holder;
        final PatientRecordAdapter.OnRecordClickListener listener;
        final PatientRecordItemBean record;

        public RecordClickListener(PatientPersonalHolder holder, PatientRecordAdapter.OnRecordClickListener listener, PatientRecordItemBean record) {
            this.holder = holder;
            this.listener = listener;
            this.record = record;
        }

        @Override
        public final void onClick(View v) {
            listener.onRecordClick(record);
        }
    }
}
