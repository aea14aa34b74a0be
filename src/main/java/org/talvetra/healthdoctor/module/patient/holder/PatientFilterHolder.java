package org.talvetra.healthdoctor.module.patient.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.module.patient.adapter.PatientNotesAdapter;

/**
 * Row for one patient or referral in a filtered list, with a horizontal nested list of notes.
 */
public class PatientFilterHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.patient_item_txt_name)
    public TextView mNameTxt;
    @BindView(R.id.patient_item_txt_type)
    public TextView mTypeTxt;
    @BindView(R.id.patient_item_txt_sex)
    public TextView mSexTxt;
    @BindView(R.id.patient_item_txt_age)
    public TextView mAgeTxt;
    @BindView(R.id.patient_item_txt_operate_time)
    public TextView mOperateTimeTxt;
    @BindView(R.id.patient_item_img_follow)
    public ImageView mFollowImg;
    @BindView(R.id.patient_item_recycler)
    public RecyclerView mRecyclerView;
    public PatientNotesAdapter adapter;
    public List<String> items;


    public PatientFilterHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paitent, parent, false));
        // Binding must run before mRecyclerView is used below; until then the field is null.
        ButterKnife.bind(this, itemView);
        Context context = parent.getContext();
        // items is handed to PatientNotesAdapter at construction, so assigning a new list to this
        // field later does not change what the adapter was given.
        items = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new PatientNotesAdapter(items, context);
        mRecyclerView.setAdapter(adapter);
    }
}
