/*
 * A ProgressBar that draws its progress as white percentage text centred over the bar. setProgress
 * refreshes the text before passing the value on. onDraw paints the text after the bar, so it sits
 * on top.
 */
package org.talvetra.healthdoctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 * 带有进度文字的进度条
 *
 */

public class RefreshProgressBar extends ProgressBar {
    private Paint textPaint;
    private String percentText;

    public RefreshProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public RefreshProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint(){
        textPaint = new Paint();
        textPaint.setTextSize(ScreenUtil.dip2px(12));
        textPaint.setColor(Color.WHITE);
    }

    @Override
    public synchronized void setProgress(int i) {
        setPercent(i);
        super.setProgress(i);
    }

    private void setPercent(int i){
        // Integer percentage of the maximum, rounded down: progress 37 with max 200 gives 3700 /
        // 200 = 18, shown as "18%".
        percentText = String.valueOf(i*100/getMax()) + "%";
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画进度文字
        Rect rect = new Rect();
        textPaint.getTextBounds(percentText,0,percentText.length(),rect);
        // Text bounds are measured from the baseline, so subtracting their centre puts the middle
        // of the glyphs at the middle of the view.
        int y = this.getHeight()/2 - rect.centerY();
        int x = this.getWidth()/2 - rect.centerX();
        canvas.drawText(percentText,x,y,textPaint);
    }

}
