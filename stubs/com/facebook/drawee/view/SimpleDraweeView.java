package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

/**
 * Stand-in for Fresco's SimpleDraweeView (Fresco can't run under Robolectric and needs native
 * graphics): an ImageView that hands setImageURI on to Glide, shown as its
 * GenericDraweeHierarchy says (fade, the drawable shown while loading, scale type).
 */
public class SimpleDraweeView extends ImageView {
    private GenericDraweeHierarchy hierarchy;

    public SimpleDraweeView(Context context) {
        this(context, null);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources()).build());
    }

    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        this.hierarchy = hierarchy;
        setScaleType(hierarchy.getActualImageScaleType().imageViewScaleType);
    }

    @Override
    public void setImageURI(Uri uri) {
        DrawableRequestBuilder<Uri> request = Glide.with(getContext()).load(uri);
        if (hierarchy.getProgressBarImage() != null) {
            request = request.placeholder(hierarchy.getProgressBarImage());
        }
        if (hierarchy.getFadeDuration() > 0) {
            request = request.crossFade(hierarchy.getFadeDuration());
        } else {
            request = request.dontAnimate();
        }
        request.into(this);
    }
}
