/*
 * Lets a doctor compose a patient file entry from a title, free text that speech recognition can
 * fill, and a list of local pictures, then upload it. On create it asks the server for a unique
 * key, kept in uploadId, and loads title suggestions into a drop-down popup. In edit mode it first
 * seeds picPaths from the local picture cache for the patient. Finishing posts the text fields
 * with uploadId as picId. Only after a ret_code of 0 does a background thread post each picture
 * tagged with the same uploadId. The single picPaths list is shared by the grid adapter, the
 * picker, the big-image screen, EventBus deletions and the upload thread.
 */
package org.talvetra.healthdoctor.patientcase;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.CustomSubscriber;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.api.OldDoctorApi;
import org.talvetra.healthdoctor.api.bean.GetPatientDiseaseFileTitlesBeanResp;
import org.talvetra.healthdoctor.api.bean.NewUploadPatientDiseaseFileBeanResp;
import org.talvetra.healthdoctor.base.BaseActivity;
import org.talvetra.healthdoctor.bean.UuidBean;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.database.LocalPicPathDao;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.eventdefine.PatientFileUploadedEvent;
import org.talvetra.healthdoctor.eventdefine.ValueEvent;
import org.talvetra.healthdoctor.patientcase.adapter.ImageListAdapter;
import org.talvetra.healthdoctor.patientcase.bean.LocalPicPathBean;
import org.talvetra.healthdoctor.patientcase.bean.TalkBean;
import org.talvetra.healthdoctor.patientcase.bean.VoiceBean;
import org.talvetra.healthdoctor.utils.Constants;
import org.talvetra.healthdoctor.utils.FileUtils2;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Listens for clicks on the back, finish and picture-pick views; onClick tells them apart by view
 * id.
 */
public class AddPatientFileActivity extends BaseActivity implements View.OnClickListener {

    private ArrayList<TalkBean> talks = new ArrayList<>();
    private boolean hasVoice = false;
    /**
     * Read from a string extra and compared with "true", so null or any other text means a new
     * entry rather than an edit.
     */
    String isEdit;
    String patientId;
    /**
     * Collects the partial texts of one recognizer session; a new buffer is created each time the
     * voice area is released.
     */
    StringBuffer voiceResult;
    /**
     * Accumulates the text of every finished dictation, so a new session is appended after the
     * earlier ones, and the whole text is written into recordEdit, replacing what it held.
     */
    StringBuilder voiceAll;
    PopupWindow titlePopup;
    ImageView arrowIcon;
    /**
     * Local file paths of the shown pictures; ImageListAdapter holds this same list object, so any
     * change needs picAdapter.notifyDataSetChanged.
     */
    ArrayList<String> picPaths = new ArrayList<>();
    private boolean picsChanged = false;
    private List<File> picFiles = new ArrayList<>();
    private ArrayList<String> picIds = new ArrayList<>();
    /**
     * Only created by loadPicsFromDb, that is only in edit mode.
     */
    private LocalPicPathDao cacheDao;
    EditText recordEdit;
    EditText titleEdit;
    private ListView titleList;
    /**
     * Filled asynchronously from the server response; TitleAdapter reads this list directly.
     */
    List<String> titles;
    private TitleAdapter titleAdapter;
    private DoctorApi api;
    /**
     * Key issued by getUniqueKey; it stays null until that call succeeds, and while it is null the
     * finish button starts no upload.
     */
    String uploadId;

    private RelativeLayout voiceLayout;

    private ImageListAdapter picAdapter;

    private ImageView picPickButton;
    private TextView finishButton;
    private GridView picGrid;
    private ImageView backButton;
    private RelativeLayout titleLayout;

