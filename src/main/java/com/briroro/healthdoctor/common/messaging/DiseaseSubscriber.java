/*
 * Receives the disease-entry response for one requested type, replaces the service's disease list
 * with the received entries, stamps each with the response's disease time and saves it through the
 * disease DAO. Errors are only logged, together with the type.
 */
package com.briroro.healthdoctor.common.messaging;

import org.talvetra.healthdoctor.bean.DiseaseBean;
import org.talvetra.healthdoctor.data.database.bean.DiseaseListBean;
import org.talvetra.healthdoctor.utils.LogUtils2;

import rx.Subscriber;

final class DiseaseSubscriber extends Subscriber {
    final PatientCaseService service;
    final String type;

    DiseaseSubscriber(PatientCaseService patientService,String typeString) {
        service = patientService;
        type = typeString;
    }

    @Override
    public final void onNext(Object obj) {
        DiseaseBean bean = (DiseaseBean) obj;
        service.currentDisease = new DiseaseListBean();
        service.diseaseList = bean.diseaseList;
        // The stamped time is what getEntryOffset later reads back as the offset, from the row
        // with id "1" when such a row is saved.
        for (int i = 0; i < service.diseaseList.size(); i++) {
            service.diseaseList.get(i).setDbDiseaseTime(bean.dbDiseaseTime);
            service.diseaseDao.save(service.diseaseList.get(i));
        }

    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {

        LogUtils2.log("corefee.PatientCaseService", "onError"+type);
    }
}
