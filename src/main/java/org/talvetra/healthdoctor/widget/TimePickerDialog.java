/*
 * Builds a dialog with three scrolling number pickers and confirm/cancel buttons through a nested
 * builder. Builder.create() inflates the layout and fills the pickers with the strings "0"–"10",
 * "1"–"12" and "1"–"31". It wires each button to a listener supplied by the caller and keeps the
 * view and list references in public fields. selectHour and selectMinute map a value string to a
 * picker index through the lists that create() filled, so they only work after create() has run.
 */
package org.talvetra.healthdoctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.widget.lib.PickerView2;

/**
 * All content comes from Builder.create(); this class only fixes the R.style.Dialog theme.
 */
public final class TimePickerDialog extends Dialog {

    public TimePickerDialog(Context context) {
        super(context, R.style.Dialog);
    }

    /**
     * Every field stays null until create() runs, and create() overwrites all of them on each
     * call.
     */
    public static final class Builder {
        public PickerView2 hourPicker;
        public PickerView2 minutePicker;
        public PickerView2 dayPicker;
        /**
         * Holds eleven entries, "0" to "10", so an entry's index equals its number: "7" sits at
         * index 7.
         */
        public List<String> hours;
        /**
         * Backs minutePicker with "1" to "12", so the index is one less than the value: "3" sits
         * at index 2.
         */
        public List<String> months;
        public List<String> days;
        public TextView dateText;
        /**
         * Both listeners must be assigned before the user taps the matching button, because the
         * click handlers call them without a null check.
         */
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        private TextView hourLabel;
        private TextView minuteLabel;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Scans linearly and selects the first exact string match. A value not in the list, such
         * as "11", leaves the current selection unchanged.
         */
        public final void selectHour(String str) {
            for (int i = 0; i < hours.size(); i++) {
                if (hours.get(i).equals(str)) {
                    this.hourPicker.setSelected(i);
                    break;
                }
            }
        }

        /**
         * Works the same way over months and minutePicker, so "12" selects index 11.
         */
        public final void selectMinute(String str) {
            for (int i = 0; i < months.size(); i++) {
                if (months.get(i).equals(str)) {
                    this.minutePicker.setSelected(i);
                    break;
                }
            }
        }

        public final TimePickerDialog create() {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            TimePickerDialog dialog = new TimePickerDialog(this.context);
            // Inflating with a null root drops the layout_* attributes of the XML root, so the
            // size is given explicitly when the view is added below.
            View contentView = layoutInflater.inflate(R.layout.dialog_layout,
                    null);
            this.hourPicker = ((PickerView2) contentView
                    .findViewById(R.id.picker_hour));
            this.minutePicker = ((PickerView2) contentView
                    .findViewById(R.id.picker_minute));
            this.dayPicker = (PickerView2) contentView
                    .findViewById(R.id.picker_day);
            this.hourLabel = ((TextView) contentView.findViewById(R.id.textView3));
            this.minuteLabel = ((TextView) contentView.findViewById(R.id.textView4));
            this.dateText = ((TextView) contentView.findViewById(R.id.textView5));

            this.hours = new ArrayList<>();
            for (int j = 0; j <= 10; ++j) {
                hours.add(String.valueOf(j));
            }
            this.hourPicker.setData(this.hours);
            this.months = new ArrayList<>();
            for (int j = 1; j <= 12; ++j) {
                months.add(String.valueOf(j));
            }
            this.minutePicker.setData(this.months);

            this.days = new ArrayList<>();
            for (int j = 1; j <= 31; ++j) {
                days.add(String.valueOf(j));
            }
            this.dayPicker.setData(this.days);

            // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    -1, -2));

            contentView.findViewById(R.id.sure).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            // -1 equals DialogInterface.BUTTON_POSITIVE. Neither handler dismisses
                            // the dialog, so closing it is up to the listener.
                            Builder.this.positiveListener.onClick(
                                    dialog, -1);
                        }
                    });
            contentView.findViewById(R.id.cancel).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View view) {
                            // -2 equals DialogInterface.BUTTON_NEGATIVE.
                            Builder.this.negativeListener.onClick(dialog, -2);
                        }
                    });
            dialog.setContentView(contentView);
            return dialog;
        }
    }
}
