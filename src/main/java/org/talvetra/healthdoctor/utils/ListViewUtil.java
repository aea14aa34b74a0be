/*
 * Sets a ListView's height to fit all adapter rows plus dividers by building and measuring every
 * row outside the list.
 */
package org.talvetra.healthdoctor.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class ListViewUtil {
    public static void setListViewHeightByChildren(ListView listViw){
        ListAdapter listAdapter = listViw.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0,len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listViw);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listViw.getLayoutParams();
        // Dividers sit only between rows. Three rows of 50 px with a 2 px divider give 150 + 4 =
        // 154, and an empty adapter gives 0.
        params.height = totalHeight
                + (listViw.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listViw.setLayoutParams(params);
    }
}
