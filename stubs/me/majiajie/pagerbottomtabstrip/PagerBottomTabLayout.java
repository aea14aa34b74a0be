/*
 * Keeps the tabs, their listeners and the selected index in the layout. Each builder() call
 * empties all three and removes the views, so tabs and listeners from an earlier build are
 * dropped, and the tabs appear only once build() runs. Taps go through the same selectTab, which
 * ignores indexes out of range and notifies a copy of the listener list.
 */
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.listener.TabSelectedListener;

/**
 * Stand-in (the pager-bottom-tab-strip library is only partly in the tree): a bottom tab bar.
 * builder() adds tabs (icon, selected icon, title) and build() lays them out side by side with
 * the first one selected, returning the Controller. A tap selects its tab.
 */
public class PagerBottomTabLayout extends LinearLayout {
    /**
     * The tab that carries the new-message dot: the app's third tab ("消息"), the one whose
     * selection clears the dot.
     */
    static final int MESSAGE_TAB = 2;

    private final List<TabItem> items = new ArrayList<>();
    private final List<TabSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;

    public PagerBottomTabLayout(Context context) {
        this(context, null);
    }

    public PagerBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    public TabStripBuilder builder() {
        removeAllViews();
        items.clear();
        listeners.clear();
        selected = -1;
        return new Builder();
    }

    private final class Builder implements TabStripBuilder {
        @Override
        public TabStripBuilder addTab(int normalIcon, int selectedIcon, String title) {
            items.add(new TabItem(getContext(), ContextCompat.getDrawable(getContext(), normalIcon),
                    ContextCompat.getDrawable(getContext(), selectedIcon), title));
            return this;
        }

        @Override
        public Controller build() {
            final TabController controller = new TabController();
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                TabItem item = items.get(i);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controller.selectTab(index);
                    }
                });
                addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            if (!items.isEmpty()) {
                selected = 0;
                items.get(0).setChecked(true);
            }
            return controller;
        }
    }

    private final class TabController implements Controller {
        @Override
        public void selectTab(int index) {
            if (index == selected || index < 0 || index >= items.size()) {
                return;
            }
            if (selected >= 0) {
                items.get(selected).setChecked(false);
            }
            selected = index;
            items.get(index).setChecked(true);
            for (TabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabSelected(index);
            }
        }

        @Override
        public void addTabSelectedListener(TabSelectedListener listener) {
            listeners.add(listener);
        }

        @Override
        public void setNewMessageIndicator(boolean display) {
            if (MESSAGE_TAB < items.size()) {
                items.get(MESSAGE_TAB).setMessageIndicator(display);
            }
        }
    }
}
