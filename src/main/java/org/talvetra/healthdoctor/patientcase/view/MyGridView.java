/*
 * A GridView that measures tall enough to show all of its rows.
 */
package org.talvetra.healthdoctor.patientcase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

// gridView 高度自适应
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // AT_MOST with a huge size lets the grid report its full content height. The shift by two
    // keeps the size within the 30 bits MeasureSpec leaves after its two mode bits.
    int expandSpec = MeasureSpec.makeMeasureSpec(
            Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
