/*
 * Wraps an Android Dialog inflated from the search-patient layout and passes each tap on its back
 * or tell button to a caller-supplied ButtonClickListener, after which the dialog dismisses
 * itself. The class has no show method, so callers fill nameView and show the public dialog field
 * directly.
 */
package org.talvetra.healthdoctor.patientcase.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.talvetra.healthdoctor.R;

/**
   查询患者信息的操作，以弹出框的形式
 */
public final class SearchPatientDialog {

    private Context context;
    public Dialog dialog;

    public interface ButtonClickListener{
        /**
         * @param which is button index, 0 for the back button and 1 for the tell button
         */
        public void onButtonClick(int which);
    }

    public TextView nameView;
    public ButtonClickListener buttonListener;
    private Button backButton,tellButton;

    public SearchPatientDialog(Context context){
        this.context = context;
        dialog = new Dialog(this.context, R.style.dialog);
        dialog.setContentView(R.layout.searchpatient_alertdialog_layout);
        backButton = (Button) dialog.findViewById(R.id.searchpatientactivity_back);
        tellButton = (Button) dialog.findViewById(R.id.searchpatientactivity_tell);
        nameView = (TextView) dialog.findViewById(R.id.searchpatientactivity_name);
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // buttonListener is called without a null check, so it must be assigned before the
                // dialog is shown; the listener runs before dismiss.
                buttonListener.onButtonClick(0);
                dialog.dismiss();
            }
        });
        tellButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                buttonListener.onButtonClick(1);
                dialog.dismiss();
            }
        });
    }
}
