package org.talvetra.healthdoctor.utils;

/**
 * 防止重复点击: a click within 1 s of the previous accepted one counts as fast.
 */
public final class ClickUtil {

    private static final long MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime;

    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }
}
