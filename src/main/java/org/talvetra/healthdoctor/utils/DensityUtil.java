package org.talvetra.healthdoctor.utils;

import android.content.Context;

public final class DensityUtil {

	/**
	 * Returns an integer value, set dp equals to 210
	 * @param context context
	 * @return pixels number
	 */
	public static int dp210ToPixels(Context context) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: density 2.75 gives 577.5 + 0.5, which truncates
		// to 578.
		return (int) (210 * scale + 0.5f);
	}


}
