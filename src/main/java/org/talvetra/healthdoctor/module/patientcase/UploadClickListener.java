/*
 * Resets the fragment's uploadStep and asks the user to confirm the upload in an AlertView. The
 * confirming choice continues in UploadConfirmListener, which holds this listener to reach the
 * fragment.
 */
package org.talvetra.healthdoctor.module.patientcase;

import android.view.View;

final class UploadClickListener implements View.OnClickListener {
    final CameraInfoFragment fragment;
    UploadClickListener(CameraInfoFragment fragment) {
        this.fragment=fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.uploadStep = 0;
        // The fragment's activity hosts the dialog, and setCancelable(true) lets it be dismissed
        // without a choice.
        new com.bigkoo.alertview.AlertView("病例上传", "上传后将无法修改和删除病例，\n确定上传么?", "取消", new String[]{"好的"}, null, fragment.activity, com.bigkoo.alertview.AlertView.Style.Alert, new UploadConfirmListener(this)).setCancelable(true).show();
    }
}
