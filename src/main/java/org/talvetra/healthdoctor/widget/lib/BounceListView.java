package org.talvetra.healthdoctor.widget.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that bounces back when it is pulled past its top or bottom.
 */
public class BounceListView extends ListView {
    public BounceListView(Context context) {
        super(context);
    }

    public BounceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BounceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
        int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Like BounceScrollView: up to 200 pixels of vertical over-scroll.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, 200, isTouchEvent);
    }
}
