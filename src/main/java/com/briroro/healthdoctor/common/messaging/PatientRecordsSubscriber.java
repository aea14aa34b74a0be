/*
 * Handles the response for one patient's full record list. It remembers which patient was selected
 * when the request was made and saves the received records only if that patient is still selected.
 * In every outcome it then reloads the currently selected patient's records from the local
 * database, sorts them oldest first into the service and posts event 6.
 */
package com.briroro.healthdoctor.common.messaging;

import android.content.Context;

import com.briroro.healthdoctor.common.base.NewBaseSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.talvetra.healthdoctor.data.database.bean.PatientAllRecordBean;
import org.talvetra.healthdoctor.domainbean.UpdatePatientAllRecordBean;
import org.talvetra.healthdoctor.eventdefine.PatientCaseEvent;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.greenrobot.eventbus.EventBus;

final class PatientRecordsSubscriber extends NewBaseSubscriber {
    final PatientCaseService service;
    private final Object requestedPatientId;

    PatientRecordsSubscriber(PatientCaseService patientService, Context context) {
        super(context);
        service = patientService;
        // Captured at construction, so a later change to service.patientId can be detected in
        // onSuccess.
        requestedPatientId = patientService.patientId;
    }

    @Override
    public final void onSuccess(Object obj) {
        List<PatientAllRecordBean> recordList = ((UpdatePatientAllRecordBean) (obj)).getRecordList();
        if (!Objects.equals(requestedPatientId, service.patientId)) {
            // The selected patient changed since the request; these records belong to another patient.
            reloadPatientRecords();
            return;
        }
        for (PatientAllRecordBean patientAllRecordBean : recordList) {
            // Records with type 2, 3 or 4 are skipped and never saved.
            if (patientAllRecordBean.getType() < 5
                    && patientAllRecordBean.getType() >= 2) {
                continue;
            }
            // patientId matches the one the records were requested for.
            patientAllRecordBean.setPatientid(service.patientId);
            service.patientAllRecordDao.save(patientAllRecordBean);
        }
        reloadPatientRecords();
    }

    @Override
    public final void onFailure() {
        // just load from local database.
        reloadPatientRecords();
    }

    private void reloadPatientRecords() {
        List<PatientAllRecordBean> allRecords = new ArrayList<>();
        try {
            // On an exception patientRecords keeps its earlier list, which is still sorted and
            // announced below; a null result sets it to null and stops without an event.
            allRecords = service.patientAllRecordDao.findByPatientId(service.patientId);
            int size = 0;
            if (allRecords != null) {
                size = allRecords.size();
            }
            LogUtils2.log("corefee.PatientCaseService", "refreshPatientAllRecords():" + size);
            service.patientRecords = allRecords;
        } catch (Exception exception) {
            LogUtils2.error("corefee.PatientCaseService", "reloadPatientList Exception. " + exception.getMessage());
        }
        if (service.patientRecords == null) {
            return;
        }
        // The sort works in place on the list the DAO returned.
        Collections.sort(service.patientRecords, new PatientRecordTimeComparator(service));
        EventBus.getDefault().post(new PatientCaseEvent(6));
    }
}
