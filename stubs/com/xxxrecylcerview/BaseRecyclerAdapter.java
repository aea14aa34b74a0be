package com.xxxrecylcerview;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for the XXXRecyclerView widget's simple adapter base (com.xxxrecylcerview, not
 * served): like HeaderFooterAdapter, with the binding step named onBindItemViewHolder.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends HeaderFooterAdapter<VH> {

    public abstract void onBindItemViewHolder(VH holder, int position);

    @Override
    public final void bindItemViewHolder(VH holder, int position) {
        onBindItemViewHolder(holder, position);
    }
}