    /**
     * Wires the screen in this order: EventBus registration, speech setup, the key request, intent
     * extras, views and the picture grid, then the title popup and the two touch handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patient_file);
        // Paired with unregister in onDestroy; deletePic only receives ValueEvents while
        // registered.
        EventBus.getDefault().register(this);
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");

        // The request runs on an IO thread and reports on the main thread, so its result arrives
        // only after onCreate has returned; until then uploadId is null.
        DoctorApi.getInstance().getUniqueKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new ErrorHandlingSubscriber<UuidBean>(this) {
                    @Override
                    public void onSuccess(UuidBean data) {
                        uploadId = data.uuid;
                    }

                    // On failure uploadId keeps its null value, so tapping finish then does
                    // nothing.
                    @Override
                    public void onFailure() {
                    }
                });

        Intent intent = getIntent();
        // patientId is sent with the upload and used as the key for the local picture cache.
        patientId = intent.getStringExtra("patientId");
        isEdit = intent.getStringExtra("isEdit");


        LogUtil.log("info", "isEdit:" + isEdit);
        LogUtil.log("info", "patientId:" + patientId);

        voiceAll = new StringBuilder();
        voiceLayout = (RelativeLayout) findViewById(R.id.rl_voiceToTxt);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_selectTitle);
        recordEdit = (EditText) findViewById(R.id.et_addRecord);
        titleEdit = (EditText) findViewById(R.id.et_addTitle);
        backButton = (ImageView) findViewById(R.id.img_actionbar_goback);
        backButton.setOnClickListener(this);
        finishButton = (TextView) findViewById(R.id.tv_finish);
        finishButton.setOnClickListener(this);
        arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
        picGrid = (GridView) findViewById(R.id.gv_gridview);
        picPickButton = (ImageView) findViewById(R.id.iv_picMulPick);
        picPickButton.setOnClickListener(this);
        picAdapter = new ImageListAdapter(picPaths, this);
        // Cached paths are added before setAdapter below, so the grid shows them without a
        // separate refresh.
        if (isEdit != null && isEdit.equals("true")) {
            loadPicsFromDb();
        }

        // One column, so each picture gets a full-width row.
        picGrid.setNumColumns(1);
        picGrid.setAdapter(picAdapter);
        // Opens the tapped picture full size, passing the whole picPaths list, picIds and the
        // index, so the viewer can page through the pictures.
        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AddPatientFileActivity.this, ShowBigImageActivity.class);
                intent.putExtra("ServerPath", picPaths.get(position));
                intent.putExtra("isPatientFilePic", "true");
                intent.putExtra("isEdit", "true");
                Bundle bundle = new Bundle();
                bundle.putSerializable("listPath", picPaths);
                bundle.putSerializable("picIds", picIds);
                bundle.putInt("position", position);
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });

        titles = new ArrayList<>();
        // This ListView is built in code and used as the content of titlePopup rather than placed
        // in the layout.
        titleList = new ListView(this);
        titleList.setBackgroundColor(Color.argb(100, 195, 195, 195));
        ViewGroup.LayoutParams pamars = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleList.setLayoutParams(pamars);
        titleList.setDivider(null);
        api = DoctorApi.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserPrefs.getString2(Constants.appContext, "token"));
        // Titles come from the old API; the response is delivered on the main thread, where onNext
        // appends them and refreshes titleAdapter.
        OldDoctorApi.getOldInstance().getPatientDiseaseFileTitles(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<GetPatientDiseaseFileTitlesBeanResp>() {
                    @Override
                    public void onNext(GetPatientDiseaseFileTitlesBeanResp getPatientDiseaseFileTitlesBeanResp) {
                        // Appends rather than replaces, so every successful response adds its
                        // titles to the list.
                        titles.addAll(getPatientDiseaseFileTitlesBeanResp.data.titles);
                        titleAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("info", "onError" + e.toString());
                        super.onError(e);
                    }
                });

        // The adapter is set after the subscribe call. observeOn posts the response to a later
        // main-loop turn, so titleAdapter already exists when onNext runs.
        titleAdapter = new TitleAdapter();
        titleList.setAdapter(titleAdapter);
        titleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A chosen title is copied into titleEdit, which the user can still edit by
                // typing.
                titleEdit.setText(titles.get(position));
                titlePopup.dismiss();
                arrowIcon.setImageResource(R.drawable.arrowdown);
            }
        });
        WindowManager wm = this.getWindowManager();

        // The popup is sized to the full width and height of the default display and is anchored
        // under titleEdit when shown.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        titlePopup = new PopupWindow(titleList, width, height);
        titlePopup.setBackgroundDrawable(new BitmapDrawable());
        // Only ACTION_UP toggles the popup and swaps the arrow icon. Returning true for every
        // event, ACTION_DOWN included, keeps this view the touch target, so the UP event reaches
        // this listener.
        titleLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        if (titlePopup.isShowing()) {
                            arrowIcon.setImageResource(R.drawable.com_ic_arrow2_unfold_normal);
                            titlePopup.dismiss();
                        } else {
                            arrowIcon.setImageResource(R.drawable.com_ic_arrow2_pickup_normal);
                            titlePopup.showAsDropDown(titleEdit, 0, 0);
                        }
                        break;
                }
                return true;
            }
        });
        // Each release of the voice area opens a fresh recognizer dialog; returning true for
        // ACTION_DOWN again keeps the following UP event coming here.
        voiceLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        RecognizerDialog mIatDialog = new RecognizerDialog(AddPatientFileActivity.this, null);
                        //2.设置accent、language等参数
                        mIatDialog.setParameter("language", "zh_cn");
                        mIatDialog.setParameter("accent", "mandarin");
                        //3.设置回调接口
                        voiceResult = new StringBuffer();
                        mIatDialog.setListener(new RecognizerDialogListener() {

                            // Called for each chunk of a session; each chunk's words are added to
                            // voiceResult, and only when isLast is true is the session text moved
                            // into voiceAll and shown.
                            public void onResult(RecognizerResult results, boolean isLast) {
                                String text = parseVoiceResult(results.getResultString());
                                voiceResult.append(text);
                                if (isLast) {
                                    String result = voiceResult.toString();
                                    voiceAll.append(result);
                                    System.out.println("最终结果:" + result);
                                    LogUtil.log("info", "result" + result);
                                    recordEdit.setText(voiceAll);
                                }

                            }

                            // Recognition errors are ignored, leaving recordEdit and voiceAll
                            // unchanged.
                            public void onError(SpeechError error) {

                            }

                        });

                        //4.显示dialog，接收语音输入
                        mIatDialog.show();

                        break;
                }
                return true;
            }
        });
    }

    /**
     * Copies the picture paths cached for patientId into picPaths in the order the DAO returns
     * them; a null or empty result leaves picPaths unchanged.
     */
    private void loadPicsFromDb() {
        cacheDao = new LocalPicPathDao(getApplication());
        if (cacheDao.findByPatientId(patientId) != null && cacheDao.findByPatientId(patientId).size() > 0) {
            List<LocalPicPathBean> localPicPathBeans = cacheDao.findByPatientId(patientId);
            if (localPicPathBeans != null && localPicPathBeans.size() > 0) {
                for (LocalPicPathBean bean : localPicPathBeans) {
                    LogUtil.log("info", "getPicPath:" + bean.getPicPath());
                    LogUtil.log("info", "getLastTime:" + bean.getLastTime());
                    picPaths.add(bean.getPicPath());
                }
            }
        }
    }

