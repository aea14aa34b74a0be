/*
 * Handles the picture step of a patient case record. It lists the record's pictures, lets the user
 * add or view them, and then either keeps the whole record as a draft or uploads it. initView
 * reads the record id, case type and case time from the host activity's intent. onResume rebuilds
 * picList from the database (in draft mode) plus the pictures held by TagSaveUtil. Both button
 * paths call saveDraftToDb before saveRecord, so the cached form fields and the pictures are
 * already stored when saveRecord reads them back to mark a draft or start the material, picture
 * and record uploads.
 */
package org.talvetra.healthdoctor.module.patientcase;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.adapter.DataSource;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.MaterialValueBean;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.config.DiseaseRecordType;
import org.talvetra.healthdoctor.data.database.MaterialCacheDao;
import org.talvetra.healthdoctor.data.database.DbHelper;
import org.talvetra.healthdoctor.data.database.MaterialSaveLocalDao;
import org.talvetra.healthdoctor.data.database.YlDiseaseRecordDao;
import org.talvetra.healthdoctor.data.database.YlPicDao;
import org.talvetra.healthdoctor.data.database.bean.MaterialCachBean;
import org.talvetra.healthdoctor.data.database.bean.MaterialSaveLocolBean;
import org.talvetra.healthdoctor.data.database.bean.RecordBean;
import org.talvetra.healthdoctor.data.database.bean.YlDiseaseRecord;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.domainbean.AddMaterialsToServerBean;
import org.talvetra.healthdoctor.domainbean.BaseBean;
import org.talvetra.healthdoctor.domainbean.ZuoXinErJSONZhuanhuanBean;
import org.talvetra.healthdoctor.patientcase.ImageDataAdapter;
import org.talvetra.healthdoctor.patientcase.ShowBigImageActivity;
import org.talvetra.healthdoctor.patientcase.bean.RecordJSONExchangeBean;
import org.talvetra.healthdoctor.patientcase.bean.RecordToUploadBean;
import org.talvetra.healthdoctor.patientcase.customview.MultiChooseUseDialogLayout;
import org.talvetra.healthdoctor.patientcase.customview.MutipleChooseLayout;
import org.talvetra.healthdoctor.patientcase.customview.MutipleInputInfoLayout;
import org.talvetra.healthdoctor.patientcase.customview.NewMultiInputInfoLayout;
import org.talvetra.healthdoctor.patientcase.customview.SingleCheckboxLayout;
import org.talvetra.healthdoctor.patientcase.customview.SingleChooseLayout;
import org.talvetra.healthdoctor.patientcase.customview.SingleInputInfoLayout;
import org.talvetra.healthdoctor.patientcase.customview.SingleInputInfoLayout2;
import org.talvetra.healthdoctor.patientcase.customview.TimePickerUseDialogLayout;
import org.talvetra.healthdoctor.utils.FileUtils2;
import org.talvetra.healthdoctor.utils.JsonUtils;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.utils.TagSaveUtil;
import com.briroro.healthdoctor.common.base.BaseFragment;
import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public final class CameraInfoFragment extends BaseFragment {

    private RelativeLayout addPicLayout;
    private ImageDataAdapter picAdapter;
    private ListView picListView;
    private TextView emptyHintView;
    /**
     * The pictures shown and saved for this record. onResume replaces this with a new list each
     * time, and review mode replaces it with the database list.
     */
    private List<YlPicBean> picList;
    private Application application;
    Activity activity;
    private Button finishButton;
    private Button draftButton;
    //load this fragment using draft box?
    private boolean draftMode;
    /**
     * Created lazily by getDbManager, so read it through that method rather than through this
     * field.
     */
    private DbManager dbManager;
    private YlPicDao picDao;
    private String token;
    /**
     * The case record id. The click listeners and UploadMaterialCallback read it, and it keys the
     * pictures, field rows and materials.
     */
    public String recordId;
    private String admissionNumber;
    private int diseaseType;
    private String cardId;
    private String docId;
    private long timePatientCase;
    private AddMaterialsToServerBean materialsToServer;
    View rootView;
    AddGeneralPatientActivity addActivity;
    private MaterialCacheDao materialCacheDao;
    /**
     * Set from the intent's "isCheck" extra. When true, onResume shows the stored pictures
     * read-only.
     */
    private boolean isReview = false;
    /**
     * Reset to 0 by UploadClickListener before the upload dialog opens.
     */
    public int uploadStep = 0;
    /**
     * Created by uploadRecord. Picture upload errors dismiss it as well.
     */
    private ProgressDialog progressDialog2;
    private YlDiseaseRecordDao diseaseDao;
    private AddGeneralPatientActivity generalActivity;
    /**
     * This and choiceRecord both come from the same DiseaseRecordType constant, so they are one
     * object that is refilled for every row saved.
     */
    private YlDiseaseRecord diseaseRecord;
    private YlDiseaseRecord choiceRecord;
    private ScrollView scrollView;
    private Activity attachedActivity;
    /**
     * Pictures read from the database in review mode. It stays null until loadPicsFromDb runs.
     */
    private List<YlPicBean> dbPicList;
    private List<? extends YlDiseaseRecord> diseaseRecordList;
    private RecordToUploadBean uploadBean;
    private List<? extends RecordJSONExchangeBean> recordJsonList;
    /**
     * JSON of the record's (field id, value) pairs. saveRecord builds it and uploadRecord sends
     * it; it stays null if saveRecord could not build it.
     */
    private String contentJson;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the record id across recreation under this key.
        outState.putString("recordId", recordId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AddGeneralPatientActivity; any other activity makes this cast throw
        // ClassCastException.
        generalActivity = (AddGeneralPatientActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera_info;
    }

    @Override
    protected void initView(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        super.initView(inflater, rootView, savedInstanceState);
        if (savedInstanceState != null) {
            recordId = savedInstanceState.getString("recordId");
        }
        activity = getActivity();
        application = getActivity().getApplication();
        materialCacheDao = new MaterialCacheDao(application);
        getArguments();
        isReview = getActivity().getIntent().getBooleanExtra("isCheck", false);
        // recordId is set from the "rid" intent extra after any value restored from the saved
        // state.
        recordId = getActivity().getIntent().getStringExtra("rid");
        diseaseType = getActivity().getIntent().getIntExtra("type", -1);
        cardId = getActivity().getIntent().getStringExtra("cardId");
        docId = getActivity().getIntent().getStringExtra("docid");
        // The case time in milliseconds, or 0 when the extra is missing. uploadRecord sends it
        // divided by 1000.
        timePatientCase = getActivity().getIntent().getLongExtra("time_patient_case", 0);
        draftMode = getActivity().getIntent().getBooleanExtra("draftbox", false);
        admissionNumber = getActivity().getIntent().getStringExtra("admissionNumber");
        this.rootView = rootView;

        LogUtils2.log(tag, "init()");
        diseaseDao = new YlDiseaseRecordDao(activity.getApplication(), diseaseType);
        diseaseRecord = DiseaseRecordType.fromOrdinal(diseaseType).record;
        choiceRecord = DiseaseRecordType.fromOrdinal(diseaseType).record;
        diseaseRecordList = new ArrayList<>();
        uploadBean = new RecordToUploadBean();
        recordJsonList = new ArrayList<>();
        picDao = new YlPicDao(application);
        addPicLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_camera_add);
        picListView = (ListView) rootView.findViewById(R.id.listview_add_pics);
        scrollView = (ScrollView) rootView.findViewById(R.id.camera_scrollView);
        finishButton = (Button) rootView.findViewById(R.id.camera_finish);
        draftButton = (Button) rootView.findViewById(R.id.btn_camera_caogaoxiang);
        picList = new ArrayList();
        token = UserPrefs.getString2(activity, "token");
        picAdapter = new ImageDataAdapter(activity, new DefaultPicCallback());
        // The list view has no adapter yet, so this returns without changing the height. onResume
        // sets the adapter and measures again.
        setListViewHeight(picListView);

        // Each listener holds this fragment and calls back into its package-visible members.
        addPicLayout.setOnClickListener(new EditPictureClickListener(this));

        finishButton.setOnClickListener(new UploadClickListener(this));
        draftButton.setOnClickListener(new SaveDraftClickListener(this));

    }

    /**
     * Restores the saved pictures of this record from the database and hides the editing controls.
     */
    private void loadPicsFromDb(View view) {
        LogUtils2.log(tag, "initData()");
        emptyHintView = (TextView) view.findViewById(R.id.txt_camera_info__no_view);
        addPicLayout.setVisibility(View.GONE);
        finishButton.setVisibility(View.GONE);
        draftButton.setVisibility(View.GONE);
        dbPicList = new ArrayList<>();
        try {
            // A database error leaves dbPicList as the empty list created above, so the empty hint
            // is shown.
            dbPicList = getDbManager().selector(YlPicBean.class).where("foreignid", "=", recordId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (dbPicList != null) {
            if (dbPicList.size() == 0) {
                emptyHintView.setVisibility(View.VISIBLE);
            }
            LogUtils2.log(tag, "list_pic_show.size(): " + dbPicList.size());
            // drop duplicate entries
            for (int i = 0; i < dbPicList.size(); i++) {
                for (int j = 0; j < i; j++) {
                    if (dbPicList.get(i).equals(dbPicList.get(j))) {
                        // Removing index i moves the next item into that slot, so i is stepped
                        // back to test it. Example: [A, B, A] removes the third item when i = 2
                        // and ends as [A, B].
                        dbPicList.remove(i);
                        i--;
                        break;
                    }
                }
            }
            // picList now refers to the database list itself, so later saves use these pictures.
            picList = dbPicList;
            picAdapter.replaceAll(picList);
            setListViewHeight(picListView);
        } else {
            LogUtils2.log(tag, "list2 空");
        }
    }

    /**
     * The shared end of both buttons. With isdraft true it stores a draft RecordBean and closes
     * the screen; with false it starts the material, picture and record uploads. Callers run
     * saveDraftToDb first, because the field rows read below come from it.
     */
    public void saveRecord(boolean isdraft) {
        LogUtils2.log(tag, "saveData()");
        // Blocks a second tap on the finish button while saving.
        finishButton.setClickable(false);
        if (!draftMode) {
            if (dbPicList != null) {
                LogUtils2.log(tag, dbPicList.size());
            } else {
                LogUtils2.log(tag, "nullllllllll");
            }
        }

        int size = picList.size();
        for (int i = 0; i < size; i++) {
            YlPicBean ylPicBean = picList.get(i);
            // Ties each picture to this record through foreignid.
            ylPicBean.setForeignid(recordId);
            try {
                // Deleting by local path first keeps one row per picture file. A failed delete is
                // only logged.
                picDao.deleteByLocalPath(ylPicBean.getLocalPath());
            } catch (Exception e) {
                e.printStackTrace();

            }
            // its row is gone, so it is saved as a new one
            ylPicBean.setId(0);
            picDao.save(ylPicBean);
        }

        try {
            List<ZuoXinErJSONZhuanhuanBean> diseaseRecordJsonTransformerBeanList = new ArrayList<>();
            // Reads back the field rows that saveDraftToDb wrote for this record and turns each
            // into a (newDiseaseId, value) pair for contentJson.
            diseaseRecordList = diseaseDao.findById(recordId);
            //患者病例内容和json数据
            for (int i = 0; diseaseRecordList != null && i < diseaseRecordList.size(); i++) {
                ZuoXinErJSONZhuanhuanBean bean = new ZuoXinErJSONZhuanhuanBean(diseaseRecordList.get(i).getNewDiseaseId(), diseaseRecordList.get(i).getValue());
                diseaseRecordJsonTransformerBeanList.add(bean);
            }
            // diseaseRecordList may be null
            if (diseaseRecordList != null) {
                getDbManager().saveOrUpdate(diseaseRecordList);
                contentJson = com.alibaba.fastjson.JSON.toJSONString(diseaseRecordJsonTransformerBeanList);
                // attachedActivity is the host kept by onAttach(Activity). It is cast here to
                // reach its material fragment.
                addActivity = (AddGeneralPatientActivity) attachedActivity;
                materialsToServer = addActivity.materialFragment.materialsToServer;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isdraft) {
            try {
                // RecordBean is looked up by its "id" column. A missing row gets a new bean with
                // idylRecord set.
                RecordBean record = getDbManager().selector(RecordBean.class).where("id", "=", recordId).findFirst();
                if (record == null) {
                    record = new RecordBean();
                    record.setIdylRecord(recordId);
                }
                // key2 "1" marks the record as a draft. uploadRecord writes "0" after a successful
                // upload and "1" again after a failure.
                record.setKey2("1");
                record.setAdmissionNumber(admissionNumber);
                // The draft keeps the case time in milliseconds, while the upload sends seconds.
                record.setUploadTime(String.valueOf(timePatientCase));
                record.setCurrentTime(System.currentTimeMillis() + "");
                record.setDiseaseType(diseaseType);
                getDbManager().saveOrUpdate(record);
                Toast.makeText(activity, "已保存", Toast.LENGTH_SHORT).show();
                // Success and failure end the same way: the cached field views and TagSaveUtil are
                // cleared and the activity closes.
                ViewGroupCache.firstViews.clear();
                ViewGroupCache.secondViews.clear();
                activity.finish();
                TagSaveUtil.clear();
            } catch (DbException e) {
                e.printStackTrace();
                Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                ViewGroupCache.firstViews.clear();
                ViewGroupCache.secondViews.clear();
                activity.finish();
                TagSaveUtil.clear();
            }
        } else {
            // Building the materials JSON also stores local copies, which UploadMaterialCallback
            // deletes once the server accepts them.
            String contengJson = buildMaterialsJson();

            // Runs on an io thread and reports to UploadMaterialCallback on the main thread. The
            // steps below do not wait for it.
            DoctorApi.getInstance().upLoadMaterialInfo(contengJson, recordId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(new UploadMaterialCallback(this));

            LogUtils2.log(tag, "\u6ca1\u6709\u8fdb\u8349\u7a3flllllllll");



            if (picList.size() != 0) {
                // Pictures are posted one request each from a plain background thread, and each
                // callback runs on its own. uploadRecord is called right away without waiting for
                // them.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < picList.size(); i++) {
                            final YlPicBean pic = picList.get(i);
                            // The body holds the record id, tags 1 to 5, the token, the case type
                            // as picType, and a compressed temporary copy of the picture file.
                            RequestParams params = new RequestParams(AppConfig.fileBaseUrl + "/sync/upload_pic.do");
                            params.addBodyParameter("idylRecord", recordId);
                            params.setConnectTimeout(5000);
                            // xUtils 3.8 sends a File as a file part only in a multipart body
                            params.setMultipart(true);
                            params.addBodyParameter("tag1",picList.get(i).getTag1());
                            params.addBodyParameter("tag2",picList.get(i).getTag2());
                            params.addBodyParameter("tag3",picList.get(i).getTag3());
                            params.addBodyParameter("tag4",picList.get(i).getTag4());
                            params.addBodyParameter("tag5",picList.get(i).getTag5());
                            params.addBodyParameter("token", token);
                            params.addBodyParameter("picType", diseaseType + "");
                            params.addBodyParameter("pic", FileUtils2.compressToTempFile(new File(picList.get(i).getLocalPath())));
                            x.http().post(params, new Callback.CommonCallback<String>() {

                                @Override
                                public void onSuccess(String result) {
                                    LogUtils2.log(tag, "test onResponse " + result);
                                    BaseBean bean = com.alibaba.fastjson.JSON.parseObject(result, BaseBean.class);
                                    // ret_code 0 means accepted, and the returned server_path is
                                    // stored on the picture row. Any other code leaves the row
                                    // unchanged.
                                    if (bean.getRet_code() == 0) {
                                        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(bean.getData());
                                        pic.setServerPath(json.getString("server_path"));
                                        picDao.save(pic);
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    // A failed or cancelled picture upload closes the record
                                    // progress dialog if it is showing.
                                    if (progressDialog2 != null && progressDialog2.isShowing())
                                        progressDialog2.dismiss();
                                }

                                @Override
                                public void onCancelled(CancelledException cex) {
                                    if (progressDialog2 != null && progressDialog2.isShowing())
                                        progressDialog2.dismiss();
                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        }
                    }
                }).start();
                // Both branches end in uploadRecord. With no pictures, only the materials and the
                // record are sent.
                uploadRecord();
            } else {
                LogUtils2.log(tag, "wewwwwwwwwwwwww");
                uploadRecord();
            }
        }
    }

    /**
     * Stores each cached material locally for this record and returns the material values as JSON.
     */
    public String buildMaterialsJson() {
        List<MaterialValueBean> list = new ArrayList<>();
        List<MaterialCachBean> caches = materialCacheDao.findAll2();
        MaterialSaveLocalDao materialSaveLocalDao = new MaterialSaveLocalDao(getActivity().getApplication());
        // With no cache rows, nothing is stored locally and the returned JSON is built from an
        // empty list.
        if (caches == null) {
            caches = new ArrayList<MaterialCachBean>();
        }
        for (int i = 0; i < caches.size(); i++) {
            MaterialSaveLocolBean materialSaveLocolBean = new MaterialSaveLocolBean();
            // Each cached material adds three entries: its id and its pid with empty values, then
            // its typeId with the sum. Two cache rows give six entries.
            MaterialValueBean bean = new MaterialValueBean();
            bean.materialId = caches.get(i).getId();
            bean.value = "";
            list.add(bean);

            MaterialValueBean bean2 = new MaterialValueBean();
            bean2.materialId = caches.get(i).getPid();
            bean2.value = "";
            list.add(bean2);

            MaterialValueBean bean3 = new MaterialValueBean();
            bean3.materialId = caches.get(i).getTypeId();
            bean3.value = caches.get(i).getSum();
            list.add(bean3);

            materialSaveLocolBean.setTypeId(caches.get(i).getTypeId());
            materialSaveLocolBean.setSum(caches.get(i).getSum());
            materialSaveLocolBean.setBeizhu(caches.get(i).getBeizhu());
            materialSaveLocolBean.setName(caches.get(i).getName());
            materialSaveLocolBean.setId(caches.get(i).getId());
            materialSaveLocolBean.setPid(caches.get(i).getPid());
            materialSaveLocolBean.setFirstName(caches.get(i).getFitstName());
            materialSaveLocolBean.setRecordId(recordId);
            // Saved with this recordId so UploadMaterialCallback can delete these rows after the
            // server accepts the materials.
            materialSaveLocalDao.save(materialSaveLocolBean);
        }
        return JsonUtils.toJson(list);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils2.log(tag, "onResume()");
        // picList is rebuilt from scratch on every resume, so it reflects the database and
        // TagSaveUtil each time the fragment returns.
        picList = new ArrayList<>();
        // In draft mode, the pictures saved earlier for this record come first.
        if (draftMode) {
            try {
                List<YlPicBean> all = getDbManager().selector(YlPicBean.class).where("foreignid", "=", recordId).findAll();
                if (all != null) {
                    picList.clear();
                    picList.addAll(all);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        LogUtils2.log(tag, "TagSaveUtil.getDataBeans().size()==" + TagSaveUtil.getDataBeans().size());
        // Pictures held by TagSaveUtil are appended next. TagSaveUtil is cleared after a save or
        // upload and when the fragment detaches.
        if (TagSaveUtil.getDataBeans().size() != 0) {
            for (int i = 0; i < TagSaveUtil.getDataBeans().size(); i++) {
                picList.add(TagSaveUtil.getDataBeans().get(i));
            }
        }
        picAdapter.replaceAll(picList);
        picListView.setAdapter(picAdapter);
        picListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, ShowBigImageActivity.class);
                // The position indexes picList, which holds the same contents that were given to
                // the adapter above.
                intent.putExtra("LocalPath", picList.get(position).getLocalPath());
                intent.putExtra("ServerPath", picList.get(position).getServerPath());
                // "isPatientFilePic" is "true" outside review mode and empty in review mode.
                if (!isReview) {
                    intent.putExtra("isPatientFilePic", "true");
                } else {
                    intent.putExtra("isPatientFilePic", "");
                }

                Bundle bundle = new Bundle();
                // listPath and picIds are sent as null, so only the position and the two paths
                // identify the picture.
                bundle.putSerializable("listPath", null);
                bundle.putSerializable("picIds", null);
                bundle.putInt("position", position);
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });
        setListViewHeight(picListView);

        // Review mode then replaces the list with the database pictures and hides the edit
        // buttons.
        if (isReview) {
            LogUtils2.log(tag, "onResume isReview");
            if (rootView != null) {
                loadPicsFromDb(rootView);
                rootView.findViewById(R.id.camera_finish).setClickable(false);
            }
        }

    }

    /**
     * 重新计算 ListView 的高度
     **/
    private static void setListViewHeight(ListView listView) {
        if (listView != null) {
            // 获取ListView对应的适配器
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }

            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
                // A null convertView makes the adapter build a fresh view for each item just for
                // measuring.
                View listItem = listAdapter.getView(i, null, listView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // The height is the sum of the item heights plus one divider per gap. Three items of
            // 100 px with a 2 px divider give 300 + 2 × 2 = 304.
            params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listView.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符的高度
            // params.height设置ListView完全显示需要的高度
            listView.setLayoutParams(params);
        }
    }

    /** Writes the cached form fields and the pictures of this record to the database. */
    public void saveDraftToDb() {
        // In draft mode the record's old field rows are deleted first, so saving again does not
        // leave the earlier rows beside the new ones.
        if (draftMode) {
            diseaseDao.deleteById(recordId);
        }
        // Both cached field maps are written by the same routine, each only when it holds views.
        if (ViewGroupCache.firstViews.size() != 0) {
            saveDynamicFields(ViewGroupCache.firstViews);
        }
        LogUtils2.log(tag, "SaveDataToDB() PreOperationFragment" + ViewGroupCache.firstViews.keySet());

        if (ViewGroupCache.secondViews.size() != 0) {
            saveDynamicFields(ViewGroupCache.secondViews);
        }
        LogUtil.debug(tag, "SaveDataToDB() DuringOperationFragment" + ViewGroupCache.secondViews.keySet());

        if (picList.size() != 0) {
            int size = picList.size();
            for (int i = 0; i < size; i++) {
                // Pictures are saved as they stand here. saveRecord later deletes them and saves
                // them again with the record id.
                picDao.save(picList.get(i));
            }
        }
    }


    /**
     * Sends the record content and closes the screen either way. Success marks the RecordBean as
     * synced; failure keeps it as a draft.
     */
    private void uploadRecord() {
        // Touching outside does not close the dialog. Both result paths dismiss it.
        progressDialog2 = new ProgressDialog(activity);
        progressDialog2.setCanceledOnTouchOutside(false);
        progressDialog2.show();
        progressDialog2.setMessage("病例上传中...");

        // uploadBean collects the same values that are passed to the request below.
        uploadBean.setToken(token);
        uploadBean.setCardId(cardId);
        uploadBean.setIdylRecord(recordId);
        uploadBean.setContent(contentJson);
        uploadBean.setDocid(docId);
        uploadBean.setType(diseaseType + "");
        // uploadBean and the request below both get the case time in seconds.
        uploadBean.setTime((timePatientCase / 1000) + "");
        uploadBean.setAdmissionNumber(admissionNumber);

        // The arguments are card id, record id, content JSON, doctor id, case type, time in
        // seconds, an empty string and the admission number. Example: a timePatientCase of 90500
        // gives "90".
        rx.Observable observable = DoctorApi.getInstance().uploadRecordInfoNew(
                cardId, recordId, contentJson, docId, diseaseType + "",
                timePatientCase / 1000 + "", "", admissionNumber).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io());

        observable.subscribe(new ErrorHandlingSubscriber(getActivity()) {
            @Override
            public void onSuccess(Object response) {
                try {
                    RecordBean bean = getDbManager().selector(RecordBean.class).where("id", "=", recordId).findFirst();
                    // hassync 1 with key2 "0" marks the record as uploaded and no longer a draft.
                    bean.setHassync(1);
                    bean.setKey2("0");
                    getDbManager().saveOrUpdate(bean);
                    TagSaveUtil.clear();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                ViewGroupCache.firstViews.clear();
                ViewGroupCache.secondViews.clear();

                if (progressDialog2 != null) {
                    progressDialog2.dismiss();
                }

                // RESULT_OK tells the calling activity that the record was uploaded.
                CameraInfoFragment.this.getActivity().setResult(Activity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void onFailure() {
                // Runs 2000 ms later on the main thread. It sets hassync 0 and key2 "1" so the
                // record stays a draft, then closes the screen even if the database write fails.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            RecordBean bean = getDbManager().selector(RecordBean.class).where("id", "=", recordId).findFirst();
                            bean.setHassync(0);
                            bean.setKey2("1");
                            bean.setAdmissionNumber(admissionNumber);
                            getDbManager().saveOrUpdate(bean);
                            TagSaveUtil.clear();
                            Toast.makeText(activity, "网络不稳定，上传失败，已保存到草稿箱", Toast.LENGTH_SHORT).show();
                            ViewGroupCache.firstViews.clear();
                            ViewGroupCache.secondViews.clear();
                        } catch (DbException e) {
                            Toast.makeText(activity, "本地写入失败，请重新上传", Toast.LENGTH_SHORT).show();
                            ViewGroupCache.firstViews.clear();
                            ViewGroupCache.secondViews.clear();
                            e.printStackTrace();
                        }

                        if (progressDialog2 != null) {
                            progressDialog2.dismiss();
                        }

                        activity.finish();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Passed to ImageDataAdapter in initView. It declares no members of its own.
     */
    private final class DefaultPicCallback implements DataSource<YlPicBean> {
    }

    /**
     * Writes a disease record row for each filled cached field. Each input type has its own test for
     * "filled", and every row goes to this record.
     */
    private void saveDynamicFields(HashMap<Integer, ViewGroup> group) {
        LogUtils2.log(tag, "saveData()", group.size());
        LogUtils2.log(tag, "saveData()", "recordId is " + recordId);
        LogUtils2.log(tag, "saveData()", "processor is " + diseaseDao);

        // Keys are field ids, and each value is the view that holds that field's input.
        for (int diseaseId : group.keySet()) {
            ViewGroup viewGroup = group.get(diseaseId);
            // A null newDiseaseId means "not filled"; only a branch that sets it again leads to
            // the save at the end of the loop.
            diseaseRecord.setNewDiseaseId(null);

            if (viewGroup instanceof SingleCheckboxLayout) {
                // A checked box is stored with an empty value, so the field id alone records the
                // answer.
                boolean checked = ((SingleCheckboxLayout) viewGroup).checked;
                if (checked) {
                    diseaseRecord.setIdylRecord(recordId);
                    diseaseRecord.setNewDiseaseId(String.valueOf(diseaseId));
                    diseaseRecord.setValue("");
                    // Primary key: the 13-digit current milliseconds followed by a random 10-digit
                    // number. The suffix lies from 1233465973 to 2233465972.
                    String time = System.currentTimeMillis() + String.valueOf((long) (Math.random() * 1000000000 + 1233465973));
                    diseaseRecord.setZhujian(time);
                }
            } else if (viewGroup instanceof SingleInputInfoLayout) {
                SingleInputInfoLayout inputInfoLayout = (SingleInputInfoLayout) viewGroup;
                if (inputInfoLayout.getResultStrNoSeperator() != null && !TextUtils.isEmpty(inputInfoLayout.getResultStrNoSeperator())) {
                    diseaseRecord.setIdylRecord(recordId);
                    diseaseRecord.setNewDiseaseId(String.valueOf(diseaseId));
                    diseaseRecord.setValue(inputInfoLayout.getResultStrNoSeperator());
                    diseaseRecord.setZhujian(System.currentTimeMillis() + String.valueOf((long)
                            (Math.random() * 1000000000 + 1233465973)));

                }
            } else if (viewGroup instanceof SingleInputInfoLayout2) {
                SingleInputInfoLayout2 inputInfoLayout = (SingleInputInfoLayout2) viewGroup;
                if (inputInfoLayout.getResultStrNoSeperator() != null && !TextUtils.isEmpty(inputInfoLayout.getResultStrNoSeperator())) {
                    diseaseRecord.setIdylRecord(recordId);
                    diseaseRecord.setNewDiseaseId(String.valueOf(diseaseId));
                    diseaseRecord.setValue(inputInfoLayout.getResultStrNoSeperator());
                    diseaseRecord.setZhujian(System.currentTimeMillis() + String.valueOf((long)
                            (Math.random() * 1000000000 + 1233465973)));

                }
            } else if (viewGroup instanceof MutipleChooseLayout) {
                /*保存病例时将多选型布局选择内容存入*/
                MutipleChooseLayout chooseInfoLayout = (MutipleChooseLayout) viewGroup;
                if (chooseInfoLayout.getResultStr() != null && !TextUtils.isEmpty(chooseInfoLayout.getResultStr())) {
                    // A multiple choice is saved only when its result string contains "1".
                    if (chooseInfoLayout.getResultStr().contains("1")) {

                        diseaseRecord.setIdylRecord(recordId);
                        diseaseRecord.setNewDiseaseId(String.valueOf(diseaseId));
                        diseaseRecord.setValue("");
                        diseaseRecord.setZhujian(System.currentTimeMillis() + String.valueOf((long)
                                (Math.random() * 1000000000 + 1233465973)));

                    }
                }
            } else if (viewGroup instanceof MutipleInputInfoLayout) {
                MutipleInputInfoLayout chooseInfoLayout = (MutipleInputInfoLayout) viewGroup;
                // Any non-empty result saves the field id with an empty value.
                if (chooseInfoLayout.getResultStr() != null && !TextUtils.isEmpty(chooseInfoLayout.getResultStr())) {
                    diseaseRecord.setIdylRecord(recordId);
                    diseaseRecord.setNewDiseaseId(String.valueOf(diseaseId));
                    diseaseRecord.setValue("");
                    diseaseRecord.setZhujian(System.currentTimeMillis() + String.valueOf((long)
                            (Math.random() * 1000000000 + 1233465973)));

                }
            } else if (viewGroup instanceof SingleChooseLayout) {
                SingleChooseLayout singleChooseLayout = (SingleChooseLayout) viewGroup;
                if (singleChooseLayout.getResultName() != null && !TextUtils.isEmpty(singleChooseLayout.getResultName())) {
                    LogUtils2.log(tag, "saveData()", "singleChooseLayout", singleChooseLayout.getResultName());
                    LogUtils2.log(tag, "saveData()", "singleChooseLayout", "getResultId", singleChooseLayout.getResultId());
                    diseaseRecord.setIdylRecord(recordId);
                    diseaseRecord.setNewDiseaseId(String.valueOf(diseaseId));
                    diseaseRecord.setValue("");
                    diseaseRecord.setZhujian(System.currentTimeMillis() + String.valueOf((long)
                            (Math.random() * 1000000000 + 1233465973)));
                    // choiceRecord is the same object as diseaseRecord: save the question row first.
                    diseaseDao.save(diseaseRecord);
                    //save choice record value
                    choiceRecord.setIdylRecord(recordId);
                    // The second row stores the chosen option's id in place of the field id.
                    choiceRecord.setNewDiseaseId(singleChooseLayout.getResultId() + "");
                    choiceRecord.setValue("");
                    choiceRecord.setZhujian(System.currentTimeMillis() + String.valueOf((long)
                            (Math.random() * 1000000000 + 1233465973)));
                    diseaseDao.save(choiceRecord);

                }
            } else if (viewGroup instanceof MultiChooseUseDialogLayout) {
                MultiChooseUseDialogLayout multiChooseUseDialogLayout = (MultiChooseUseDialogLayout) viewGroup;
                // Saved when at least one name is selected. The names themselves are not stored.
                if (multiChooseUseDialogLayout.selectedNames.size() != 0) {
                    diseaseRecord.setIdylRecord(recordId);
                    diseaseRecord.setNewDiseaseId(String.valueOf(diseaseId));
                    diseaseRecord.setValue("");
                    diseaseRecord.setZhujian(System.currentTimeMillis() + String.valueOf((long)
                            (Math.random() * 1000000000 + 1233465973)));

                }
            } else if (viewGroup instanceof TimePickerUseDialogLayout) {
                TimePickerUseDialogLayout timePicker = (TimePickerUseDialogLayout) viewGroup;
                // A time value of 0 counts as unset. Any other value is stored as its decimal
                // string.
                if (timePicker.getValue() != 0) {
                    diseaseRecord.setIdylRecord(recordId);
                    diseaseRecord.setNewDiseaseId(String.valueOf(diseaseId));
                    diseaseRecord.setValue(timePicker.getValue() + "");
                    diseaseRecord.setZhujian(System.currentTimeMillis() + String.valueOf((long)
                            (Math.random() * 1000000000 + 1233465973)));

                }
            } else if (viewGroup instanceof NewMultiInputInfoLayout) {
                NewMultiInputInfoLayout inputInfoLayout = (NewMultiInputInfoLayout) viewGroup;
                // Text is stored as typed; whitespace-only text counts as filled because
                // TextUtils.isEmpty only tests for length 0.
                if (!TextUtils.isEmpty(inputInfoLayout.getText())) {
                    diseaseRecord.setIdylRecord(recordId);
                    diseaseRecord.setNewDiseaseId(String.valueOf(diseaseId));
                    diseaseRecord.setValue(inputInfoLayout.getText());
                    diseaseRecord.setZhujian(System.currentTimeMillis() + String.valueOf((long)
                            (Math.random() * 1000000000 + 1233465973)));
                }
            }

            // Runs only for field ids whose view passed its test above; a single choice saved its rows already.
            if (diseaseRecord.getNewDiseaseId() != null && !(viewGroup instanceof SingleChooseLayout)) {
                diseaseDao.save(diseaseRecord);
            }
            LogUtils2.log(tag, "saveData()", diseaseRecord.toString());
            LogUtils2.log(tag, "saveData()", diseaseId);
        }
    }

    /**
     * Keeps the host in attachedActivity for saveRecord. The Context overload above sets
     * generalActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.attachedActivity = activity;
    }

    /**
     * Builds the database helper once and reuses its DbManager after that.
     */
    protected DbManager getDbManager() {
        if (dbManager == null) {
            dbManager = new DbHelper(application).getDbManager();
        }
        return dbManager;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the pictures held by TagSaveUtil when the fragment leaves its activity, so they
        // do not carry over into the next record.
        TagSaveUtil.clear();
    }
}
