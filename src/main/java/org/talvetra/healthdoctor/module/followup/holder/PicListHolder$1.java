package org.talvetra.healthdoctor.module.followup.holder;

import android.view.View;

/**
 * Forwards every click to the listener, which must be non-null.
 */
public final class PicListHolder$1 implements View.OnClickListener {

    final PicListHolder holder;
    final PicListHolder.OnPicClickListener listener;

    public PicListHolder$1(PicListHolder picListHolder, PicListHolder.OnPicClickListener onPicClickListener) {
        this.holder = picListHolder;
        this.listener = onPicClickListener;
    }

    @Override
    public final void onClick(View v) {
        this.listener.onClick();
    }
}
