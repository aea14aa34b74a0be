/*
 * Static helpers that resolve a theme attribute to its resource id, load that resource as a color,
 * and convert dp to pixels.
 */
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import android.support.annotation.NonNull;

/**
 * 主题工具
 */
final class ThemeUtils {
    public static int resolveThemeAttr(@NonNull Context context, int attrRes){
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(attrRes, outValue, true);
        return outValue.resourceId;
    }

    public static int getThemeColor(@NonNull Context context, int attrRes) {
        return ContextCompat.getColor(context, resolveThemeAttr(context, attrRes));
    }

    public static float dpToPx(@NonNull Context context, float dppx) {
        // The int cast drops the fraction before the result widens back to float, so 1 dp at
        // density 1.5 gives 1.0, not 1.5.
        return (int)(dppx * context.getResources().getDisplayMetrics().density);
    }
}
