/*
 * Shows one patient's profile: header details, a list of case records, the CHA2 and HASBLED scores
 * and a horizontal row of note tags. A PatientDetailPresenter is injected and attached in
 * initView2, and initData then asks it for the patient's info and records. Results come back
 * through showPatientInfo, showPatientRecords or showLoadError. Tapping a record downloads its
 * full detail, writes it into several local DAOs and then opens the editor screen that matches the
 * record type. The "more" popup offers follow-up upload, chat, calling, a focus toggle, adding a
 * record and editing notes; results from the screens it opens return through onActivityResult.
 * Notes travel as one string joined by "&&".
 */
package org.talvetra.healthdoctor.module.patient;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.briroro.healthdoctor.common.base.BaseActivity;
import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.api.MessageDataCacheController;
import com.userinfo.helper.UserInfoHelper2;
import com.xxxrecylcerview.XXXRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.HomePageZuoXinErJieBean;
import org.talvetra.healthdoctor.bean.MaterialListBean;
import org.talvetra.healthdoctor.bean.MaterialValueBean;
import org.talvetra.healthdoctor.bean.PatientInfoBean;
import org.talvetra.healthdoctor.bean.PatientRecordItemBean;
import org.talvetra.healthdoctor.bean.PatientRecordsBean;
import org.talvetra.healthdoctor.bean.PatientScoresBean;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.config.DiseaseRecordType;
import org.talvetra.healthdoctor.data.database.MaterialListDao;
import org.talvetra.healthdoctor.data.database.MaterialSaveLocalWriter;
import org.talvetra.healthdoctor.data.database.PatientCaseDao;
import org.talvetra.healthdoctor.data.database.RecordDao;
import org.talvetra.healthdoctor.data.database.UnreadMesDao;
import org.talvetra.healthdoctor.data.database.YlDiseaseRecordDao;
import org.talvetra.healthdoctor.data.database.YlMemorandumDao;
import org.talvetra.healthdoctor.data.database.YlPicDao;
import org.talvetra.healthdoctor.data.database.bean.MaterialSaveLocolBean;
import org.talvetra.healthdoctor.data.database.bean.PatientCaseDbBean;
import org.talvetra.healthdoctor.data.database.bean.RecordBean;
import org.talvetra.healthdoctor.data.database.bean.UnreadMes;
import org.talvetra.healthdoctor.data.database.bean.YlDiseaseRecord;
import org.talvetra.healthdoctor.data.database.bean.YlMemorandumBean;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.domainbean.TodoUpdateRecordDetailBean;
import org.talvetra.healthdoctor.domainbean.UpdateRecordDetailBean;
import org.talvetra.healthdoctor.injection.AppComponentImpl;
import org.talvetra.healthdoctor.injection.AppModule;
import org.talvetra.healthdoctor.module.AppStarts;
import org.talvetra.healthdoctor.module.followup.ViewPatientFollowUpActivity;
import org.talvetra.healthdoctor.module.patient.adapter.PatientNotesAdapter;
import org.talvetra.healthdoctor.module.patient.adapter.PatientRecordAdapter;
import org.talvetra.healthdoctor.module.patient.contract.PatientDetailContract;
import org.talvetra.healthdoctor.module.patient.presenter.PatientDetailPresenter;
import org.talvetra.healthdoctor.module.patientcase.AddGeneralPatientActivity;
import org.talvetra.healthdoctor.module.referral.view.ReferralDetailActivity;
import org.talvetra.healthdoctor.patientcase.AddRecordActivity;
import org.talvetra.healthdoctor.patientcase.EditNewTagsActivity;
import org.talvetra.healthdoctor.patientcase.FollowUpCaseActivity;
import org.talvetra.healthdoctor.patientcase.PingFenDetailActivity;
import org.talvetra.healthdoctor.patientcase.customview.SearchPatientDialog;
import org.talvetra.healthdoctor.utils.AppExit;
import org.talvetra.healthdoctor.utils.CaseLabelManager;
import org.talvetra.healthdoctor.utils.ClickUtil;
import org.talvetra.healthdoctor.utils.IdCardUtils;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.widget.VSwipeRefreshLayout;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 患者个人信息界面
 */
public class PatientPersonalActivity extends BaseActivity implements PatientDetailContract.View {