    /**
     * Joins the first candidate word of every segment of one recognizer JSON result. For example,
     * segments whose first candidates are "你" and "好" give "你好". It expects ws to be present and
     * every cw list to hold at least one entry.
     */
    protected static String parseVoiceResult(String json) {
        Gson gson = new Gson();
        VoiceBean tmp = gson.fromJson(json, VoiceBean.class);

        StringBuffer sb = new StringBuffer();
        ArrayList<VoiceBean.WS> ws = tmp.ws;
        for (VoiceBean.WS s : ws) {
            sb.append(s.cw.get(0).w);
        }
        return sb.toString();
    }


    /**
     * Draws rows straight from the activity's titles list, so notifyDataSetChanged must follow any
     * change to that list.
     */
    private final class TitleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Object getItem(int position) {
            return titles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id because titles have no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Inflates a row only when there is no recycled view; a recycled row just gets its
            // text replaced.
            if (convertView == null) {
                view = View.inflate(AddPatientFileActivity.this, R.layout.selectitle_layout, null);
            } else {
                view = convertView;
            }
            TextView titleText = (TextView) view.findViewById(R.id.tv_title);
            titleText.setText(titles.get(position));
            return view;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_actionbar_goback:
                finish();
                break;
            case R.id.tv_finish:
                // Saving needs at least one of title, text or pictures; a title alone is enough,
                // while all three empty shows the prompt toast.
                if (!titleEdit.getText().toString().equals("") || !recordEdit.getText().toString().equals("") || picPaths.size() != 0) {
                    // With no uploadId yet, the tap does nothing and shows no toast.
                    if (uploadId != null) {
                        api = DoctorApi.getInstance();
                        Map<String, String> params = new HashMap<>();
                        params.put("token", UserPrefs.getString2(Constants.appContext, "token"));
                        params.put("content", recordEdit.getText().toString());
                        params.put("patientId", patientId);
                        params.put("title", titleEdit.getText().toString());
                        // uploadId goes up as picId here and as idylRecord with every picture
                        // below; the shared key links the pictures to this record.
                        params.put("picId", uploadId);

                        OldDoctorApi.getOldInstance().uploadPatientDiseaseFile(params)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new CustomSubscriber<NewUploadPatientDiseaseFileBeanResp>() {
                                    @Override
                                    public void onNext(NewUploadPatientDiseaseFileBeanResp uploadPatientDiseaseFileBeanResp) {
                                        LogUtil.log("info", "UploadPatientDiseaseFileBeanResp:" + uploadPatientDiseaseFileBeanResp);
                                        // Only ret_code 0 counts as success; any other code shows
                                        // the failure toast and keeps the screen open, so the user
                                        // can tap finish again.
                                        if (uploadPatientDiseaseFileBeanResp.ret_code == 0) {
                                            showToast("上传成功！");
                                            // In edit mode the cached paths for this patient are
                                            // deleted and a PatientFileUploadedEvent is posted to
                                            // EventBus subscribers.
                                            if (isEdit != null && isEdit.equals("true")) {
                                                LocalPicPathDao dao = new LocalPicPathDao(getApplication());
                                                dao.deleteByPatientId(patientId);

                                                PatientFileUploadedEvent uploadedEvent = new PatientFileUploadedEvent();
                                                EventBus.getDefault().post(uploadedEvent);
                                            }
                                            // Pictures are sent from a plain background thread
                                            // only after the record call succeeded, one request
                                            // per path. The activity finishes right after the
                                            // thread starts, and the thread goes on reading
                                            // picPaths.
                                            new Thread(new Runnable() {
                                                public void run() {
                                                    for (int i = 0; i < picPaths.size(); i++) {
                                                        RequestParams params = new RequestParams(AppConfig.fileBaseUrl + "/sync/upload_pic.do");
                                                        params.setConnectTimeout(10 * 1000);
                                                        // xUtils 3.8 sends a File as a file part only in a multipart body
                                                        params.setMultipart(true);
                                                        params.addBodyParameter("idylRecord", uploadId);
                                                        // picType -1 and the tag fields are fixed values
                                                        // sent with every picture; tag1 is empty while the
                                                        // others are a single space.
                                                        params.addBodyParameter("picType", "-1");
                                                        params.addBodyParameter("tag1", "");
                                                        params.addBodyParameter("tag2", " ");
                                                        params.addBodyParameter("tag3", " ");
                                                        params.addBodyParameter("tag4", " ");
                                                        params.addBodyParameter("tag5", " ");
                                                        params.addBodyParameter("token", UserPrefs.getString2(AddPatientFileActivity.this, "token"));
                                                        // Each picture is first compressed into a temporary
                                                        // file by FileUtils2, and that file is attached as
                                                        // the pic part.
                                                        params.addBodyParameter("pic", FileUtils2.compressToTempFile(new File(picPaths.get(i).toString())));
                                                        // The post is asynchronous, so the loop queues every
                                                        // request without waiting; results are only logged.
                                                        x.http().post(params, new Callback.CommonCallback<String>() {
                                                            @Override
                                                            public void onSuccess(String result) {
                                                                LogUtil.log("info", "onSuccess:" + result);
                                                            }

                                                            @Override
                                                            public void onError(Throwable ex, boolean isOnCallback) {
                                                                // tag is inherited from the base class and is used
                                                                // only as the log label.
                                                                LogUtils2.logError(tag, "onError", ex.getLocalizedMessage() + "\n" + ex.getMessage());
                                                                LogUtil.log("info", "onError:" + ex.toString());
                                                            }

                                                            @Override
                                                            public void onCancelled(CancelledException cex) {
                                                                LogUtils2.logError(tag, "onCancelled", cex.getLocalizedMessage() + "\n" + cex.getMessage());
                                                            }

                                                            @Override
                                                            public void onFinished() {

                                                            }
                                                        });
                                                    }
                                                }
                                            }).start();
                                            // Runs right after the upload thread has started, not
                                            // after the picture posts complete.
                                            finish();
                                        } else
                                            showToast("上传失败！");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtil.log("info", "onError" + e.toString());
                                        super.onError(e);
                                    }
                                });
                    }
                } else
                    showToast("请输入信息！！");
                break;
            // Opens the multi-image picker with the camera hidden, at most nine choices, count
            // mode 1 and the current picPaths preselected.
            case R.id.iv_picMulPick:

