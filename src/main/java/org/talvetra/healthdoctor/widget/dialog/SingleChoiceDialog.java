/*
 * Builds a centred dialog that shows a list. Tapping an item passes its position and its item
 * string to an optional listener and then dismisses the dialog. The constructor only stores the
 * context and display. build() creates both the list and the dialog, so setAdapter and
 * setCancelable must be called after it, and callers show the dialog through the public dialog
 * field.
 */
package org.talvetra.healthdoctor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.talvetra.healthdoctor.R;

/**
 * @ClassName: SingleChoiceDialog
 * @Description: 一个单选列表弹出框
 */

public final class SingleChoiceDialog {
    private Context context;
    public Dialog dialog;
    private Display display;
    private ListView listView;
    /**
     * Optional, because the item-click handler checks for null before calling it.
     */
    public OnItemChooseListener onItemChooseListener;

    public SingleChoiceDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Requires build() first, since listView is null until then. Every adapter item must be a
     * String, because the click handler casts each item to String.
     */
    public final SingleChoiceDialog setAdapter(BaseAdapter baseAdapter) {
        listView.setAdapter(baseAdapter);
        return this;
    }

    public final SingleChoiceDialog build() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.dialog_single_choose_layout, null);
        // The width is 250 raw pixels, not density-independent units, so it looks narrower on
        // denser screens.
        view.setLayoutParams(new LinearLayout.LayoutParams(
                250, LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        // 获取listView控件
        listView = (ListView) view.findViewById(R.id.listview_single_choose);
        //选择了其中一个选项之后
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An adapter item that is not a String makes this cast throw ClassCastException.
                String item = (String) parent.getAdapter().getItem(position);
                if (onItemChooseListener != null) {
                    onItemChooseListener.onItemChoose(position, item);
                }
                // The dialog closes whether or not a listener is set.
                dialog.dismiss();
            }
        });

        dialog = new Dialog(this.context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // Setting the gravity to CENTER makes the window centre itself rather than follow the
        // style's placement.
        dialog.getWindow().setGravity(Gravity.CENTER);

        return this;
    }

    /**
     * Requires build() first, because dialog is null until then, and returns this for chaining.
     */
    public final SingleChoiceDialog setCancelable() {
        dialog.setCancelable(true);
        return this;
    }

    //接口回调
    public interface OnItemChooseListener {
        public void onItemChoose(int position, String text);
    }
}
