/*
 * Lays the tab out in code: a 24dp icon over a 12sp title, and an 8dp red dot, hidden at first,
 * near the icon's top right. setChecked swaps the icon, the title colour and the view's selected
 * state, and the constructor starts the tab unchecked.
 */
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in (the pager-bottom-tab-strip library is only partly in the tree): one tab of
 * PagerBottomTabLayout, an icon over a title, with its selected icon and colour when checked and
 * a red dot for new messages.
 */
public class TabItem extends FrameLayout {
    static final int NORMAL_COLOR = Color.rgb(0x88, 0x88, 0x88);
    static final int SELECTED_COLOR = Color.rgb(0x1E, 0x88, 0xE5);

    private final Drawable normalIcon;
    private final Drawable selectedIcon;
    private final ImageView iconView;
    private final TextView titleView;
    private final View dotView;

    public TabItem(Context context, Drawable normalIcon, Drawable selectedIcon, String title) {
        super(context);
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        int padding = (int) ThemeUtils.dpToPx(context, 4);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        column.setPadding(0, padding, 0, padding);
        iconView = new ImageView(context);
        int iconSize = (int) ThemeUtils.dpToPx(context, 24);
        column.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(12);
        column.addView(titleView);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        dotView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        dotView.setBackgroundDrawable(dot);
        int dotSize = (int) ThemeUtils.dpToPx(context, 8);
        LayoutParams dotParams = new LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dotParams.leftMargin = iconSize / 2 + dotSize / 2;
        dotParams.topMargin = padding;
        dotView.setVisibility(GONE);
        addView(dotView, dotParams);

        setChecked(false);
    }

    void setChecked(boolean checked) {
        iconView.setImageDrawable(checked ? selectedIcon : normalIcon);
        titleView.setTextColor(checked ? SELECTED_COLOR : NORMAL_COLOR);
        setSelected(checked);
    }

    void setMessageIndicator(boolean display) {
        dotView.setVisibility(display ? VISIBLE : GONE);
    }
}
