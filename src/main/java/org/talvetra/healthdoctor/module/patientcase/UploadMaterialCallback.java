/*
 * Receives the result of the material upload that saveRecord starts. Each onNext deletes the local
 * material copies that buildMaterialsJson stored for the fragment's record. An error shows its
 * message in a toast and logs it under the fragment's tag.
 */
package org.talvetra.healthdoctor.module.patientcase;

import android.widget.Toast;

import org.talvetra.healthdoctor.data.database.MaterialSaveLocalDao;
import org.talvetra.healthdoctor.utils.LogUtil;

import rx.Observer;

final class UploadMaterialCallback implements Observer {

    final CameraInfoFragment fragment;
    UploadMaterialCallback(CameraInfoFragment fragment) {
        this.fragment=fragment;
    }


    @Override
    public void onNext(Object result) {
        LogUtil.debug("上传耗材", "耗材上传成功");
        MaterialSaveLocalDao materialSaveLocalDao = new MaterialSaveLocalDao(fragment.getActivity().getApplication());
        materialSaveLocalDao.deleteByRecordId(fragment.recordId);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // fragment.addActivity is assigned in saveRecord only when the record's field rows were
        // found.
        Toast.makeText(fragment.addActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
        LogUtil.debug(fragment.tag, e.getMessage());
    }
}
