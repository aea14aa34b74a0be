/*
 * Loads and caches case-related data by running requests from a dedicated background
 * HandlerThread. The constructor starts the thread, builds the DAOs, collects the names of stored
 * YlPicBean rows, reads the token and registers the service on EventBus. Work is queued as Handler
 * messages: 2 loads disease entries once and material each time, 4 clears the casePage preference,
 * 5 fetches index changes and 6 fetches the selected patient's records. Subscriber classes in this
 * package write results back into the package-private fields and post PatientCaseEvent
 * notifications, while the EventBus handler reloads the patient case list or queues message 5.
 */
package com.briroro.healthdoctor.common.messaging;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.data.database.MaterialListDao;
import org.talvetra.healthdoctor.data.database.DiseaseListDao;
import org.talvetra.healthdoctor.data.database.PatientAllRecordDao;
import org.talvetra.healthdoctor.data.database.PatientCaseDao;
import org.talvetra.healthdoctor.data.database.SimpleRecordDao;
import org.talvetra.healthdoctor.data.database.YlPicDao;
import org.talvetra.healthdoctor.data.database.bean.DiseaseListBean;
import org.talvetra.healthdoctor.data.database.bean.PatientAllRecordBean;
import org.talvetra.healthdoctor.data.database.bean.PatientCaseDbBean;
import org.talvetra.healthdoctor.data.database.bean.SimpleRecordBean;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.eventdefine.PatientCaseEvent;
import org.talvetra.healthdoctor.module.AppStarts;
import org.talvetra.healthdoctor.utils.Constants;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 病例数据服务，在后台线程加载病例、病种和素材数据。
 */

public final class PatientCaseService extends BaseMessage {
    public Map<String, List<Object>> dataCache;
    public String patientId;
    /**
     * Filled by PatientRecordsSubscriber with the selected patient's records, sorted oldest first.
     */
    List<PatientAllRecordBean> patientRecords;
    /**
     * Replaced wholesale by DiseaseSubscriber with the latest response list.
     */
    List<DiseaseListBean> diseaseList;
    DiseaseListBean currentDisease;
    /**
     * Pending to-do count from the last successful index-change response.
     */
    int waitTodoCount;
    DiseaseListDao diseaseDao;
    MaterialListDao materialDao;
    /**
     * Holds at most the five newest records after an error-path reload; after a successful index
     * change it holds the response's list as received.
     */
    List<SimpleRecordBean> recentRecords;
    /**
     * Stays null until an error-path reload in IndexChangeSubscriber finds records.
     */
    List<SimpleRecordBean> allRecords;
    SimpleRecordDao recordDao;
    List<PatientCaseDbBean> recentCases;
    PatientAllRecordDao patientAllRecordDao;
    private DataHandler handler;
    private PatientCaseDao patientCaseDao;
    /**
     * Replaced on each event-driven reload and used to rebuild patientHeadpics.
     */
    private List<PatientCaseDbBean> patientCases;
    private Map<String, String> patientHeadpics;
    private String token;
    private YlPicDao ylPicDao;
    private List<String> ylPicNames;
    /**
     * Set the first time message 2 is handled, so disease entries are requested once per service
     * instance.
     */
    boolean initialized;
    DoctorApi api;

