/*
 * A SwipeRefreshLayout that takes over a gesture only while it is a vertical drag. Its
 * GestureDetector sets swipeEnabled to false on the first scroll step that is more horizontal than
 * vertical, and the next up resets it.
 */
package org.talvetra.healthdoctor.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 借助{@link GestureDetector}，只在纵向滑动时拦截触摸事件的SwipeRefreshLayout。
 */
public class VSwipeRefreshLayout extends SwipeRefreshLayout{

    private GestureDetector gestureDetector;

    private boolean swipeEnabled = true;

    public VSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollDirectionListener());
        swipeEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean ret = false;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                swipeEnabled = true;
                break;
        }
        //父类要拦截且判定为纵向滑动时才拦截
        ret = super.onInterceptTouchEvent(event)  & gestureDetector.onTouchEvent(event);
        return ret;
    }

    class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            //一旦判定为横向滑动，抬起前不再拦截
            if(swipeEnabled){
                // Ties count as vertical: distanceX 5 with distanceY 5 keeps true, while distanceX
                // 10 with distanceY 3 sets false.
                swipeEnabled = Math.abs(distanceY) >= Math.abs(distanceX);
            }
            return swipeEnabled;
        }
    }
}