    /**
     * Filled by the injection in initView2, which then attaches this activity as its view. Its
     * loadPatientInfo and loadPatientRecords answer through showPatientInfo, showPatientRecords or
     * showLoadError.
     */
    @Inject
    PatientDetailPresenter presenter11;
    @BindView(R.id.patient_personal_txt_name)
    TextView mNameTxt;
    @BindView(R.id.patient_personal_txt_age)
    TextView mAgeTxt;
    @BindView(R.id.patient_personal_txt_sex)
    TextView mSexTxt;
    @BindView(R.id.patient_personal_txt_HASBLED)
    TextView mHASBLEDTxt;
    @BindView(R.id.patient_personal_txt_CHA2)
    TextView mCHA2Txt;
    @BindView(R.id.patient_personal_txt_type)
    TextView mTypeTxt;
    @BindView(R.id.patient_personal_title_txt_hospital_number)
    TextView mHospitalNumberTxt;
    @BindView(R.id.patient_personal_ll_scores)
    LinearLayout mScoresLl;
    @BindView(R.id.patient_personal_recycler)
    XXXRecyclerView mRecyclerView;
    @BindView(R.id.patient_personal_refresh)
    VSwipeRefreshLayout mRefresh;
    @BindView(R.id.ll_no_internet)
    LinearLayout mLlNoInternet;//加载失败或没网络
    @BindView(R.id.patient_personal_img_special)
    ImageView mSpecialImg;
    @BindView(R.id.patient_personal_img_confirm)
    TextView mConfirmTxt;
    @BindView(R.id.patient_personal_img_more)
    ImageView mMoreImg;
    @BindView(R.id.patient_personal_cimg_head)
    CircleImageView mHead;
    @BindView(R.id.title_bar)
    RelativeLayout mRelTitlebar;
    /**
     * Horizontal list of note tags, with an add-tag footer appended in initData; it is hidden
     * whenever there are no notes to show.
     */
    @BindView(R.id.patient_personal_item_recycler)
    XXXRecyclerView mNotesRecyclerView;
    YlDiseaseRecordDao diseaseRecordDb;
    /**
     * materialDb and materialListDb are created again in every successful record-detail callback.
     * fillMaterialHierarchy reads materialListDb, so it can only run after that assignment.
     */
    MaterialSaveLocalWriter materialDb;
    List<MaterialSaveLocolBean> list;
    MaterialListDao materialListDb;
    List<MaterialListBean> list2;
    private PopupWindow popupWindow;
    private PatientCaseDao patientDbHelper;
    /**
     * focusPatientBean is reused across focus toggles; it carries patientId, cardId and the flag
     * written to the local patient table through patientDbHelper.
     */
    private PatientCaseDbBean patientCaseDb, focusPatientBean;
    private List<PatientRecordItemBean> items;
    private PatientRecordAdapter adapter;
    /**
     * records and info hold the last loaded data; onSaveInstanceState stores both so a recreated
     * activity can show them without loading again.
     */
    private PatientRecordsBean records;
    /**
     * patientId comes from the intent or saved state and is then replaced by info.patientId;
     * cardId and diseaseType are copied from info in showPatientInfo and stay null until it runs.
     */
    String patientId, cardId, diseaseType;
    PatientInfoBean info;
    /**
     * "1" means the patient is under special focus; any other value is treated as not focused. It
     * is set from info.focusPatient and flipped by the popup's focus item.
     */
    private String focusFlag = "0";
    private ImageView addTagsImg;
    private LinearLayout uploadVisitLayout, viewChatRecordLayout, contactPatientLayout, setFocusLayout, editNotesLayout;
    private LinearLayout addRecordLayout;
    private PatientNotesAdapter notesAdapter;
    /**
     * Backing list for notesAdapter, filled by splitting the "&&"-joined notes string or from the
     * "tags" result of request 13.
     */
    private List<String> patientNotes;
    RecordDao recordDb;
    YlPicDao picDb;
    /**
     * Score text taken from showPatientRecords for scores of type "0" and "1"; both stay null
     * until such scores arrive and are forwarded as-is by onScoresClick.
     */
    private String cha2Score, hasbledScore;
    /**
     * Read from the user-info JSON in initData and left at 0 when that is missing or unreadable;
     * only the value 1 sends type 9 records to ViewPatientFollowUpActivity.
     */
    int accountType = 0;

    /**
     * The only extra is "patient_id", which initData reads when there is no saved state.
     */
    public static void start(Context context, String patientId) {
        Intent intent = new Intent(context, PatientPersonalActivity.class);
        intent.putExtra("patient_id", patientId);
        context.startActivity(intent);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_patient_personal;
    }

