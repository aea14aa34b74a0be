/*
 * Builds a dialog with an hour picker, a minute picker and confirm and cancel buttons. The
 * builder's build inflates the layout, fills both pickers with string items and wires the buttons
 * to the caller's listeners. selectHour and selectMinute then move a picker to an item, so they
 * only work after build. The pickers stay reachable through the builder's public fields.
 */
package org.talvetra.healthdoctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.widget.lib.PickerView2;

/**
 * 选择小时和分钟的自定义Dialog
 */
public final class PickerDialog extends Dialog{

    public PickerDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static final class PickerDialogBuilder {
        private Context context;
        /**
         * Both listeners must be set before the matching button is tapped; each click calls its
         * listener with the dialog.
         */
        public DialogInterface.OnClickListener confirmListener;
        public DialogInterface.OnClickListener cancelListener;

        private List<String> hourItems = new ArrayList<>();
        private List<String> minuteItems = new ArrayList<>();

        public PickerView2 hourPicker;
        public PickerView2 minutePicker;

        public PickerDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Finds the value by exact string match, so "7" selects index 7, while "07" matches
         * nothing and leaves the picker unchanged. Before build the list is empty, so the call has
         * no effect.
         */
        public final void selectHour(String value){
            for (int i = 0; i < hourItems.size(); i++) {
                if (hourItems.get(i).equals(value)){
                    hourPicker.setSelected(i);
                    break;
                }
            }
        }

        public final void selectMinute(String value){
            for (int i = 0; i < minuteItems.size(); i++) {
                if (minuteItems.get(i).equals(value)){
                    minutePicker.setSelected(i);
                    break;
                }
            }
        }

        public final PickerDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final PickerDialog dialog = new PickerDialog(context);
            View layout = inflater.inflate(R.layout.dialog_layout_two, null);

            hourPicker = (PickerView2) layout.findViewById(R.id.picker_hour);
            minutePicker = (PickerView2) layout.findViewById(R.id.picker_minute);

            hourItems = new ArrayList<>();
            // Hours run "0" through "24" inclusive, 25 items, and each item's index equals its
            // number.
            for (int i = 0; i <= 24; i++) {
                hourItems.add(String.valueOf(i));
            }
            hourPicker.setData(hourItems);
            minuteItems = new ArrayList<>();
            // Minutes run 0 through 59 inclusive, 60 items.
            for (int i = 0; i < 60; i++) {
                minuteItems.add(String.valueOf(i));
            }
            minutePicker.setData(minuteItems);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.findViewById(R.id.sure).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and
                            // BUTTON_NEGATIVE, so a listener can tell the two buttons apart by the
                            // argument.
                            confirmListener.onClick(dialog, -1);
                        }
                    });
            layout.findViewById(R.id.cancel).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancelListener.onClick(dialog, -2);
                        }
                    });
            dialog.setContentView(layout);

            return dialog;
        }

    }


}
