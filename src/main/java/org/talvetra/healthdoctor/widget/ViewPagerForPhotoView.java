package org.talvetra.healthdoctor.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager for zoomable photos under the name the big-image screen uses; the work is PhotoViewPager's.
 */
public class ViewPagerForPhotoView extends PhotoViewPager {

    public ViewPagerForPhotoView(Context context) {
        super(context);
    }

    public ViewPagerForPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
