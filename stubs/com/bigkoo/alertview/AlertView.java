package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the AlertView library (com.bigkoo.alertview, not served): a small dialog with a
 * title, a message, destructive and other buttons and a cancel button, shown in the middle
 * (Style.Alert) or at the bottom (Style.ActionSheet). A button press dismisses the dialog and
 * calls the listener with the button's position: destructive buttons first from 0, then the
 * other buttons, and -1 for cancel.
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    public static final int CANCELPOSITION = -1;

    private final Dialog dialog;
    private final OnItemClickListener onItemClickListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        List<String> buttons = new ArrayList<>();
        if (destructive != null) buttons.addAll(Arrays.asList(destructive));
        int destructiveCount = buttons.size();
        if (others != null) buttons.addAll(Arrays.asList(others));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, TextUtils.isEmpty(msg) ? pad : pad / 2);
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(msg)) {
            TextView msgView = new TextView(context);
            msgView.setText(msg);
            msgView.setTextSize(15);
            msgView.setGravity(Gravity.CENTER);
            msgView.setPadding(pad, 0, pad, pad);
            root.addView(msgView);
        }
        // Alert lays the buttons side by side (cancel first) when there are at most two of them;
        // otherwise, and in an action sheet, they stand one under the other with cancel last.
        boolean row = style == Style.Alert && buttons.size() + (cancel != null ? 1 : 0) <= 2;
        LinearLayout buttonBox = new LinearLayout(context);
        buttonBox.setOrientation(row ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (row && cancel != null) {
            buttonBox.addView(button(context, cancel, CANCELPOSITION, false, pad), params(row));
        }
        for (int i = 0; i < buttons.size(); i++) {
            buttonBox.addView(button(context, buttons.get(i), i, i < destructiveCount, pad), params(row));
        }
        if (!row && cancel != null) {
            buttonBox.addView(button(context, cancel, CANCELPOSITION, false, pad), params(row));
        }
        root.addView(buttonBox);
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * (style == Style.Alert ? 0.8f : 1f)),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(style == Style.Alert ? Gravity.CENTER : Gravity.BOTTOM);
        }
    }

    private static LinearLayout.LayoutParams params(boolean row) {
        return row ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView button(Context context, String text, final int position, boolean destructive, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
        button.setTextColor(destructive ? Color.rgb(0xE0, 0x3C, 0x3C) : Color.rgb(0x1E, 0x88, 0xE5));
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return button;
    }

    /**
     * A cancelable AlertView closes on back or on a touch outside, without calling the listener.
     */
    public AlertView setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
