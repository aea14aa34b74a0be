/*
 * Reads only an image file's bounds and derives a decode sample size of floor(sqrt(width × height
 * / 518400)), never less than 1.
 */
package org.talvetra.healthdoctor.utils;

import android.graphics.BitmapFactory;

/**
 * 采样率计算的方式是: sqrt(图片宽 * 高 / 阈值)
 * 这样采样得到的图片的像素数为阈值左右,
 * 而又可以尽可能保持原图片的完整性,不至于丢失太多细节。
 */
public final class BitmapSampler {
    private static int sampleSize = 0;

    public static int getSampleSize(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        int sampleSize = 1;
        // When the file cannot be decoded the reported bounds are not positive, so the result
        // stays 1.
        if (width > 0 && height > 0) {
            // Example: 4000x3000 gives sqrt(12,000,000 / 518,400) ≈ 4.81, truncated to 4; 640x480
            // gives about 0.77, truncated to 0, and the check below raises it to 1.
            sampleSize = (int) Math.sqrt(width * height / 518400.0F);
            if (sampleSize <= 0) {
                sampleSize = 1;
            }
        }
        return sampleSize;
    }
}