    @Override
    protected final void initView2() {
        super.initView2();
        // Builds the component with an AppModule bound to this activity and its application, then
        // injects presenter11; the view is attached only if injection produced a presenter.
        AppComponentImpl.builder().setModule(new AppModule(this, getApplication())).build().inject(this);
        if (presenter11 != null) {
            presenter11.attachView(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the id and both loaded beans. info or records may still be null if their loads had
        // not finished; initData then loads whichever is missing.
        outState.putString("patient_id", patientId);
        outState.putSerializable("patient_bean", info);
        outState.putSerializable("patient_record_bean", records);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // accountType keeps its default of 0 when getUserInfo returns null or the key is absent,
        // since the JSONException is caught and only printed.
        UserInfoHelper2.init();
        JSONObject object = UserInfoHelper2.getUserInfo(PatientPersonalActivity.this);
        if (object != null) {
            try {
                accountType = object.getInt(AppConfig.followUpKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Both DAOs are used later by the record-detail callback to cache the downloaded record
        // and its pictures.
        recordDb = new RecordDao(getApplication());
        picDb = new YlPicDao(getApplication());
        // Saved state takes precedence over the intent, so a recreated activity keeps the patient
        // it showed, plus any beans it had loaded.
        if (savedInstanceState != null) {
            patientId = savedInstanceState.getString("patient_id");
            info = (PatientInfoBean) savedInstanceState.getSerializable("patient_bean");
            records = (PatientRecordsBean) savedInstanceState.getSerializable("patient_record_bean");
        } else {
            patientId = getIntent().getStringExtra("patient_id");
        }
        patientDbHelper = new PatientCaseDao(this.getApplication());
        patientCaseDb = new PatientCaseDbBean();
        focusPatientBean = new PatientCaseDbBean();
        items = new ArrayList<>();
        // The adapter wraps items; showPatientRecords later fills adapter.records directly.
        adapter = new PatientRecordAdapter(items, this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadable(false);
        // Pull-to-refresh reloads only the records, not the patient info; the spinner is stopped
        // by showPatientRecords or onRetry.
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                mRefresh.setRefreshing(true);
                presenter11.loadPatientRecords(patientId);
            }
        });
        //患者档案记录跳转详情
        adapter.listener = new PatientRecordAdapter.OnRecordClickListener() {
            @Override
            public final void onRecordClick(PatientRecordItemBean data) {
                // 防止多次点击
                if (!ClickUtil.isFastClick()) {
                    // The record type is parsed as an int, so a non-numeric type throws
                    // NumberFormatException here, which this listener does not catch. For example,
                    // "22" becomes 22.
                    final int caseType = Integer.parseInt(data.type);
                    // Types 2, 3 and 4 are rejected with the invalid-record toast before any
                    // request; for example "3" satisfies both bounds.
                    if (Integer.parseInt(data.type) >= 2 && Integer.parseInt(data.type) < 5) {
                        Toast.makeText(PatientPersonalActivity.this, "该记录无效", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The intent is built before the request and completed inside the success
                    // callback, so the extras set here are shared by every target screen.
                    final Intent intent = new Intent();
                    intent.putExtra("rid", data.idylRecord);
                    intent.putExtra("isCheck", true);
                    intent.putExtra("patientName", mNameTxt.getText().toString().trim());
                    intent.putExtra("cardId", cardId);
                    intent.putExtra("cardId", cardId);
                    // diseaseType is null until showPatientInfo runs and may not be numeric. In
                    // that case -1 is passed. Put as text: the case screens read it with getStringExtra.
                    try {
                        intent.putExtra("diseaseType", String.valueOf(Integer.parseInt(diseaseType)));
                    } catch (Exception e) {
                        intent.putExtra("diseaseType", "-1");
                    }
                    // Two types are routed without downloading anything: type 9 opens the
                    // follow-up viewer when accountType is 1, and type 22 opens the referral
                    // detail with "from" set to "view". A type 9 record under any other account
                    // type falls through to the download path.
                    if (Integer.parseInt(data.type) == 9 && accountType == 1) {
                        ViewPatientFollowUpActivity.startPatientPersonal(
                                PatientPersonalActivity.this, data.idylRecord, mNameTxt.getText().toString().trim(), "9");
                    } else if (Integer.parseInt(data.type) == 22) {
                        Intent intent1 = new Intent(PatientPersonalActivity.this, ReferralDetailActivity.class);
                        intent1.putExtra("from", "view");
                        intent1.putExtra("rid", data.idylRecord);
                        startActivity(intent1);
                    } else {
                        String idylRecord = data.idylRecord;
                        UpdateRecordDetailBean requestBean = new UpdateRecordDetailBean();
                        requestBean.setToken(UserPrefs.getString2(PatientPersonalActivity.this, "token"));
                        requestBean.setRecordId(idylRecord);
                        requestBean.setType(String.valueOf(caseType));
                        // The detail request runs on the io scheduler and delivers on the main
                        // thread, so the database writes and startActivity in onSuccess run on the
                        // UI thread.
                        rx.Observable base = DoctorApi.getInstance().getRecordDetailByRecordId(idylRecord, String.valueOf(caseType))
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
                        base.subscribe(new ErrorHandlingSubscriber(PatientPersonalActivity.this) {
                            @Override
                            public final void onSuccess(Object result) {
                                // Order inside the callback is materials, record, pictures,
                                // disease-specific rows, then intent extras and finally the screen
                                // launch, so every local save is finished before startActivity.
                                TodoUpdateRecordDetailBean beanCase = (TodoUpdateRecordDetailBean) result;
                                // Materials are cached only when the list is non-null and
                                // non-empty. Each entry with an empty value is skipped; the others
                                // are looked up in materialListDb by materialId, given their
                                // parent chain and saved.
                                if (beanCase.getYlMaterialDetaileds() != null && beanCase.getYlMaterialDetaileds().size() != 0) {
                                    materialDb = new MaterialSaveLocalWriter(getApplication());
                                    list = new ArrayList<>();
                                    materialListDb = new MaterialListDao(getApplication());
                                    list2 = new ArrayList<>();
                                    for (final MaterialValueBean m : beanCase.getYlMaterialDetaileds()) {
                                        MaterialSaveLocolBean bean = new MaterialSaveLocolBean();
                                        MaterialListBean bean2 = materialListDb.findById(m.materialId);
                                        if (!TextUtils.isEmpty(m.value)) {
                                            bean.setTypeId(m.materialId);
                                            bean.setSum(m.value);
                                            bean.setTypeId(bean2.getId());
                                            bean.setRecordId(m.idylRecord);
                                            // Walks up the parent links from this material so that
                                            // the saved bean also carries its top-level id and
                                            // name; see fillMaterialHierarchy for a trace.
                                            bean = fillMaterialHierarchy(bean2.getId(), bean);
                                            materialDb.save(bean);
                                        }
                                    }
                                }
                                LogUtils2.log(className, "decodeNew()", "start to deal recordBean");
                                RecordBean beanRecord = beanCase.getYlRecordBean();
                                // A type 9 case forces disease type 9 on the record before saving,
                                // so the switch below takes the disease-row branch with type 9
                                // whatever the server sent.
                                if (caseType == 9) {
                                    beanRecord.setDiseaseType(9);
                                }
                                recordDb.save(beanRecord);
                                LogUtils2.log(className, "decodeNew()", "start to deal pisc");
                                // getPics must be non-null. Each picture is saved before it is
                                // passed on to AppExit.addPicBean.
                                for (int c = 0; c < beanCase.getPics().size(); c++) {
                                    picDb.save(beanCase.getPics().get(c));
                                    AppExit.addPicBean(beanCase.getPics().get(c));
                                }
                                LogUtils2.log(className, "decodeNew()", "start to deal recordBean.getDiseaseType()");
                                // The ylTheOther payload is turned back into JSON with Gson and
                                // then parsed by fastjson into the bean class that the disease
                                // type selects.
                                Gson gson = new Gson();
                                String json = gson.toJson(beanCase.getYlTheOther());
                                // The branch is chosen by the record's disease type, not by
                                // caseType. Type 0 stores memorandum rows; 1, 5 to 11 store
                                // disease rows in the DAO for that type; any other type stores
                                // nothing extra.
                                switch (beanRecord.getDiseaseType()) {
                                    case 0:
                                        List<YlMemorandumBean> list2 = JSON.parseArray(json, YlMemorandumBean.class);
                                        YlMemorandumDao memorandumDb = new YlMemorandumDao(AppStarts.getInstance());
                                        for (YlMemorandumBean bean : list2) {
                                            memorandumDb.save(bean);
                                        }
                                        break;
                                    case 1:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                        // The DAO is built for this disease type, so rows of
                                        // different types go to their own store.
                                        diseaseRecordDb = new YlDiseaseRecordDao(AppStarts.getInstance(), beanRecord.getDiseaseType());
                                        List<HomePageZuoXinErJieBean> listBean = JSON.parseArray(json, HomePageZuoXinErJieBean.class);
                                        if (listBean != null && listBean.size() != 0) {
                                            // The row object is the record held by the constant
                                            // that DiseaseRecordType.fromOrdinal returns for this
                                            // disease type; null entries in the parsed list are
                                            // skipped.
                                            YlDiseaseRecord bean = DiseaseRecordType.fromOrdinal(beanRecord.getDiseaseType()).record;
                                            for (int i = 0; i < listBean.size(); i++) {
                                                if (listBean.get(i) != null) {
                                                    // The same bean object is refilled for each row, so
                                                    // zhujian is set again before every save to give
                                                    // each row its own key. The key is the current
                                                    // millis followed by a random number from 1233465973
                                                    // up to 2233465972.
                                                    bean.setZhujian(System.currentTimeMillis() + String.valueOf((long) (Math.random() * 1000000000 + 1233465973)));
                                                    bean.setNewDiseaseId(listBean.get(i).getDiseaseId());
                                                    bean.setValue(listBean.get(i).getValue());
                                                    bean.setIdylRecord(listBean.get(i).getIdylRecord());
                                                    diseaseRecordDb.save(bean);
                                                }
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                LogUtils2.log(className, "decodeNew()", "end to deal recordBean.getDiseaseType()");
                                // Materials are also passed as a Serializable extra whenever the
                                // list is non-null, including when it is empty.
                                if (beanCase.getYlMaterialDetaileds() != null) {
                                    intent.putExtra("patient_material", (Serializable) beanCase.getYlMaterialDetaileds());
                                }
                                intent.putExtra(" doctorVisitNote", beanCase.getDoctorVisitNote());
                                intent.putExtra("docName", beanCase.getYlRecordBean().getDocName());
                                // The time extra is set only when uploadTime is non-empty.
                                // diseaseTime is multiplied by 1000L, turning a seconds value such
                                // as 1500000000 into 1500000000000 milliseconds. Any exception
                                // leaves the extra out and the screen still opens.
                                try {
                                    if (!TextUtils.isEmpty(beanCase.getYlRecordBean().getUploadTime())) {
                                        if (beanCase.getYlRecordBean().getUploadTime().length() < 13) {
                                            intent.putExtra("time_patient_case", beanCase.getYlRecordBean().getDiseaseTime() * 1000L);
                                        } else {
                                            intent.putExtra("time_patient_case", beanCase.getYlRecordBean().getDiseaseTime() * 1000L);
                                        }
                                    }
                                } catch (Exception ex) {
                                }
                                // caseType 0 opens AddRecordActivity. Types 1 and 9 open
                                // FollowUpCaseActivity with an int "type" extra, and 5 to 8, 10
                                // and 11 open AddGeneralPatientActivity with the same extra.
                                // Unlisted types show the invalid-record toast.
                                switch (caseType) {
                                    case 0:
                                        intent.setClass(PatientPersonalActivity.this, AddRecordActivity.class);
                                        startActivity(intent);
                                        break;
                                    case 1:
                                        intent.putExtra("type", 1);
                                        intent.setClass(PatientPersonalActivity.this, FollowUpCaseActivity.class);
                                        startActivity(intent);
                                        break;
                                    case 5:
                                        intent.putExtra("type", 5);
                                        intent.setClass(PatientPersonalActivity.this, AddGeneralPatientActivity.class);
                                        startActivity(intent);
                                        break;
                                    case 6:
                                        intent.putExtra("type", 6);
                                        intent.setClass(PatientPersonalActivity.this, AddGeneralPatientActivity.class);
                                        startActivity(intent);
                                        break;
                                    case 7:
                                        intent.putExtra("type", 7);
                                        intent.setClass(PatientPersonalActivity.this, AddGeneralPatientActivity.class);
                                        startActivity(intent);
                                        break;
                                    case 8:
                                        intent.putExtra("type", 8);
                                        intent.setClass(PatientPersonalActivity.this, AddGeneralPatientActivity.class);
                                        startActivity(intent);
                                        break;
                                    case 9:
                                        intent.putExtra("type", 9);
                                        intent.setClass(PatientPersonalActivity.this, FollowUpCaseActivity.class);
                                        startActivity(intent);
                                        break;
                                    case 10:
                                        intent.putExtra("type", 10);
                                        intent.setClass(PatientPersonalActivity.this, AddGeneralPatientActivity.class);
                                        startActivity(intent);
                                        break;
                                    case 11:
                                        intent.putExtra("type", 11);
                                        intent.setClass(PatientPersonalActivity.this, AddGeneralPatientActivity.class);
                                        startActivity(intent);
                                        break;
                                    case 22:
                                        intent.putExtra("type", 22);
                                        intent.setClass(PatientPersonalActivity.this, ReferralDetailActivity.class);
                                        startActivity(intent);
                                    default:
                                        Toast.makeText(PatientPersonalActivity.this, "该记录无效", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }

                            @Override
                            public final void onFailure() {
                                // On failure only a toast is shown; no screen opens and none of
                                // the local saves above have run.
                                Toast.makeText(PatientPersonalActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        };
        patientNotes = new ArrayList<>();
        mNotesRecyclerView.setLoadable(false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mNotesRecyclerView.setLayoutManager(layoutManager2);
        notesAdapter = new PatientNotesAdapter(patientNotes, this);
        mNotesRecyclerView.setAdapter(notesAdapter);
        View view = LayoutInflater.from(this).inflate(R.layout.item_add_new_tags, mNotesRecyclerView, false);
        addTagsImg = (ImageView) view.findViewById(R.id.add_tags);
        mNotesRecyclerView.addFooterView(view);
        notesAdapter.listener = new PatientNotesAdapter.OnNoteClickListener() {
        };
        addTagsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
            }
        });

        // Beans restored from saved state are shown at once; only what is missing is requested
        // from the presenter.
        if (info != null) {
            showPatientInfo(info);
        } else {
            presenter11.loadPatientInfo(patientId);
        }
        if (records != null) {
            showPatientRecords(records);
        } else {
            presenter11.loadPatientRecords(patientId);
        }
    }

    @Override
    public final void showPatientInfo(PatientInfoBean info) {
        // Every delivery hides the error panel and stores the bean, so a later retry that succeeds
        // clears the error view.
        mLlNoInternet.setVisibility(View.GONE);
        this.info = info;
        diseaseType = info.diseaseType;
        if (info != null) {
            patientId = info.patientId;
        }
        cardId = info.cardId;
        // An admission number of "" or "-1" shows the not-uploaded text instead of the number.
        if (info.admissionNumber.equals("") || info.admissionNumber.equals("-1")) {
            mHospitalNumberTxt.setText("住院号未上传");
        } else {
            mHospitalNumberTxt.setText("住院号：" + info.admissionNumber);
        }
        // Sex is read from one ID-card character: index 16 for an 18-character card and index 14
        // otherwise. Char codes of '0' to '9' have the same parity as the digit, so '3' (code 51,
        // odd) shows 男 and '4' shows 女. A card shorter than the chosen index throws
        // StringIndexOutOfBoundsException.
        int step = 14;//老身份证
        if (info.cardId.length() == 18) {
            step = 16;//新身份证取17位
        }
        mAgeTxt.setText("" + IdCardUtils.getAge(info.cardId));
        mSexTxt.setText(info.cardId.charAt(step) % 2 == 0 ? "女" : "男");
        mNameTxt.setText("" + info.patientName);
        // An empty disease type shows the not-uploaded text; otherwise the type is parsed as an
        // int and mapped to its label by CaseLabelManager.
        if (TextUtils.isEmpty(info.diseaseType)) {
            mTypeTxt.setText("未上传病症信息");
        } else {
            mTypeTxt.setText(CaseLabelManager.getInstance().getLabel(Integer.parseInt(info.diseaseType)));
        }
        // The special icon shows only when focusPatient equals "1".
        if (!TextUtils.isEmpty(info.focusPatient) && info.focusPatient.equals("1")) {
            mSpecialImg.setVisibility(View.VISIBLE);
        } else {
            mSpecialImg.setVisibility(View.GONE);
        }
        // Notes are split on "&&", so "a&&b" fills the list with "a" and "b". Before a non-empty
        // split the list is cleared; an empty notes string only hides the row and leaves the list
        // as it was.
        if (!TextUtils.isEmpty(info.patientNotes)) {
            mNotesRecyclerView.setVisibility(View.VISIBLE);
            patientNotes.clear();
            for (int i = 0; i < info.patientNotes.split("&&").length; i++) {
                patientNotes.add(info.patientNotes.split("&&")[i]);
            }
            if (patientNotes.size() != 0) {
                notesAdapter.notifyDataSetChanged();
            } else {
                mNotesRecyclerView.setVisibility(View.GONE);
            }
        } else {
            mNotesRecyclerView.setVisibility(View.GONE);
        }
        // The copied flag decides the popup's focus label and which way the focus toggle goes
        // next.
        focusFlag = info.focusPatient;
        Glide.with(PatientPersonalActivity.this).load(AppConfig.imageBaseUrl + info.headpic).into(mHead);
    }

    @Override
    public final void showPatientRecords(PatientRecordsBean data) {
        // The spinner is stopped and the error view hidden on every delivery, including one with
        // no records.
        mLlNoInternet.setVisibility(View.GONE);
        mRefresh.setRefreshing(false);
        records = data;
        // A null or empty recordList leaves the previously shown rows in place rather than
        // clearing them.
        if (data.recordList != null && data.recordList.size() != 0) {
            PatientRecordAdapter adapter = this.adapter;
            List<PatientRecordItemBean> recordList = data.recordList;
            adapter.records.clear();
            adapter.records.addAll(recordList);
            adapter.notifyDataSetChanged();
        }
        // Type "0" fills CHA2 and type "1" fills HASBLED; the score text is shown unchanged with
        // "分" appended.
        if (data.scores != null && data.scores.size() != 0) {
            for (PatientScoresBean scoreBean : data.scores) {
                if (scoreBean.type.equals("0")) {//CHA2
                    mCHA2Txt.setText("CHA2:" + scoreBean.score + "分");
                    cha2Score = scoreBean.score;
                } else if (scoreBean.type.equals("1")) {//HASBLED
                    hasbledScore = scoreBean.score;
                    mHASBLEDTxt.setText("HASBLED:" + scoreBean.score + "分");
                }
                // Visibility is reset for each score in turn, so the last score in the list
                // decides it. For example, CHA2 "3" followed by HASBLED "-1" hides the row.
                if (scoreBean.score.equals("-1")) {
                    mScoresLl.setVisibility(View.GONE);
                } else {
                    mScoresLl.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final void showLoadError() {
        // The error panel's retry button runs refreshDataList, which requests both the info and
        // the records again.
        mLlNoInternet.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.patient_personal_img_more)
    public void moreClick(View view) {
        showPopupWindow(mMoreImg);
    }

    @OnClick(R.id.patient_personal_img_confirm)
    public void uploadTags(View view) {
        // Removes the entry at index patientNotes.size() - 1 from the adapter's list. The rest is
        // shown, made non-selectable and uploaded; the row is hidden when nothing remains.
        List<String> selectTagsList = notesAdapter.notes;
        selectTagsList.remove(patientNotes.size() - 1);
        if (selectTagsList.size() == 0) {
            mNotesRecyclerView.setVisibility(View.GONE);
        }
        patientNotes = selectTagsList;
        notesAdapter.selectable = false;
        notesAdapter.notifyDataSetChanged();
        saveNotes(selectTagsList);
    }

    @OnClick(R.id.btn_back)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.tv_retry_no_internet)
    public void refreshDataList() {
        // Both loads are issued together; each answer independently hides the error panel when it
        // arrives.
        presenter11.loadPatientInfo(patientId); //重新加载患者基本信息页面
        presenter11.loadPatientRecords(patientId);
    }

    @OnClick(R.id.patient_personal_ll_scores)
    public void onScoresClick(View view) {
        // Score details travel inside a Bundle under "patientData"; info.patientName is read, so
        // info must already be loaded, and a score not yet received is passed as null.
        Intent intent = new Intent(this, PingFenDetailActivity.class);
        Bundle data = new Bundle();
        data.putString("patientId", patientId);
        data.putString("patientName", info.patientName);
        data.putString("ScoreTotal1", cha2Score);
        data.putString("ScoreTotal2", hasbledScore);
        intent.putExtra("patientData", data);
        startActivity(intent);
    }

    @Override
    public final void showToast(String msg) {
        super.showToast(msg);
    }

    @Override
    public final void showProgress() {
        super.showProgress();
    }

    @Override
    public final void hideProgress() {
        super.hideProgress();
    }

    @Override
    public final void showProgressWithMessage(String message) {
        super.showProgressWithMessage(message);
    }

    /**
     * Besides the base retry handling, stops any pull-to-refresh spinner.
     */
    @Override
    public final void onRetry() {
        super.onRetry();
        mRefresh.setRefreshing(false);
    }

    /**
     * 递归找出当前id的父级对象
     */
    private MaterialSaveLocolBean fillMaterialHierarchy(String id, MaterialSaveLocolBean bean) {
        // Recurses through parent ids until one has pid "-1". For leaf L under P under root R, the
        // first call sets pid L, the next sets pid P and P's name, and the root call sets
        // firstName and id to R's. The bean ends with pid P, P's name and R as first name and id.
        // A leaf that is itself a root gets only firstName and id, and a cycle in pid links would
        // recurse without end.
        MaterialListBean bean2 = materialListDb.findById(id);//当前指标
        if (bean2.getPid().equals("-1")) {
            bean.setFirstName(bean2.getName());
            bean.setId(id);
        } else {
            bean.setPid(id);
            bean.setName(bean2.getName());
            bean = fillMaterialHierarchy(bean2.getPid(), bean);
        }
        return bean;
    }

    public void showPopupWindow(View parent) {
        // The popup and its item views are inflated anew on every open, so the layout fields
        // always point at the most recent popup.
        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.more_popup_dialog, null);
        ImageView iv_02 = (ImageView) contentView.findViewById(R.id.btn_tupian12);
        TextView tv_02 = (TextView) contentView.findViewById(R.id.btn_cancel);
        ImageView popu_iv = (ImageView) contentView.findViewById(R.id.popu_iv);
        uploadVisitLayout = (LinearLayout) contentView.findViewById(R.id.upload_visit);
        addRecordLayout = (LinearLayout) contentView.findViewById(R.id.patient_personal_pop_add_record);
        viewChatRecordLayout = (LinearLayout) contentView.findViewById(R.id.chakanliaotianjilv);
        contactPatientLayout = (LinearLayout) contentView.findViewById(R.id.lianxihuanzhe);
        setFocusLayout = (LinearLayout) contentView.findViewById(R.id.shezhiguanzhu);
        editNotesLayout = (LinearLayout) contentView.findViewById(R.id.patient_personal_pop_ll_edit_notes);
        popu_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // The focus item's icon and label reflect focusFlag at the moment the popup opens.
        if (focusFlag.equals("1")) {
            iv_02.setImageResource(R.drawable.cancel_follow);
            tv_02.setText("取消重点关注");
        } else {
            iv_02.setImageResource(R.drawable.add_follow);
            tv_02.setText("设置重点关注");
        }
        // A size of -1 in both directions is MATCH_PARENT; the popup is focusable and has a
        // background drawable set.
        popupWindow = new PopupWindow(contentView, -1, -1);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        int windowsWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int xWidth = popupWindow.getWidth();
        // Below API 24 the popup drops down from the title bar. From 24 on it is placed by hand at
        // the bar's bottom edge on screen: a bar at y = 72 with height 144 puts the popup at y =
        // 216.
        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(mRelTitlebar, 0, 0);
        } else {//7.0版本适配
            int[] location = new int[2];
            mRelTitlebar.getLocationOnScreen(location);
            int y = location[1];
            popupWindow.showAtLocation(mRelTitlebar, Gravity.NO_GRAVITY, 0, y + mRelTitlebar.getHeight());
        }
        uploadVisitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Request code 11 makes onActivityResult reload the records after a successful
                // follow-up upload.
                popupWindow.dismiss();
                Intent intent = new Intent(PatientPersonalActivity.this, FollowUpCaseActivity.class);
                intent.putExtra("name", info.patientName);
                intent.putExtra("cardid", info.cardId);
                intent.putExtra("havePatient", true);
                intent.putExtra("diseaseType", info.diseaseType);
                intent.putExtra("from", "patient");
                startActivityForResult(intent, 11);
            }
        });
        viewChatRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                popupWindow.dismiss();
                // The chat is found through the unread-message row stored under this patient id;
                // its team id opens the NIM team session. Without such a row only a toast is
                // shown.
                UnreadMesDao dao = new UnreadMesDao(AppStarts.getInstance());
                UnreadMes uMes = dao.findById(patientId);
                if (uMes == null) {
                    Toast.makeText(PatientPersonalActivity.this, "暂时没有聊天记录", Toast.LENGTH_SHORT).show();
                } else {
                    MessageDataCacheController.getInstance().setTeamId(uMes.getTeamId());
                    MessageDataCacheController.getInstance().setTypeVaule(uMes.getTeamId(), 0);
                    NimUIKit.startTeamSession(PatientPersonalActivity.this, uMes.getTeamId());
                }
            }
        });
        contactPatientLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                popupWindow.dismiss();
                // The dialog shows the name from the header; its button callback is set before the
                // dialog opens.
                SearchPatientDialog dialog = new SearchPatientDialog(PatientPersonalActivity.this);
                String name = mNameTxt.getText().toString();
                dialog.nameView.setText(name);
                dialog.buttonListener = new SearchPatientDialog.ButtonClickListener() {
                    @Override
                    public final void onButtonClick(int index) {
                        // Only index 1 acts: with a non-empty phone number it opens the system
                        // dialer prefilled with that number, since ACTION_DIAL does not place the
                        // call itself.
                        if (index == 0) {
                        } else if (index == 1) {
                            if (info.phoneNum == null || info.phoneNum.equals("")) {
                                return;
                            }
                            Intent dealIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.phoneNum));
                            PatientPersonalActivity.this.startActivity(dealIntent);
                        }
                    }
                };
                dialog.dialog.show();
            }
        });
        setFocusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                popupWindow.dismiss();
                // The view and focusFlag change before the request is sent. A failed request puts
                // them, and the locally stored flag, back to their earlier state.
                if (focusFlag.equals("1")) {//为1代表已经重点关注了，取消关注
                    mSpecialImg.setVisibility(View.GONE);
                    iv_02.setImageResource(R.drawable.add_follow);
                    tv_02.setText("设置重点关注");
                    popupWindow.dismiss();
                    focusFlag = "0";
                    rx.Observable recordsObservable = DoctorApi.getInstance().updateFocusToPatient(patientId, focusFlag)
                            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
                    recordsObservable.subscribe(new ErrorHandlingSubscriber(PatientPersonalActivity.this) {
                        @Override
                        public final void onSuccess(Object result) {
                        }

                        @Override
                        public final void onFailure() {
                            focusFlag = "1";
                            mSpecialImg.setVisibility(View.VISIBLE);
                            focusPatientBean.setFocusPatient(focusFlag);
                            if (!TextUtils.isEmpty(focusPatientBean.getCardId())) {
                                patientDbHelper.updateFocusPatient(focusPatientBean);
                            }
                        }
                    });
                    // The local focus flag is written right after the request is sent, and only
                    // when a card id is known; the failure callback writes the old flag back under
                    // the same condition.
                    focusPatientBean.setPatientId(info.patientId);
                    focusPatientBean.setCardId(cardId);
                    focusPatientBean.setFocusPatient(focusFlag);
                    if (focusPatientBean != null && !TextUtils.isEmpty(focusPatientBean.getCardId())) {
                        patientDbHelper.updateFocusPatient(focusPatientBean);
                    }
                    Toast.makeText(PatientPersonalActivity.this, "取消重点关注", Toast.LENGTH_SHORT).show();
                } else {//设置重点关注
                    mSpecialImg.setVisibility(View.VISIBLE);
                    iv_02.setImageResource(R.drawable.cancel_follow);
                    tv_02.setText("取消重点关注");
                    popupWindow.dismiss();
                    focusFlag = "1";
                    rx.Observable recordsObservable = DoctorApi.getInstance().updateFocusToPatient(patientId, focusFlag)
                            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
                    recordsObservable.subscribe(new ErrorHandlingSubscriber(PatientPersonalActivity.this) {
                        @Override
                        public final void onSuccess(Object result) {
                        }

                        @Override
                        public final void onFailure() {
                            focusFlag = "0";
                            mSpecialImg.setVisibility(View.GONE);
                            focusPatientBean.setFocusPatient(focusFlag);
                            if (!TextUtils.isEmpty(focusPatientBean.getCardId())) {
                                patientDbHelper.updateFocusPatient(focusPatientBean);
                            }
                        }
                    });
                    focusPatientBean.setPatientId(info.patientId);
                    focusPatientBean.setCardId(info.cardId);
                    focusPatientBean.setFocusPatient(focusFlag);
                    if (focusPatientBean != null && !TextUtils.isEmpty(focusPatientBean.getCardId())) {
                        patientDbHelper.updateFocusPatient(focusPatientBean);
                    }
                    Toast.makeText(PatientPersonalActivity.this, "设置重点关注", Toast.LENGTH_SHORT).show();
                }
            }
        });
        addRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Request code 12 makes onActivityResult reload the records after a record is
                // added.
                Intent intent = new Intent(PatientPersonalActivity.this, AddRecordActivity.class);
                Bundle input = new Bundle();
                input.putString("pid", info.patientId);
                input.putString("cardid", info.cardId);
                input.putString("name", info.patientName);
                intent.putExtras(input);
                startActivityForResult(intent, 12);
                popupWindow.dismiss();
            }
        });
        editNotesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor receives the current "&&"-joined notes string.
                EditNewTagsActivity.launch(PatientPersonalActivity.this, info.patientNotes);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 11 and 12 reload the records. Code 13 needs a non-null result whose extras carry
        // the "tags" list, which replaces the notes and is uploaded. Other codes and cancelled
        // results do nothing.
        if (resultCode == RESULT_OK) {//如果是编辑成功的操作
            if (requestCode == 11 || requestCode == 12) {
                presenter11.loadPatientRecords(info.patientId);
            } else if (requestCode == 13 && data != null && data.getExtras() != null) {
                // A "tags" list that is empty clears the notes and uploads the empty state;
                // info.patientNotes is not rewritten in that case, only by saveNotes on success.
                ArrayList<String> list = data.getStringArrayListExtra("tags");
                patientNotes.clear();
                for (int i = 0; i < list.size(); i++) {
                    patientNotes.add(list.get(i));
                }
                if (patientNotes.size() == 0) {
                    mNotesRecyclerView.setVisibility(View.GONE);
                    saveNotes(patientNotes);
                } else {
                    // Joins the tags the same way the server string is split: ["a", "b", "c"]
                    // becomes "a&&b&&c".
                    String poststring = "";
                    for (int i = 0; i < patientNotes.size(); i++) {
                        if (poststring.equals("")) {
                            poststring = patientNotes.get(i);
                        } else {
                            poststring = poststring + "&&" + patientNotes.get(i);
                        }
                    }
                    info.patientNotes = poststring;
                    mNotesRecyclerView.setVisibility(View.VISIBLE);
                    notesAdapter.notifyDataSetChanged();
                    saveNotes(patientNotes);
                }
            }
        }
    }

    /**
     * 上传患者标签
     */
    private void saveNotes(List<String> notes) {
        // Shows progress, joins the notes with "&&" and uploads them for info.patientId. An empty
        // list sends an empty string.
        super.showProgress();
        String notesStr = "";
        if (notes.size() != 0) {
            for (int i = 0; i < notes.size(); i++) {
                if (notesStr.equals("")) {
                    notesStr = notes.get(i);
                } else {
                    notesStr = notesStr + "&&" + notes.get(i);
                }
            }
        }
        // The upload runs on the io scheduler and reports on the main thread.
        rx.Observable recordsObservable = DoctorApi.getInstance().addOrEditNotesToPatient(notesStr, info.patientId)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        final String finalStr = notesStr;
        recordsObservable.subscribe(new ErrorHandlingSubscriber(PatientPersonalActivity.this) {
            @Override
            public final void onSuccess(Object result) {
                // info.patientNotes takes the uploaded string only after success; progress is
                // hidden on both outcomes.
                info.patientNotes = finalStr;
                hideProgress();
            }

            @Override
            public final void onFailure() {
                hideProgress();
            }
        });
    }
}
