/*
 * RecyclerView adapter for follow-up replies that gives each row a FollowUpReplyHolder and passes
 * it the row's bean, its position and the shared insert listener.
 */
package org.talvetra.healthdoctor.module.followup.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.bean.followup.FollowUpReplyListBean;
import org.talvetra.healthdoctor.module.followup.holder.FollowUpReplyHolder;

public final class FollowUpReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callback type handed to every holder; the adapter itself never calls it.
     */
    public interface OnInsertListener {
        void onInsert(int position, String content);
    }

    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads the
     * caller's list directly and changes to it need a notify call.
     */
    public List<FollowUpReplyListBean> items = new ArrayList<>();
    /**
     * May stay null; it is passed to holders unchanged.
     */
    public OnInsertListener listener;

    public FollowUpReplyAdapter(List<FollowUpReplyListBean> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FollowUpReplyHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder builds only this holder type, so the check always passes.
        if (holder instanceof FollowUpReplyHolder) {
            ((FollowUpReplyHolder)holder).bindTo(listener, position, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