    public PatientCaseService() {

        // 启动另一个线程
        HandlerThread ht = new HandlerThread("async_load_data");
        // Starting the thread first lets getLooper() below return its looper; a thread that has
        // not been started returns null.
        ht.start();
        handler = null;
        dataCache = new HashMap<String, List<Object>>();
        patientCases = new ArrayList();
        patientHeadpics = new HashMap();
        api = DoctorApi.getInstance();
        initialized = false;
        diseaseList = new ArrayList<DiseaseListBean>();
        recentRecords = new ArrayList<SimpleRecordBean>();
        allRecords = null;
        recentCases = new ArrayList<PatientCaseDbBean>();
        // 把另一个线程的handler挂接到主线程的数据服务里
        handler = new DataHandler(ht.getLooper());
        diseaseDao = new DiseaseListDao(AppStarts.getInstance());
        materialDao = new MaterialListDao(AppStarts.getInstance());
        ylPicDao = new YlPicDao(AppStarts.getInstance());
        recordDao = new SimpleRecordDao(AppStarts.getInstance());
        patientCaseDao = new PatientCaseDao(AppStarts.getInstance());
        patientAllRecordDao = new PatientAllRecordDao(AppStarts.getInstance());
        // findAll2 may return null or an empty list; either way ylPicNames stays empty.
        List<YlPicBean> all6 = ylPicDao.findAll2();
        ylPicNames = new ArrayList<>();
        if (null != all6 && all6.size() != 0) {
            for (YlPicBean y : all6) {
                ylPicNames.add(y.getName());
            }
        }
        token = UserPrefs.getString2(Constants.context, "token");
        // From here on the service receives PatientCaseEvent posts in onEventBackgroundThread.
        EventBus.getDefault().register(this);
    }

    // 在另外一个线程上处理消息
    public final void initLocalDb2() {
        LogUtil.log("corefee.PatientCaseService", "initLocalDb()");
        // Removing a pending message 2 before sending collapses repeated calls into one queued
        // load.
        handler.removeMessages(2);
        handler.sendEmptyMessage(2);

    }


    @Override
    public final void reload() {
        initLocalDb2();
    }

    @Override
    public final void clear() {
        // Unlike reload, pending clear messages are not removed, so each call queues one.
        handler.sendEmptyMessage(4);
    }

    private void refreshPatientHeadpics() {
        // Rebuilt from scratch; when two cases share a patientId, the later one in the sorted list
        // wins.
        patientHeadpics.clear();
        for (PatientCaseDbBean c : patientCases) {
            patientHeadpics.put(c.getPatientId(), c.getHeadpic());
        }

    }

    /**
     * 发出首页病例已更新的通知。
     */
    static void notifyHomePageRecordUpdated2() {
        LogUtils2.log("corefee.PatientCaseService", "notifyHomePageRecordUpdated()", "发出通知，首页病例加载完成");
        EventBus.getDefault().post(new PatientCaseEvent(4));
    }

