/*
 * Converts a fixed 40dp padding into pixels using the display density.
 */
package org.talvetra.healthdoctor.patientcase.util;

import android.content.Context;

public final class DisplayUtil {

    public static float getPaddingPx(final Context context) {
        // For example, density 2.75 gives 110.0 pixels.
        return 40 * context.getResources().getDisplayMetrics().density;
    }
}
