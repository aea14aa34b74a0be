/*
 * Shows up to ten chosen pictures plus a trailing add-picture tile in a RecyclerView, and reports
 * taps by position. getItemCount decides whether the list is full and stores that in isFull.
 * onBindViewHolder then reads isFull to choose between loading a picture with Glide and showing
 * the add icon, so counting has to happen before binding, as RecyclerView does.
 */
package org.talvetra.healthdoctor.module.referral.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.module.referral.holder.AddPicHolder;

public final class ReferralPicAdapter extends RecyclerView.Adapter {

    public ArrayList<String> picPaths;
    private boolean isFull = false;
    private int maxPicCount;

    public interface OnPicClickListener {
        void onClick( int position );
    }


    public OnPicClickListener itemClickListener;
    private Activity activity;


    public ReferralPicAdapter( Activity activity, List<String> picPaths ) {
        this.activity = activity;
        maxPicCount = 10;
        // Copies the given paths, so later edits to the caller's list do not change what is shown.
        this.picPaths = new ArrayList<>();
        this.picPaths.addAll( picPaths );
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        View v = LayoutInflater.from( activity ).inflate( R.layout.item_iv_add_referral, null );
        AddPicHolder holder = new AddPicHolder( v );
        return holder;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position ) {

        AddPicHolder mHolder = ( AddPicHolder ) holder;
        // With 3 paths there are 4 items. Positions 0 to 2 load images, and position 3 equals the
        // size, so it gets the add icon.
        if ( isFull || position != picPaths.size() ) {
            //已满或该位置有图片时,显示图片
            Glide.with(activity).load( picPaths.get( position ) ).into( mHolder.ivAddPic );
        } else {
            mHolder.ivAddPic.setImageResource( R.drawable.add_pic );
        }

        mHolder.ivAddPic.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if ( itemClickListener != null ) {
                    // The listener gets the raw position; a position equal to picPaths.size()
                    // means the add tile was tapped.
                    itemClickListener.onClick( position );
                }

            }
        } );
    }




    @Override
    public int getItemCount() {

        int count = picPaths.size();

        // At exactly ten paths no add tile is appended; below that, the count grows by one for it.
        if ( count == maxPicCount ) {
            isFull = true;
        } else {
            isFull = false;
            count += 1;
        }

        return count;
    }
}
