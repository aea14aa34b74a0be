/*
 * Defines a RecyclerView adapter whose holders wrap rows inflated from the
 * nim_recent_contact_list_item layout, with no fields or binding logic of their own.
 */
package com.netease.nim.uikit.recent.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.talvetra.healthdoctor.R;

public class NewRecentContactAdapter extends RecyclerView.Adapter<NewRecentContactAdapter.CustomViewHolder> {


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false keeps the inflated row detached while still taking layout parameters from
        // the parent; RecyclerView attaches the row itself.
        return new CustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_recent_contact_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {


        /**
         * The holder keeps only the root view passed to the superclass.
         */
        public CustomViewHolder(View itemView) {
            super(itemView);
        }

    }
}
