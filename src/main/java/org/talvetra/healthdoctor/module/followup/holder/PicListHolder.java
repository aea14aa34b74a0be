/*
 * Shows one picture thumbnail in a row. bindTo loads the picture from the server into the image
 * view with Glide and forwards taps to an OnPicClickListener.
 */
package org.talvetra.healthdoctor.module.followup.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import android.view.View;

public class PicListHolder extends RecyclerView.ViewHolder {
    @BindView(org.talvetra.healthdoctor.R.id.pic_img)
    public ImageView mPicImg;

    public PicListHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(org.talvetra.healthdoctor.R.layout.item_pic, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bindTo(YlPicBean pic, Activity activity, OnPicClickListener listener) {
        // The URL is AppConfig.imageBaseUrl followed directly by the picture's server path, with
        // no separator added. Glide.with(activity) ties the load to that activity's lifecycle.
        Glide.with(activity).load(AppConfig.imageBaseUrl + pic.getServerPath()).into(mPicImg);
        mPicImg.setOnClickListener(new PicClickForwarder(this, listener));
    }

    /**
     * onClick takes no arguments, so a listener cannot tell which picture was tapped.
     */
    public interface OnPicClickListener {
        void onClick();
    }

    public static final class PicClickForwarder implements View.OnClickListener {

        final PicListHolder holder;
        final PicListHolder.OnPicClickListener listener;

        public PicClickForwarder(PicListHolder picListHolder, PicListHolder.OnPicClickListener onPicClickListener) {
            this.holder = picListHolder;
            this.listener = onPicClickListener;
        }

        @Override
        public final void onClick(View v) {
            // listener must be non-null, because it is called without a check.
            this.listener.onClick();
        }
    }
}
