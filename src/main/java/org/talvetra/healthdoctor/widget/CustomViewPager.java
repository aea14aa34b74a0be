/*
 * A ViewPager whose page swiping can be switched off at runtime through setSwipeable. When swiping
 * is off, it neither intercepts touches from its children nor handles move events itself, so drags
 * stop changing pages. Other touch actions still reach the pager.
 */
package org.talvetra.healthdoctor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以控制是否允许滑动的ViewPager
 *
 */
public class CustomViewPager extends ViewPager{

    /**
     * Starts true, so the pager behaves like a plain ViewPager until setSwipeable(false) is
     * called.
     */
    private boolean swipeable = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (swipeable) {
                    return super.onTouchEvent(ev);
                }else {
                    return false;
                }
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeable) {
            return super.onInterceptTouchEvent(ev);
        }else {
            return false;
        }
    }
}
