/*
 * Creates a new empty .jpg in the external cache directory. createTempFile appends its own
 * characters to the IMG_ plus millisecond prefix, so each call gets a new file.
 */
package org.talvetra.healthdoctor.im;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 图片文件帮助类：为压缩或拷贝后的图片新建文件
 */
public class PhotoHelper {
    public Context context;

    public PhotoHelper(Context context) {
        this.context = context;
    }

    public static File createImageFile(Context context) throws IOException {
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", context.getExternalCacheDir());
    }
}
