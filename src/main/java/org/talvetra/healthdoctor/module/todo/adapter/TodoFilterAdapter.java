package org.talvetra.healthdoctor.module.todo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.talvetra.healthdoctor.module.todo.TodoActivity;
import org.talvetra.healthdoctor.module.todo.holder.TodoPopuFilterHolder;

public final class TodoFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TodoActivity.FilterItem> filters;

    private Context context;

    /**
     * Set only from the constructor, and nothing in this class changes it later.
     */
    private int selectedIndex = 0;

    public OnFilterClickListener listener;

    public interface OnFilterClickListener {
        void onClick(View v, int position, String value, String label);
    }

    public TodoFilterAdapter(Context context, List<TodoActivity.FilterItem> filters, int defaultSelectIndex) {
        this.context = context;
        this.filters = filters;
        this.selectedIndex = defaultSelectIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TodoPopuFilterHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TodoPopuFilterHolder) {
            // The listener is handed over at every bind, so one assigned later reaches only rows
            // bound after that.
            if (selectedIndex == position) {
                ((TodoPopuFilterHolder) holder).bind(filters, listener, position, true, context);
            } else {
                ((TodoPopuFilterHolder) holder).bind(filters, listener, position, false, context);
            }
        }
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }
}
