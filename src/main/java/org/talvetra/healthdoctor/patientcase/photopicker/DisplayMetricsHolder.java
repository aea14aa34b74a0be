/*
 * Reads the app-wide display metrics when constructed, so callers can size views from screen
 * dimensions.
 */
package org.talvetra.healthdoctor.patientcase.photopicker;

import android.util.DisplayMetrics;

import org.talvetra.healthdoctor.utils.Constants;

public final class DisplayMetricsHolder {
    DisplayMetrics displayMetrics = Constants.appContext.getResources().getDisplayMetrics();

    DisplayMetricsHolder() {}
}
