/*
 * Shows one patient disease file, lets the doctor edit its text and pictures, and saves the
 * result. onCreate loads the file by the id passed in the intent, then fills the time, title and
 * content views and the picture grid. The picture list always holds the server pictures first,
 * aligned with their ids, followed by newly picked local files. The picker result, grid deletions
 * sent over EventBus, and voice dictation all update that shared state. The finish button saves
 * the text and then uploads the new local pictures on a background thread.
 */
package org.talvetra.healthdoctor.patientcase;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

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
import org.talvetra.healthdoctor.api.bean.EditPatientDiseaseFileBeanResp;
import org.talvetra.healthdoctor.api.bean.GetPatientDiseaseFileDetailedBeanResp;
import org.talvetra.healthdoctor.base.BaseActivity;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.eventdefine.ValueEvent;
import org.talvetra.healthdoctor.patientcase.adapter.ImageListAdapter;
import org.talvetra.healthdoctor.patientcase.bean.VoiceBean;
import org.talvetra.healthdoctor.patientcase.view.MyGridView;
import org.talvetra.healthdoctor.utils.Constants;
import org.talvetra.healthdoctor.utils.DateFormatUtil;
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

public class ViewPatientFileActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.action_bar_relativelayout_left_area)
    RelativeLayout actionBarRelativelayoutLeftArea;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.base_title)
    RelativeLayout baseTitle;
    @BindView(R.id.tv_createTime)
    TextView tvCreateTime;
    @BindView(R.id.tv_lastAlterTime)
    TextView tvLastAlterTime;
    @BindView(R.id.et_addRecord)
    EditText etAddRecord;
    @BindView(R.id.gv_gridview)
    MyGridView gvGridview;
    @BindView(R.id.activity_view_patient_file)
    ScrollView activityViewPatientFile;
    @BindView(R.id.iv_picMulPick)
    ImageView ivPicMulPick;
    @BindView(R.id.rl_voiceToTxt)
    RelativeLayout rlVoiceToTxt;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    private DoctorApi doctorApi;

    private int diseaseFileId; //病历id ，用来获取该条病历的详细信息

    ImageListAdapter picAdapter;
    /**
     * Every path shown in the grid. The first picIds.size() entries are server pictures, and the
     * rest match uploadPaths in the same order.
     */
    ArrayList<String> picPaths = new ArrayList<>();
    /**
     * Local files picked since the last successful save. These are waiting to be uploaded.
     */
    ArrayList<String> uploadPaths = new ArrayList<>();
    /**
     * Server picture ids, stored as strings, at the same index as their paths at the front of
     * picPaths.
     */
    ArrayList<String> picIds = new ArrayList<>();
    /**
     * Taken from the detail response and sent with each picture upload as idylRecord, which links
     * the picture to this file.
     */
    String picRelationId;
    private boolean picsChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_patient_file);
        ButterKnife.bind(this);
        SpeechUtility.createUtility(ViewPatientFileActivity.this, "appid=YOUR_APP_ID");
        EventBus.getDefault().register(ViewPatientFileActivity.this);
        doctorApi = DoctorApi.getInstance();
        // The value falls back to 0 when the extra is missing. It is then sent as the file id.
        diseaseFileId = getIntent().getIntExtra("diseaseFileId", 0);
        LogUtil.log("info", "diseaseFileId:" + diseaseFileId);
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPrefs.getString2(Constants.appContext, "token"));
        map.put("diseaseFileId", diseaseFileId + "");
        // Fetches the file details on the io scheduler and delivers them on the main thread, so
        // the view updates inside onNext run on the UI thread.
        OldDoctorApi.getOldInstance().getPatientDiseaseFileDetailed(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber() {
                    @Override
                    public void onNext(Object result) {
                        // The subscriber receives Object, so the cast assumes this call always
                        // yields the detail bean.
                        GetPatientDiseaseFileDetailedBeanResp getPatientDiseaseFileDetailedBeanResp =
                                (GetPatientDiseaseFileDetailedBeanResp) result;
                        LogUtil.log("info", "getPatientDiseaseFileDetailedBeanResp:" + getPatientDiseaseFileDetailedBeanResp.toString());
                        tvCreateTime.setText(DateFormatUtil.formatDateTime(getPatientDiseaseFileDetailedBeanResp.data.createTime));
                        tvLastAlterTime.setText(DateFormatUtil.formatDateTime(getPatientDiseaseFileDetailedBeanResp.data.lastTime));
                        // An empty server title leaves the title view's current text unchanged,
                        // and that text is what tv_finish later sends as the title.
                        if (!getPatientDiseaseFileDetailedBeanResp.data.title.equals("")) {
                            tvTitle.setText(getPatientDiseaseFileDetailedBeanResp.data.title);
                        }
                        etAddRecord.setText(getPatientDiseaseFileDetailedBeanResp.data.content);
                        picRelationId = getPatientDiseaseFileDetailedBeanResp.data.picRealationId;
                        // Server pictures are added in pairs, path then id, which sets up the
                        // alignment that deletePic and onActivityResult rely on.
                        if (getPatientDiseaseFileDetailedBeanResp.data.pics.size() > 0) {
                            for (GetPatientDiseaseFileDetailedBeanResp.Data.Pic pic : getPatientDiseaseFileDetailedBeanResp.data.pics) {
                                picPaths.add(pic.path);
                                picIds.add(pic.picId + "");
                            }
                            // The adapter is created further down in onCreate, but the main-thread
                            // scheduler posts onNext to run after onCreate returns, so picAdapter
                            // is already set here.
                            picAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.log("info", "onError" + e.toString());
                        super.onError(e);
                    }
                });

        // The adapter wraps picPaths itself, so changes to that list show up after
        // notifyDataSetChanged.
        picAdapter = new ImageListAdapter(picPaths, this);
        gvGridview.setNumColumns(1);
        gvGridview.setAdapter(picAdapter);
        gvGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the full-size viewer on the tapped picture and passes it the whole path
                // and id lists plus the position.
                Intent intent = new Intent(ViewPatientFileActivity.this, ShowBigImageActivity.class);
                LogUtil.log("info", "listPath.get(position):" + picPaths.get(position));
                intent.putExtra("ServerPath", picPaths.get(position));
                intent.putExtra("isPatientFilePic", "true");
                Bundle bundle = new Bundle();
                bundle.putSerializable("listPath", picPaths);
                bundle.putSerializable("picIds", picIds);
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        ivPicMulPick.setOnClickListener(this);
        ivGoback.setOnClickListener(this);
        tvFinish.setOnClickListener(this);

        // Both buffers exist before any dictation can start. voiceTextBuffer is replaced on every
        // new dialog.
        voiceTextBuffer = new StringBuffer();
        contentBuilder = new StringBuilder();

        // Dictation starts when the finger lifts, not when it goes down. Returning true consumes
        // every touch event on this view.
        rlVoiceToTxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        // 显示对话框
                        final RecognizerDialog iatDialog = new RecognizerDialog(ViewPatientFileActivity.this, null);
                        // A fresh dialog is built for each press. Its results are collected in
                        // voiceTextBuffer.
                        iatDialog.setParameter("language", "zh_cn");  // 设置听写语言
                        //设置accent、language等参数
                        iatDialog.setParameter("accent", "mandarin");
                        // 清空上次的听写结果
                        voiceTextBuffer = new StringBuffer();
                        //设置监听器
                        iatDialog.setListener(new RecognizerDialogListener() {
                            @Override
                            public void onResult(RecognizerResult recognizerResult, boolean b) {

                                // Each partial result contributes its best words, and the buffer
                                // accumulates them across calls.
                                String result = parseVoiceResult(recognizerResult.getResultString());
                                voiceTextBuffer.append(result);
                                // The boolean marks the final result. Only then is the accumulated
                                // text shown.
                                if (b) {
                                    String textTemp = voiceTextBuffer.toString();

                                    System.out.println("最终结果:" + textTemp);
                                    LogUtil.log("info", "result" + textTemp);
                                    // Appends all the dictated text to whatever the editor already
                                    // holds. For example, "abc" plus a dictation of "de" becomes
                                    // "abcde".
                                    textTemp = etAddRecord.getText().toString() + String.valueOf(voiceTextBuffer);
                                    etAddRecord.setText(textTemp);

                                }
                            }

                            // A recognition error leaves the editor and the buffer untouched.
                            @Override
                            public void onError(SpeechError speechError) {

                            }
                        });
                        iatDialog.show();

                        break;
                    default:
                        break;
                }
                return true;
            }
        });

    }

    // 存储听写结果
    private StringBuffer voiceTextBuffer;
    private StringBuilder contentBuilder;

    /**
     * Parses one recognizer JSON result and joins the first candidate word from each segment. For
     * example, segments [{cw:[{w:"A"},{w:"X"}]},{cw:[{w:"B"}]}] give "AB".
     */
    protected static String parseVoiceResult(String json) {
        Gson gson = new Gson();
        VoiceBean voiceBean = gson.fromJson(json, VoiceBean.class);

        StringBuffer ret = new StringBuffer();
        for (VoiceBean.WS ws : voiceBean.ws) {
            String word = ws.cw.get(0).w;
            ret.append(word);
        }
        return ret.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_picMulPick:
                Intent intent = new Intent(ViewPatientFileActivity.this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", false);//不显示
                // 最大图片选择数量
                intent.putExtra("max_select_count", 9);
                // 设置模式
                intent.putExtra("select_count_mode", 1);
                // 默认选择图片,回填选项(支持String ArrayList)
                intent.putStringArrayListExtra("default_list", picPaths);
                // Request code 100 is the one that onActivityResult checks for. The picker
                // preselects the current picPaths and allows up to 9 pictures.
                startActivityForResult(intent, 100);
                break;
            case R.id.iv_goback:
                finish();
                break;
            case R.id.tv_finish:
                // Saving needs either some text or at least one picture in the grid. Otherwise it
                // shows a prompt and sends nothing.
                if (!etAddRecord.getText().toString().equals("") || picPaths.size() != 0) {

                    doctorApi = DoctorApi.getInstance();
                    Map<String, String> map = new HashMap<>();
                    map.put("token", UserPrefs.getString2(Constants.appContext, "token"));
                    map.put("content", etAddRecord.getText().toString());
                    map.put("diseaseFileId", diseaseFileId + "");
                    map.put("title", tvTitle.getText().toString());
                    // Sends the edited content and title first. Pictures are uploaded only after
                    // this call reports success.
                    OldDoctorApi.getOldInstance().editPatientDiseaseFile(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CustomSubscriber() {
                                @Override
                                public void onNext(Object result) {
                                    EditPatientDiseaseFileBeanResp editPatientDiseaseFileBeanResp = (EditPatientDiseaseFileBeanResp) result;
                                    LogUtil.log("info", "editPatientDiseaseFileBeanResp:" + editPatientDiseaseFileBeanResp);
                                    // ret_code 0 means the edit succeeded. Any other code shows a
                                    // failure toast and leaves uploadPaths as it is, so a later
                                    // save can retry.
                                    if (editPatientDiseaseFileBeanResp.ret_code == 0) {
                                        showToast("上传成功！");
                                        // Copies the pending files and clears the shared list on
                                        // the UI thread. The worker thread then iterates its own
                                        // copy, and a repeated save does not resend the same
                                        // files.
                                        final ArrayList<String> pathsToUpload = new ArrayList<>(uploadPaths);
                                        uploadPaths.clear();
                                        // Uploads run off the main thread, one request per file in
                                        // list order.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {

                                                for (int i = 0; i < pathsToUpload.size(); i++) {

                                                    RequestParams params = new RequestParams(AppConfig.fileBaseUrl + "/sync/upload_pic.do");
                                                    params.setConnectTimeout(10 * 1000);
                                                    // xUtils 3.8 sends a File as a file part only in a multipart body
                                                    params.setMultipart(true);
                                                    // Every picture is tied to the record through
                                                    // picRelationId from the detail response.
                                                    params.addBodyParameter("idylRecord", picRelationId);
                                                    params.addBodyParameter("picType", "-1");
                                                    params.addBodyParameter("tag1", "");
                                                    params.addBodyParameter("tag2", " ");
                                                    params.addBodyParameter("tag3", " ");
                                                    params.addBodyParameter("tag4", " ");
                                                    params.addBodyParameter("tag5", " ");
                                                    params.addBodyParameter("token", UserPrefs.getString2(ViewPatientFileActivity.this, "token"));
                                                    // Each local file is compressed to a temporary file,
                                                    // and that file is the one sent.
                                                    params.addBodyParameter("pic", FileUtils2.compressToTempFile(new File(pathsToUpload.get(i).toString())));
                                                    // The outcome of each upload is only logged. A
                                                    // failed picture is not put back into uploadPaths.
                                                    x.http().post(params, new Callback.CommonCallback<String>() {
                                                        @Override
                                                        public void onSuccess(String result) {
                                                            LogUtil.log("info", "onSuccess:" + result);
                                                        }

                                                        @Override
                                                        public void onError(Throwable ex, boolean isOnCallback) {
                                                            LogUtils2.log(ViewPatientFileActivity.this.tag, "onError", ex.getLocalizedMessage() + "\n" + ex.getMessage());
                                                            LogUtil.log("info", "onError:" + ex.toString());
                                                        }

                                                        @Override
                                                        public void onCancelled(Callback.CancelledException cex) {
                                                            LogUtils2.log(ViewPatientFileActivity.this.tag, "onCancelled", cex.getLocalizedMessage() + "\n" + cex.getMessage());
                                                        }

                                                        @Override
                                                        public void onFinished() {

                                                        }
                                                    });
                                                }
                                            }
                                        }).start();
                                    } else {
                                        showToast("上传失败！");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtil.log("info", "onError" + e.toString());
                                    super.onError(e);
                                }
                            });
                } else {
                    showToast("请输入信息！！");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so deletePic events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(ViewPatientFileActivity.this);

        super.onDestroy();
    }

    /**
     * Receives a grid position to delete on the main thread. Because server pictures come first, a
     * value below picIds.size() removes that id. Any other value maps into uploadPaths at value
     * minus picIds.size(). For example, with 2 server pictures and 3 new ones, value 3 removes
     * uploadPaths index 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deletePic(ValueEvent valueEvent) {
        LogUtil.log("info", "position:" + valueEvent.value);
        picPaths.remove(valueEvent.value);
        // The id count is read before any id is removed, so the offset into uploadPaths is
        // computed against the old boundary.
        if (valueEvent.value < picIds.size()) {
            picIds.remove(valueEvent.value);
        } else if (valueEvent.value - picIds.size() < uploadPaths.size()) {
            uploadPaths.remove(valueEvent.value - picIds.size());
        }

        picAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picks that are cancelled or come from another request leave all three lists unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            //获取选择器返回的数据
            List<String> listPath = data.getStringArrayListExtra("select_result");
            Log.d("info==", "listPath" + ":" + listPath);
            // A null or empty selection leaves the current pictures as they are. Otherwise the
            // selection replaces the shown list; server pictures it keeps retain their ids, and
            // only its other paths go to the upload list, so only the latest pick gets uploaded.
            if (listPath != null && listPath.size() != 0) {
                Log.d("alden", "执行了");
                picsChanged = true;
                ArrayList<String> keptPaths = new ArrayList<>();
                ArrayList<String> keptIds = new ArrayList<>();
                uploadPaths.clear();
                for (String path : listPath) {
                    // A path counts as a server picture only if it sits in the id-aligned front of
                    // picPaths. Previously picked local files fall through and are queued for
                    // upload again. For example, picPaths [s1,s2,l1] with ids [7,8] and a
                    // selection [s2,l1,l2] give kept [s2]/[8] and uploads [l1,l2].
                    int index = picPaths.indexOf(path);
                    if (index >= 0 && index < picIds.size()) {
                        keptPaths.add(path);
                        keptIds.add(picIds.get(index));
                    } else {
                        uploadPaths.add(path);
                    }
                }
                // Rebuilds picPaths with the kept server paths first and then the uploads, which
                // restores the ordering the id alignment depends on.
                picPaths.clear();
                picPaths.addAll(keptPaths);
                picPaths.addAll(uploadPaths);
                picIds.clear();
                picIds.addAll(keptIds);
                picAdapter.notifyDataSetChanged();
            }
        }
    }
}
