/*
 * A ScrollView whose vertical overscroll limit is fixed at 200 pixels, whatever value the
 * framework passes, so content can be dragged past its ends.
 */
package org.talvetra.healthdoctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView限制过滚问题的解决
 */
public class BounceScrollView extends ScrollView {
    public BounceScrollView(Context context) {
        super(context,null);
    }

    public BounceScrollView(Context context,AttributeSet attrs) {
        this(context,attrs,0);
    }

    public BounceScrollView(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override
    protected boolean overScrollBy(int deltaX,int deltaY,int scrollX,int scrollY,
        int scrollRangeX,int scrollRangeY,int maxOverScrollX,int maxOverScrollY,boolean isTouchEvent) {
        // Only maxOverScrollY is replaced; both deltas, the scroll ranges and the horizontal limit
        // pass through unchanged.
        return super.overScrollBy(deltaX,deltaY,scrollX,scrollY,scrollRangeX,scrollRangeY,maxOverScrollX, 200,isTouchEvent);
    }
}
