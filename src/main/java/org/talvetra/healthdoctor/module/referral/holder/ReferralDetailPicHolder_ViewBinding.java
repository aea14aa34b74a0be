/*
 * Binds and clears ReferralDetailPicHolder's mPicImg. The constructor finds the required pic_img
 * ImageView in the source view, and unbind sets it to null and drops the target.
 */
package org.talvetra.healthdoctor.module.referral.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class ReferralDetailPicHolder_ViewBinding<T extends ReferralDetailPicHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ReferralDetailPicHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.mPicImg = Utils.findRequiredViewAsType(source, R.id.pic_img, "field 'mPicImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPicImg = null;

        this.target = null;
    }
}
