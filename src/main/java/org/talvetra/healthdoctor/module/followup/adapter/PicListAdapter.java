/*
 * Image adapter that shows each picture bean in a PicListHolder and, when a picture is tapped,
 * opens the continuous large-image viewer over all server paths, starting at that picture's index.
 */
package org.talvetra.healthdoctor.module.followup.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.module.followup.holder.PicListHolder;
import org.talvetra.healthdoctor.patientcase.ShowBigImageContinuousActivity;

public final class PicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<YlPicBean> pics;
    private Activity activity;
    /**
     * Built once in the constructor, one server path per bean and in the same order, so a row
     * position is also that image's index in the viewer list.
     */
    private ArrayList<String> imagePaths;

    public PicListAdapter(List<YlPicBean> pics, Activity activity) {
        this.pics = pics;
        this.activity = activity;
        imagePaths = new ArrayList<>();
        // A null pics list throws here; an empty one leaves imagePaths empty.
        for (YlPicBean picBean: this.pics) {
            imagePaths.add(picBean.getServerPath());
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PicListHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PicListHolder) {
            ((PicListHolder)holder).bindTo(pics.get(position), activity, new PicListHolder.OnPicClickListener() {
                @Override
                public void onClick() {
                    ShowBigImageContinuousActivity.start(PicListAdapter.this.activity, imagePaths, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the live pics list, which can differ from imagePaths if pics changes after
        // construction.
        return pics.size();
    }
}
