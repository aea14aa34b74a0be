/*
 * Opens EditPictureActivity for the fragment's current record when the add-picture area is tapped.
 * It passes the fragment's recordId in the extras under "recordId", read at the time of the tap.
 */
package org.talvetra.healthdoctor.module.patientcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.talvetra.healthdoctor.patientcase.EditPictureActivity;

final class EditPictureClickListener implements View.OnClickListener {
    final CameraInfoFragment fragment;
    EditPictureClickListener(CameraInfoFragment fragment) {
        this.fragment=fragment;
    }


    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("recordId",fragment.recordId);
        Intent intent=new Intent(fragment.getActivity(),EditPictureActivity.class);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
