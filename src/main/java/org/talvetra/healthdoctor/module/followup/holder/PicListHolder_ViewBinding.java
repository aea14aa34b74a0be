/*
 * Binds PicListHolder's image field to the pic_img view in its row and clears it on unbind.
 */
package org.talvetra.healthdoctor.module.followup.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class PicListHolder_ViewBinding<T extends PicListHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PicListHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Throws if pic_img is absent from the inflated layout or is not an ImageView.
        target.mPicImg = Utils.findRequiredViewAsType(source, R.id.pic_img, "field 'mPicImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mPicImg = null;
        this.target = null;
    }
}
