package com.xxxrecylcerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Stand-in for the XXXRecyclerView widget's adapter base (com.xxxrecylcerview, not served): a
 * subclass gives only its data rows (count, view type, holder, binding, by data position);
 * XXXRecyclerView puts its header, footer and load-more views around them.
 */
public abstract class HeaderFooterAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getDataItemCount();

    public int getDataItemType(int position) {
        return 0;
    }

    public abstract VH createItemViewHolder(ViewGroup parent);

    public abstract void bindItemViewHolder(VH holder, int position);

    @Override
    public final int getItemCount() {
        return getDataItemCount();
    }

    @Override
    public final int getItemViewType(int position) {
        return getDataItemType(position);
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        bindItemViewHolder(holder, position);
    }
}
