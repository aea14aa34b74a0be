package com.facebook.drawee.generic;

import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * Stand-in for Fresco's GenericDraweeHierarchy (Fresco can't run under Robolectric): how the
 * SimpleDraweeView stand-in shows its image: fade duration, the drawable shown while loading and
 * the scale type.
 */
public class GenericDraweeHierarchy {
    private final int fadeDuration;
    private final Drawable progressBarImage;
    private final ScalingUtils.ScaleType actualImageScaleType;

    GenericDraweeHierarchy(int fadeDuration, Drawable progressBarImage, ScalingUtils.ScaleType actualImageScaleType) {
        this.fadeDuration = fadeDuration;
        this.progressBarImage = progressBarImage;
        this.actualImageScaleType = actualImageScaleType;
    }

    public int getFadeDuration() {
        return fadeDuration;
    }

    public Drawable getProgressBarImage() {
        return progressBarImage;
    }

    public ScalingUtils.ScaleType getActualImageScaleType() {
        return actualImageScaleType;
    }
}
