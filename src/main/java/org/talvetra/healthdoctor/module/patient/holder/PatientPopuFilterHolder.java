/*
 * Shows one filter option in a popup filter list: a name with an optional count. After the
 * constructor inflates and binds the row, bindItem fills the row from the filter at the given
 * position. It then shows or hides the count and colours both texts to mark whether this option is
 * selected.
 */
package org.talvetra.healthdoctor.module.patient.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.module.patient.PatientFragmentLazy;
import org.talvetra.healthdoctor.module.patient.adapter.PatientPopuFilterAdapter;

public class PatientPopuFilterHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.patient_filter_item_txt_count)
    TextView mCountTxt;

    @BindView(R.id.patient_filter_item_txt_name)
    TextView mNameTxt;

    public PatientPopuFilterHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paitent_filter, parent,
                false));
        ButterKnife.bind(this, itemView);
    }

    /**
     * position must index into filters, and context must be non-null because it supplies the
     * colours; isClick picks the theme colour over dark grey for both texts.
     */
    public final void bindItem(List<PatientFragmentLazy.FilterItem> filters,
                               final PatientPopuFilterAdapter.OnFilterClickListener listener,
                               final int position, boolean isClick, Context context, int type) {
        // A null or empty list leaves the row unchanged, including any click listener set by an
        // earlier bind.
        if (filters == null || filters.size() == 0) {
            return;
        }
        // Replaced on every bind, so a recycled row reports the position passed in this call.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(itemView, position);
            }
        });
        mNameTxt.setText(filters.get(position).name);

        // The first entry of type 3 and entries with a count of -1 show no count
        if ((type == 3 && position == 0) || filters.get(position).count == -1) {
            mCountTxt.setVisibility(View.GONE);
        } else {
            mCountTxt.setText(filters.get(position).count + "");
            mCountTxt.setVisibility(View.VISIBLE);
        }

        mNameTxt.setTextColor(context.getResources().getColor(
                isClick ? R.color.app_theme_color : R.color.text_dark_grey));
        mCountTxt.setTextColor(context.getResources().getColor(
                isClick ? R.color.app_theme_color : R.color.text_dark_grey));

    }
}
