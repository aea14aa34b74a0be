/*
 * Binds a list of YlPicBean pictures into a RecyclerView, with one ReferralDetailPicHolder per
 * item and the Activity passed to each bind call.
 */
package org.talvetra.healthdoctor.module.referral.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.module.referral.holder.ReferralDetailPicHolder;

/**
 * 一个展示图片的适配器
 */
public final class ReferralDetailPicAdapter extends RecyclerView.Adapter< RecyclerView.ViewHolder > {

    /**
     * Held by reference, not copied, so changes to the caller's list show on the next bind.
     */
    public List< YlPicBean > pics;
    private Activity activity;

    public ReferralDetailPicAdapter( List< YlPicBean > pics, Activity activity ) {
        this.pics = pics;
        this.activity = activity;
    }


    /**
     * Only swaps the list reference and does not notify the adapter, so the caller has to refresh
     * it before the new pictures appear.
     */
    public final void replaceData( List< YlPicBean > pics ) {
        this.pics = pics;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        ReferralDetailPicHolder mHolder = new ReferralDetailPicHolder( parent );
        return mHolder;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder_out, int position ) {
        // onCreateViewHolder makes only ReferralDetailPicHolder, so this check passes for every
        // holder this adapter creates.
        if ( holder_out instanceof ReferralDetailPicHolder ) {
            ReferralDetailPicHolder holder = ( ReferralDetailPicHolder ) holder_out;
            holder.bind( pics.get( position ),activity );
        }

    }

    @Override
    public int getItemCount() {
        return pics.size();
    }
}
