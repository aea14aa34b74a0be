/*
 * Feeds a list of patient beans into a RecyclerView adapter that supports headers and footers, and
 * shows each patient's name in a PatientSearchHolder row. setPatients replaces the contents in
 * place and refreshes the list. When the public listener is set, it receives the clicked bean and
 * its row view.
 */
package org.talvetra.healthdoctor.module.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.xxxrecylcerview.HeaderFooterAdapter;

import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.NewPatientBean;
import org.talvetra.healthdoctor.module.search.holder.PatientSearchHolder;

public final class PatientSearchAdapter extends HeaderFooterAdapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from the constructor and changed in place by setPatients, so the caller's
     * list sees the same changes.
     */
    private List<NewPatientBean> patients;
    public OnPatientClickListener clickListener;

    public PatientSearchAdapter(List<NewPatientBean> patients) {
        this.patients = patients;
    }

    /**
     * Clears before copying, so passing the very list this adapter holds leaves it empty.
     */
    public final void setPatients(List<NewPatientBean> list) {
        patients.clear();
        patients.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getDataItemCount() {
        return patients.size();
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new PatientSearchHolder(parent);
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PatientSearchHolder) {
            final PatientSearchHolder patientHolder = (PatientSearchHolder) holder;
            final NewPatientBean bean = patients.get(position);
            // Read once at bind time, so rows bound before the field changes keep the earlier
            // listener until they are rebound. A null field sets nothing, which leaves a recycled
            // row's old listener in place.
            final OnPatientClickListener listener = clickListener;
            if (listener != null) {
                patientHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        listener.onClick(bean, patientHolder.itemView);
                    }
                });
            }
            patientHolder.mNameTxt.setText(bean.getPatientName());
        }
    }

    public interface OnPatientClickListener {
        void onClick(NewPatientBean bean, View view);
    }
}
