/*
 * Saves every material entry from the material response through the service's material DAO; a null
 * response, a null list or an empty list saves nothing, and errors are logged with their message.
 */
package com.briroro.healthdoctor.common.messaging;

import org.talvetra.healthdoctor.bean.MaterialBean;
import org.talvetra.healthdoctor.bean.MaterialListBean;
import org.talvetra.healthdoctor.utils.LogUtils2;

import rx.Subscriber;

final class MaterialSubscriber extends Subscriber {
    final PatientCaseService service;

    MaterialSubscriber(PatientCaseService patientservice) {
        service = patientservice;
    }

    @Override
    public final void onNext(Object obj) {
        MaterialBean materialbean = (MaterialBean) obj;
        // No in-memory field is updated here, so only the database reflects the response.
        if (materialbean != null && materialbean.materialList != null && materialbean.materialList.size() != 0) {
            for (MaterialListBean m : materialbean.materialList) {
                service.materialDao.save(m);
            }
        }
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
        LogUtils2.error("corefee.PatientCaseService", "log", throwable.getMessage());
    }
}
