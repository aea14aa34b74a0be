/*
 * Starts the upload when position 0, the dialog's single "other" button, is chosen. It writes the
 * fields and pictures, then calls saveRecord(false).
 */
package org.talvetra.healthdoctor.module.patientcase;

final class UploadConfirmListener implements com.bigkoo.alertview.OnItemClickListener {
    final UploadClickListener listener;
    UploadConfirmListener(UploadClickListener listener) {
        this.listener=listener;
    }


    @Override
    public void onItemClick(int i) {
        if (i == 0) {
            listener.fragment.saveDraftToDb();
            listener.fragment.saveRecord(false);
        }
    }
}
