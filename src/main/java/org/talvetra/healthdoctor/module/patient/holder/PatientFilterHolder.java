/*
 * Holds the views of one patient row in a recycler list and wires click callbacks for patient and
 * referral entries. The constructor inflates the row layout and binds its views through
 * ButterKnife. It then sets up a horizontal nested list whose adapter receives the holder's own
 * items list. Each nested listener class captures the holder, an item-click callback and one bean,
 * and forwards a tap to that callback.
 */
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
import android.view.View;
import org.talvetra.healthdoctor.data.database.bean.NewPatientBean;
import org.talvetra.healthdoctor.module.patient.adapter.PatientFilterAdapter;
import org.talvetra.healthdoctor.data.database.bean.ReferralBean;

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
    /**
     * Created once per holder in the constructor and attached to mRecyclerView, with items passed
     * to it at construction.
     */
    public PatientNotesAdapter adapter;
    public List<String> items;


    public PatientFilterHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paitent, parent, false));
        // Must run right after inflation, because it fills the @BindView fields; without it
        // mRecyclerView would still be null in the calls below.
        ButterKnife.bind(this, itemView);
        Context context = parent.getContext();
        items = new ArrayList<>();
        // Horizontal and not reversed, so nested entries sit in a single row in normal order.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new PatientNotesAdapter(items, context);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Sends the holder's whole row view and the patient captured at construction to onClick, so
     * the callback gets the bean bound with the listener rather than one looked up later by
     * position.
     */
    public static final class PatientClickListener implements View.OnClickListener {
        final PatientFilterHolder holder;
        final PatientFilterAdapter.OnPatientItemClickListener listener;
        final NewPatientBean bean;

        public PatientClickListener(PatientFilterHolder holder, PatientFilterAdapter.OnPatientItemClickListener listener, NewPatientBean bean) {
            this.holder = holder;
            this.listener = listener;
            this.bean = bean;
        }

        @Override
        public final void onClick(View v) {
            listener.onClick(holder.itemView, bean);
        }
    }

    /**
     * Forwards a tap to onReferralClick with only the referral captured at construction; unlike
     * the patient listener, it passes no row view.
     */
    public static final class ReferralClickListener implements View.OnClickListener {
        final PatientFilterHolder holder;
        final PatientFilterAdapter.OnPatientItemClickListener listener;
        final ReferralBean bean;

        public ReferralClickListener(PatientFilterHolder holder, PatientFilterAdapter.OnPatientItemClickListener listener, ReferralBean bean) {
            this.holder = holder;
            this.listener = listener;
            this.bean = bean;
        }

        @Override
        public final void onClick(View v) {
            listener.onReferralClick(bean);
        }
    }
}
