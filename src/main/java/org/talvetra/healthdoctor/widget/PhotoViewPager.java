/*
 * A ViewPager that treats an IllegalArgumentException thrown while deciding whether to intercept a
 * touch as "do not intercept". The stack trace is printed and false is returned, so the event goes
 * on to the children.
 */
package org.talvetra.healthdoctor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean flag = false;
        try {
            flag = super.onInterceptTouchEvent(event);
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return flag;
    }
}
