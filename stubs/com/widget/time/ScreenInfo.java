package com.widget.time;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Stand-in for the date/time wheel's screen helper (com.widget.time, not served): the screen's
 * height and its size (the diagonal), in pixels.
 */
public class ScreenInfo {
    public int height;
    public int screenSize;

    public ScreenInfo(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        height = metrics.heightPixels;
        screenSize = (int) Math.sqrt((double) metrics.widthPixels * metrics.widthPixels
                + (double) metrics.heightPixels * metrics.heightPixels);
    }
}
