/*
 * Click handler for a referral detail picture: it opens ShowBigImageActivity with the picture's
 * server path. The holder, activity and bean are captured when the listener is made, so a tap
 * always shows the picture that was bound at that moment.
 */
package org.talvetra.healthdoctor.module.referral.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.patientcase.ShowBigImageActivity;

public final class PicClickListener implements View.OnClickListener{

    final ReferralDetailPicHolder holder;
    final Activity activity;
    final YlPicBean bean;

    public PicClickListener(ReferralDetailPicHolder holder, Activity activity, YlPicBean bean){
        this.holder = holder;
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ShowBigImageActivity.class);
        intent.putExtra("ServerPath", bean.getServerPath());
        holder.context.startActivity(intent);
    }
}