    /**
     * 返回版本名称
     */
    public static String getVersionName() {
        // Returns null when the package lookup fails, and that null is passed on as the version
        // argument to API requests.
        String versionName = null;
        try {
            versionName =
                    Constants.context.getPackageManager()
                            .getPackageInfo(Constants.context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onEventBackgroundThread(PatientCaseEvent paramEvent) {
        LogUtils2.log("corefee.PatientCaseService", "onEventBackgroundThread" + paramEvent);
        // Only caseId 5 is handled: eventType 5 reloads cases synchronously on the EventBus
        // background thread, and eventType 7 queues message 5 on the handler thread.
        switch (paramEvent.caseId) {
            case 5:
                if (paramEvent.eventType == 5) {
                    List<PatientCaseDbBean> l = new ArrayList();
                    try {
                        // If findAll2 throws, l remains the empty list and patientCases keeps its
                        // old value, yet the sort, head-picture refresh and event 1 still run.
                        l = patientCaseDao.findAll2();
                        int size = 0;
                        if (l != null) {
                            size = l.size();
                        }
                        LogUtils2.log("corefee.PatientCaseService", "reloadPatientList():" + size);
                        patientCases = l;
                    } catch (Exception e) {
                        LogUtils2.error("corefee.PatientCaseService", "reloadPatientList Exception. " + e.getMessage());
                    }

                    // A null result has already been stored in patientCases; returning here skips
                    // event 1.
                    if (l == null) {
                        return;
                    }
                    // Sorting l also orders patientCases, since both refer to the same list after
                    // a successful load.
                    Collections.sort(l, new PatientCaseComparator(this));
                    refreshPatientHeadpics();
                    LogUtils2.log("corefee.PatientCaseService", "notifyPatientCaseUpdated()", "发出通知，病例库加载完成");
                    EventBus.getDefault().post(new PatientCaseEvent(1));

                } else if (paramEvent.eventType == 7) {
                    // Removing first keeps at most one index-change request queued.
                    handler.removeMessages(5);
                    handler.sendEmptyMessage(5);
                }


                break;
        }
    }

    /**
     * Runs on the async_load_data looper, so the cases execute one at a time in queue order.
     */
    private final class DataHandler extends Handler {
        public DataHandler(Looper paramLooper) {
            super(paramLooper);
        }

        @Override
        public final void handleMessage(Message paramMessage) {

            switch (paramMessage.what) {
                // 初始化数据库，把病例库存入数据库和缓存
                case 2:
                    LogUtils2.log("corefee.PatientCaseService", "Got message", "DATA_HANDLER_INIT_LOCAL_DB");
                    String str = UserPrefs.getString2(Constants.context, "casePage");
                    LogUtil.log("corefee.PatientCaseService", "bean:   " + UserPrefs.getString2(Constants.context, "casePage"));

                    UserPrefs.getString2(Constants.context, "casePage");
                    // casePage is reset to "0" on every load, while message 4 sets it to "".
                    UserPrefs.saveString(Constants.context, "casePage", "0");
                    if (!initialized) {
                        String types = "1";
                        initialized = true;
                        String offset = getEntryOffset(types);
                        saveDiscase(types, offset);
                        int caseType = 5;
                        // caseType runs from 5 to 11, so together with type "1" eight disease
                        // requests go out.
                        while (caseType < 12) {
                            saveDiscase(String.valueOf(caseType), offset);
                            caseType++;
                        }
                    }
                    // Material is requested on every message 2, even after the disease load has
                    // run once.
                    collectionMaterial();

                    break;
                case 4:
                    UserPrefs.getString2(Constants.context, "casePage");
                    LogUtil.error("corefee.PatientCaseService", "bean:   " + UserPrefs.getString2(Constants.context, "casePage"));
                    UserPrefs.getString2(Constants.context, "casePage");
                    UserPrefs.saveString(Constants.context, "casePage", "");
                    break;
                // 请求病历数据变更
                case 5:
                    LogUtils2.log("corefee.PatientCaseService", "更新本地病例updateHomePageRecordList");
                    ArrayList records = new ArrayList<>();
                    // No observeOn is applied, so IndexChangeSubscriber callbacks are not moved to
                    // the main thread.
                    api.getIndexChangeMessageNumber().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribe(new IndexChangeSubscriber(PatientCaseService.this));
                    break;
                // 刷新病人的病历请求
                case 6:
                    // Uses patientId as it is when the message is handled;
                    // PatientRecordsSubscriber captures that same value in its constructor.
                    DoctorApi.getInstance().getNewPatientRecords(patientId).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new PatientRecordsSubscriber(PatientCaseService.this, AppStarts.getContext()));
                    break;
            }
        }
    }

    private void saveDiscase(String types, String offset) {

        // Requests run on the io scheduler, and results are observed on the main thread, where
        // DiseaseSubscriber saves them.
        api.getDiseaseEntries(offset, types, getVersionName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new DiseaseSubscriber(PatientCaseService.this, types));

    }

    private void collectionMaterial() {
        // As in saveDiscase, the response is handled on the main thread, here by
        // MaterialSubscriber.
        DoctorApi.getInstance().getMaterialMessage("-1", getVersionName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new MaterialSubscriber(PatientCaseService.this));
    }

    /**
     * Every type gets the same offset, read once when the load starts: the time stored on the
     * disease row with id "1", or "0" when that row is absent.
     */
    private String getEntryOffset(String type) {
        String dbDiseaseTime = "0";
        DiseaseListBean disease = diseaseDao.findById2("1");
        if (null != disease) {
            dbDiseaseTime = disease.getDbDiseaseTime();
        }
        return dbDiseaseTime;
    }

}
