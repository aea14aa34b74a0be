/*
 * Row holder for a patient search result: it inflates the item layout into the parent without
 * attaching it, then ButterKnife binds the name TextView so the adapter can set its text.
 */
package org.talvetra.healthdoctor.module.search.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.talvetra.healthdoctor.R;

public class PatientSearchHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.patient_search_item_txt_name)
    public TextView mNameTxt;

    public PatientSearchHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patient_search, parent, false));
        ButterKnife.bind(this, this.itemView);
    }
}
