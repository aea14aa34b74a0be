package org.talvetra.healthdoctor.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载: a picture from a URL or a device path into a view, through Glide.
 */
public final class ImageLoadUtil {

    public static void displayImage(Context context, ImageView imageView, String path) {
        Glide.with(context).load(path).into(imageView);
    }
}
