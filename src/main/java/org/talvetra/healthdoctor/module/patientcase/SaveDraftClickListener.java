/*
 * Saves the record as a draft. It writes the cached fields and pictures first, then calls
 * saveRecord(true), which marks the draft and closes the screen.
 */
package org.talvetra.healthdoctor.module.patientcase;

import android.view.View;

final class SaveDraftClickListener implements View.OnClickListener {
    final CameraInfoFragment fragment;
    SaveDraftClickListener(CameraInfoFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveDraftToDb();
        fragment.saveRecord(true);
    }
}
