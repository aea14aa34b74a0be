/*
 * Row holder for one referral detail picture: it inflates item_pic, binds mPicImg through
 * ButterKnife and keeps the parent's context. bind loads the image with Glide from
 * AppConfig.imageBaseUrl plus the bean's server path. It then sets a fresh PicClickListener, which
 * replaces any listener left from an earlier bind of a recycled holder.
 */
package org.talvetra.healthdoctor.module.referral.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;

public class ReferralDetailPicHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.pic_img)
    public ImageView mPicImg;
    public Context context;

    public ReferralDetailPicHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic, parent, false));
        ButterKnife.bind(this, itemView);
        context = parent.getContext();
    }

    public final void bind(YlPicBean bean, Activity activity) {
        Glide.with(activity).load(AppConfig.imageBaseUrl + bean.getServerPath()).into(mPicImg);
        mPicImg.setOnClickListener(new PicClickListener(this, activity, bean));
    }


}
