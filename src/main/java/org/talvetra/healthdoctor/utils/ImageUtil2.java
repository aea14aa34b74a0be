/*
 * Decodes a local image file at reduced size in RGB_565 and retries once if the first decode
 * yields no bitmap. On an out-of-memory error it returns null instead of throwing.
 */
package org.talvetra.healthdoctor.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

public final class ImageUtil2 {

    public static Bitmap decodeSampledBitmap(String localPath, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // A sample size of 4 keeps every fourth pixel in each direction, giving 1/16 of the
        // pixels. RGB_565 uses 2 bytes per pixel.
        options.inSampleSize = inSampleSize;
        Bitmap temp = null;
        try {
            temp = BitmapFactory.decodeFile(localPath, options);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            return null;
        }
        return redecodeBitmap(temp, options, localPath);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Bitmap redecodeBitmap(Bitmap temp, BitmapFactory.Options options, String filePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Recycles a reuse bitmap set in options when the decoder did not return it, so it is
            // freed before the retry.
            if (temp != options.inBitmap && options.inBitmap != null) {
                options.inBitmap.recycle();
                options.inBitmap = null;
            }
        }
        // retry once when the first decode gave nothing
        if (temp == null) {
            try {
                temp = BitmapFactory.decodeFile(filePath, options);
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
        }
        return temp;
    }

}