                Intent intent = new Intent(AddPatientFileActivity.this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", false);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 9);
                // 设置模式
                intent.putExtra("select_count_mode", 1);
                // 默认选择
                intent.putStringArrayListExtra("default_list", picPaths);
                // Request code 100 is the one onActivityResult checks for.
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no ValueEvent reaches deletePic after this point.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, as the adapter refresh requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deletePic(ValueEvent valueEvent) {
        LogUtil.log("info", "position:" + valueEvent.value);
        // Which List.remove overload runs depends on the declared type of value: an int removes by
        // index, an object removes the first equal entry.
        picPaths.remove(valueEvent.value);
        picAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to the picker request is handled; a cancelled pick leaves
        // picPaths as it was.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<String> listPath = data.getStringArrayListExtra("select_result");
            Log.d("info==", "listPath:" + listPath);
            // A missing or empty selection also leaves the current list untouched.
            if (listPath != null && listPath.size() != 0) {
                Log.d("mira", "执行了");
                picsChanged = true;
                // Clearing and refilling keeps the same list object that picAdapter and the picker
                // default share, and the selection replaces the previous pictures instead of
                // adding to them.
                picPaths.clear();
                picPaths.addAll(listPath);
                picAdapter.notifyDataSetChanged();
            }
        }
    }
}
