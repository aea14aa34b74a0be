/*
 * Lists filter options for a popup and marks one of them as selected. Each row is handed to
 * PatientPopuFilterHolder.bindItem together with the full item list, the listener, the row's
 * position, the filter type and a selected flag.
 */
package org.talvetra.healthdoctor.module.patient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.talvetra.healthdoctor.module.patient.PatientFragmentLazy;
import org.talvetra.healthdoctor.module.patient.holder.PatientPopuFilterHolder;

public final class PatientPopuFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed to the holder on each bind, so it must be set before rows bind to reach them.
     */
    public OnFilterClickListener listener;

    private List<PatientFragmentLazy.FilterItem> items;
    /**
     * Set only by the constructor; nothing in this class changes it, so marking a different row
     * needs a new adapter.
     */
    private int selectedPosition = 0;
    private int filterType;

    private Context context;

    public PatientPopuFilterAdapter(Context context, List<PatientFragmentLazy.FilterItem> items, int position, int type) {
        this.context = context;
        this.items = items;
        this.selectedPosition = position;
        this.filterType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PatientPopuFilterHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PatientPopuFilterHolder) {
            // Only the row whose position equals selectedPosition is bound as selected, e.g. with
            // 0 the first row; a value outside the list marks none.
            if(selectedPosition == position){
                ((PatientPopuFilterHolder) holder).bindItem(items, listener, position, true, context, filterType);
            }else{
                ((PatientPopuFilterHolder) holder).bindItem(items, listener, position, false, context, filterType);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public interface OnFilterClickListener {
        void onClick(View view, int position);
    }
}
