package com.facebook.drawee.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for Fresco's ProgressBarDrawable (Fresco can't run under Robolectric): a thin bar
 * along the bottom edge, shown while the drawee stand-in loads its image; the drawable's level
 * (0..10000) fills it.
 */
public class ProgressBarDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int backgroundColor = 0x80000000;
    private final int color = 0x800080FF;
    private final int barWidth = 20;

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int top = bounds.bottom - barWidth;
        paint.setColor(backgroundColor);
        canvas.drawRect(bounds.left, top, bounds.right, bounds.bottom, paint);
        int filled = bounds.width() * getLevel() / 10000;
        paint.setColor(color);
        canvas.drawRect(bounds.left, top, bounds.left + filled, bounds.bottom, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
