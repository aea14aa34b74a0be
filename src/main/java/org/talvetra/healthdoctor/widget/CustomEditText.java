/*
 * An EditText that draws an underline below its last text line and shows a clear icon at its right
 * edge. The constructor reads the stroke width and two colours, then registers the view as its own
 * focus and text listener. The text callbacks toggle the icon and switch linePaint's colour,
 * onDraw paints the line, and a release over the icon empties the text.
 */
package org.talvetra.healthdoctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.talvetra.healthdoctor.R;

public class CustomEditText extends EditText implements TextWatcher,
View.OnFocusChangeListener {
    private Drawable clearDrawable;
    private boolean focused = false;
    private Paint linePaint;
    private float strokeWidth;
    private int normalColor;
    private int focusColor;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * Attribute positions 0, 1 and 2 in R.styleable.CustomEditText give the stroke width (default
     * 8 px) and the normal and focus colours (default 0, which is fully transparent). A right
     * drawable set in XML becomes the clear icon.
     */
    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.CustomEditText);
        strokeWidth = a.getDimension(0, 8);
        normalColor = a.getColor(1, 0);
        focusColor = a.getColor(2, 0);
        a.recycle();
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null)
        {
            clearDrawable = this.getResources().getDrawable(R.drawable.ic_clear_nor);
        }
        clearDrawable.setBounds(0, 0,
                clearDrawable.getIntrinsicWidth() * 5 / 5,
                clearDrawable.getIntrinsicHeight() * 5 / 5);

        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);

        linePaint = new Paint();
        linePaint.setColor(normalColor);
        linePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The loop leaves y at lineCount × lineHeight, or 0 when there are no lines. Example: 2
        // lines of 40 px with 10 px top and bottom padding put the line at 100.
        int linecnt = getLineCount();
        int lineheight = getLineHeight();
        int y = 0;
        for (int i = 0; i < linecnt; i++) {
            y = (i + 1) * lineheight;
        }
        canvas.drawLine(0, getPaddingBottom()+y + getPaddingTop(),
                getWidth(),getPaddingBottom()+y + getPaddingTop(), linePaint);
    }

    // when need to show or hide clear button
    protected void setClearIconVisible(boolean isVisiable) {
        // Bounds are set first because setCompoundDrawables draws with whatever bounds each
        // drawable already has. Only the right slot changes, and the other three drawables are
        // read back and kept.
        clearDrawable.setBounds(
                0,
                0,
                clearDrawable.getIntrinsicWidth() * 5 / 5,
                clearDrawable.getIntrinsicHeight() * 5 / 5);
        Drawable rightDrawable;
        if (isVisiable)
        {
            rightDrawable = clearDrawable;
        }
        else
        {
            rightDrawable = null;
        }
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
    }

    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
    }

    /**
     * This and beforeTextChanged act only while focused, so text set without focus changes the
     * icon only through afterTextChanged.
     */
    public void onTextChanged(CharSequence s, int start,
                              int count, int after) {
        if (focused)
        {
            setClearIconVisible(getText().length() > 0);
        }
    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
        if (focused)
        {
            setClearIconVisible(getText().length() > 0);
        }
    }

    public void afterTextChanged(Editable s) {

        // Runs regardless of focus: non-empty text shows the icon and uses focusColor, while empty
        // text hides it and restores normalColor.
        if (getText().length() > 0)
        {
            linePaint.setColor(focusColor);
            linePaint.setStrokeWidth(strokeWidth);
            setClearIconVisible(getText().length() > 0);
            postInvalidate();
        }
        else
        {
            linePaint.setColor(normalColor);
            linePaint.setStrokeWidth(strokeWidth);
            setClearIconVisible(false);
            postInvalidate();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release whose x lies between width − totalPaddingRight and width − paddingRight,
            // the band holding the right drawable, clears the text. Clearing fires
            // afterTextChanged, which hides the icon; the event still goes on to super.
            if (getCompoundDrawables()[2] != null){
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable){
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
