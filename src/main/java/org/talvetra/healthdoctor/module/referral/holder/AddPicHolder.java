/*
 * Holds the add-picture ImageView of one referral picture-grid cell, looked up once from the item
 * view when the holder is created.
 */
package org.talvetra.healthdoctor.module.referral.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.talvetra.healthdoctor.R;

public final class AddPicHolder extends RecyclerView.ViewHolder{

    public ImageView ivAddPic;

    public AddPicHolder(View itemView) {
        super(itemView);
        ivAddPic = (ImageView) itemView.findViewById(R.id.iv_item_add_referral);
    }

}
