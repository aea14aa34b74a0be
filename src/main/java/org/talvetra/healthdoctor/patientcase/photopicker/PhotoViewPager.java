/*
 * Wraps ViewPager so that an IllegalArgumentException thrown while deciding to intercept a touch
 * is printed and treated as not intercepting. The event then stays with the child views instead of
 * crashing the gesture.
 */
package org.talvetra.healthdoctor.patientcase.photopicker;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean superReturn;
        try {
            superReturn = super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            superReturn = false;
        }
        return superReturn;
    }

}
