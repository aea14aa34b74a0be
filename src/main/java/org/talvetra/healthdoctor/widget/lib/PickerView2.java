/*
 * Draws a list of strings as a vertical wheel, rows of twice the text size, centred on the
 * selected index. Dragging changes that index by whole rows, and drawing follows only the index.
 */
package org.talvetra.healthdoctor.widget.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of strings: the selected item sits in the middle, its neighbours above and below;
 * dragging up or down moves the selection one item per row height.
 */
public class PickerView2 extends View {
    private List<String> data = new ArrayList<>();
    private int selected;
    private float lastY;
    private float moved;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickerView2(Context context) {
        this(context, null);
    }

    public PickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void setData(List<String> data) {
        this.data = data;
        // The middle item is selected: index 2 for both 4 and 5 items, 0 for an empty list.
        selected = data.size() / 2;
        invalidate();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        invalidate();
    }

    /** The selected item, or "" when there is no data. */
    public String getString() {
        return data.isEmpty() ? "" : data.get(selected);
    }

    private float rowHeight() {
        // Each row is twice the text size, so an 18sp text gives a 36sp row.
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is five rows, the selected one with two above and two below; the
        // width comes from the parent.
        int height = (int) (rowHeight() * 5);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float row = rowHeight();
        for (int i = 0; i < data.size(); i++) {
            // An item's distance from the centre is its index offset times the row height. Items
            // more than one row outside the view are not drawn.
            float y = centerY + (i - selected) * row;
            if (y < -row || y > getHeight() + row) {
                continue;
            }
            paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
            // Subtracting half of (descent plus ascent) puts the text's vertical middle on y.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                moved = 0;
                // Returning true on down makes the view receive the move events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The drag is summed, and each full row it covers moves the selection by one and
                // takes one row off the sum. With 96 px rows, a 200 px downward drag selects two
                // items earlier and leaves 8 px. The selection stays between 0 and the last index.
                moved += event.getY() - lastY;
                lastY = event.getY();
                while (moved > rowHeight() && selected > 0) {
                    selected--;
                    moved -= rowHeight();
                }
                while (moved < -rowHeight() && selected < data.size() - 1) {
                    selected++;
                    moved += rowHeight();
                }
                // onDraw ignores the leftover drag, so the wheel redraws at whole rows.
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
