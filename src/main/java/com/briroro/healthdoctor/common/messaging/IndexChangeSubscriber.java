/*
 * Handles the index-change response. On success it stores the pending to-do count and the newest
 * simple records on the service, notifies the home page and persists the records. On an
 * ApiException it instead rebuilds the recent list from the local database: it queries stored
 * records, sorts them newest first with RecordTimeComparator and keeps at most five as
 * recentRecords before notifying. Other error types are only logged.
 */
package com.briroro.healthdoctor.common.messaging;

import java.util.Collections;
import java.util.List;

import org.talvetra.healthdoctor.api.ApiException;
import org.talvetra.healthdoctor.bean.IndexChangeMessageNumberBean;
import org.talvetra.healthdoctor.data.database.DbHelper;
import org.talvetra.healthdoctor.data.database.bean.SimpleRecordBean;
import org.talvetra.healthdoctor.module.AppStarts;
import org.talvetra.healthdoctor.utils.LogUtils2;

import rx.Subscriber;

import com.briroro.healthdoctor.common.data.DataManager;

final class IndexChangeSubscriber extends Subscriber {
    final PatientCaseService service;

    IndexChangeSubscriber(PatientCaseService patientService) {
        service = patientService;
    }

    @Override
    public final void onNext(Object obj) {
        IndexChangeMessageNumberBean bean = (IndexChangeMessageNumberBean) obj;
        LogUtils2.log("corefee.PatientCaseService", "UpdateSubscriberNew THREAD is: " + Thread.currentThread().getId());
        List<SimpleRecordBean> recentRecords = bean.newRecords;
        service.waitTodoCount = bean.waitTodoMessageNumber;
        service.recentRecords = recentRecords;
        // The notification goes out before the loop below saves the records, so at that moment the
        // database may not yet hold them.
        PatientCaseService.notifyHomePageRecordUpdated2();
        for (int i = 0; i < recentRecords.size(); i++) {
            service.recordDao.save(recentRecords.get(i));
        }
        LogUtils2
                .log("corefee.PatientCaseService", "UpdateSubscriberNew()", "end decode", "finish!");
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
        LogUtils2.log("corefee.PatientCaseService", "UpdateSubscriberNew THREAD is: " + Thread.currentThread().getId());
        if (throwable instanceof ApiException) {
            PatientCaseService patientService = service;
            LogUtils2.log("corefee.PatientCaseService", "reloadRecordList()");
            try {
                DataManager dataManager = DataManager.getInstance();
                if (dataManager.dbManager == null) {
                    dataManager.dbManager = new DbHelper(AppStarts.getInstance()).getDbManager();
                }
                // Selects stored records with a non-zero patientId and a type greater than "0",
                // ordered by time; the result is re-sorted by upload time further down.
                List allRecord = dataManager.dbManager.selector(SimpleRecordBean.class)
                        .where("patientId", "!=", Integer.valueOf(0))
                        .and("type", ">", "0").orderBy("time", true).findAll();
                // A null or empty result returns without notifying and leaves allRecords and
                // recentRecords unchanged.
                if (allRecord == null) {
                    return;
                }
                if (allRecord.size() <= 0) {
                    return;
                }
                patientService.allRecords = allRecord;
            } catch (Exception exception) {
                LogUtils2.log("corefee.PatientCaseService", "reloadRecordList Exception. " + exception.getMessage());
            }
            LogUtils2.log("corefee.PatientCaseService", "refreshPatientTrendsCache()",
                    patientService.allRecords == null ? 0 : patientService.allRecords.size());
            if (patientService.allRecords == null ||
                    patientService.allRecords.size() <= 0) {
                return;
            }
            Collections.sort(patientService.allRecords, new RecordTimeComparator(patientService));
            // subList keeps a view of the first five elements of allRecords, not a copy; for
            // example eight records give a recentRecords of the five newest.
            if (patientService.allRecords.size() > 5) {
                patientService.recentRecords = patientService.allRecords.subList(0, 5);
            } else {
                patientService.recentRecords = patientService.allRecords;
            }
            PatientCaseService.notifyHomePageRecordUpdated2();
        }
    }
}
