/*
 * Image record whose identity is its path alone: equals and hashCode both use only path, so list
 * lookups match images by file path.
 */
package me.nereo.multi_image_selector.model;

import android.text.TextUtils;

/**
 * 用于表示一条图片数据
 */
public final class Image {
    public String path;
    public String name;
    public long time;

    public Image(String path, String name, long time){
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        try {
            Image other = (Image) o;
            // TextUtils.equals treats two null paths as equal.
            return TextUtils.equals(this.path, other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
