/*
 * A ListView that allows vertical over-scroll up to 100 dp beyond its content, converted to pixels
 * with the context's screen density. The distance is computed in each constructor and again when
 * setmContext replaces the context.
 */
package org.talvetra.healthdoctor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView extension which enables over-scrolling
 * 
 */
public class FlexListView extends ListView {

    private int maxOverScrollDistance;
    private Context mContext;

    public FlexListView(Context context) {
        super(context);
        mContext = context;
        computeOverScrollDistance();
    }

    public FlexListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        computeOverScrollDistance();
    }

    public FlexListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        computeOverScrollDistance();
    }
    
    public void setmContext(Context mContext) {
		this.mContext = mContext;
		computeOverScrollDistance();
	}

    private void computeOverScrollDistance() {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Density 2.0 gives 200 px; the fractional part of the product is dropped.
        int maxOverScrollDistance = 100;
        this.maxOverScrollDistance = (int)(density * maxOverScrollDistance);
    }

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Only the vertical limit is replaced; the horizontal limit passes through as given.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, maxOverScrollX, maxOverScrollDistance, isTouchEvent);
	}
}
