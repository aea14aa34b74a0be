/*
 * A ListView that measures itself tall enough for every row, so the whole list shows inside a
 * scrolling parent.
 */
package org.talvetra.healthdoctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 解决ListView在ScrollView中显示不全的问题
 *
 */
public class DealConflictListView extends ListView {

    public DealConflictListView(Context context) {
        super(context);
    }

    public DealConflictListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DealConflictListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){

        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
        // fit. With AT_MOST, the list adds up every row's height, limited only by this large
        // bound.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
