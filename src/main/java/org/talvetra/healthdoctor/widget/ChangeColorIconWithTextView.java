package org.talvetra.healthdoctor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import org.talvetra.healthdoctor.R;

/**
 * Tab indicator whose colour goes from grey (alpha 0) to the app colour (alpha 1), so that a
 * swipe between two pages fades one indicator out and the next one in.
 */
public class ChangeColorIconWithTextView extends TextView {
    private static final int NORMAL_COLOR = Color.GRAY;
    private int selectedColor;

    public ChangeColorIconWithTextView(Context context) {
        this(context, null);
    }

    public ChangeColorIconWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedColor = context.getResources().getColor(R.color.app_theme_color);
        setIconAlpha(0);
    }

    public void setIconAlpha(float alpha) {
        int r = (int) (Color.red(NORMAL_COLOR) + (Color.red(selectedColor) - Color.red(NORMAL_COLOR)) * alpha);
        int g = (int) (Color.green(NORMAL_COLOR) + (Color.green(selectedColor) - Color.green(NORMAL_COLOR)) * alpha);
        int b = (int) (Color.blue(NORMAL_COLOR) + (Color.blue(selectedColor) - Color.blue(NORMAL_COLOR)) * alpha);
        setTextColor(Color.rgb(r, g, b));
    }
}
