/*
 * Adapter for the patient follow-up picture groups that binds each group to a
 * ViewPatientFollowUpHolder together with the shared INR value and a flag marking the final row.
 */
package org.talvetra.healthdoctor.module.followup.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import org.talvetra.healthdoctor.module.followup.holder.ViewPatientFollowUpHolder;
import org.talvetra.healthdoctor.module.followup.presenter.PatientFollowUpPresenter.PicGroup;

public final class ViewPatientFollowUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<PicGroup> items;
    private Activity activity;
    /**
     * Null until setInrValue is called; every row receives the same value.
     */
    private String inrValue;

    public ViewPatientFollowUpAdapter(List<PicGroup> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    public void setInrValue(String value) {
        this.inrValue = value;
        // Each row is bound with the value, so every visible row must be rebound to show it.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewPatientFollowUpHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewPatientFollowUpHolder) {
            // Example: with 3 groups only position 2 gets true; with one group, position 0 is also
            // the last.
            boolean isLastItem = position == items.size() - 1;
            ((ViewPatientFollowUpHolder)holder).bindTo(activity, items.get(position), inrValue, isLastItem);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
