/*
 * Runs the doctor's side of one text-and-picture consultation over a NIM team chat. It loads
 * history, groups messages into list rows, and sends text, voice and image messages. onCreate
 * reads the Intent extras and calls initData, which builds the three message lists and the
 * adapter. It then registers the receive observer and starts a history pull, and that pull's
 * callback merges the results into imMessages. addMessages is the one path that turns raw
 * IMMessage lists into grouped MessageBean rows and copies them into the adapter's list, so
 * history, incoming messages and sent messages all go through it. Sending, toggling voice input,
 * choosing a picture and recording voice all wait for a successful setTuwenUnread server call
 * first.
 */
package org.talvetra.healthdoctor.im;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;
import com.briroro.healthdoctor.common.data.DataManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.adapter.IMMessageListAdapter;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.base.BaseActionBarActivity;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.database.PriDocPointDao;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.domainbean.GetPatientByIdBean;
import org.talvetra.healthdoctor.eventdefine.BadgeEvent;
import org.talvetra.healthdoctor.eventdefine.EventMarkerG;
import org.talvetra.healthdoctor.im.bean.MessageBean;
import org.talvetra.healthdoctor.module.patient.PatientPersonalActivity;
import org.talvetra.healthdoctor.patientcase.ShowBigImageActivity;
import org.talvetra.healthdoctor.utils.Constants;
import org.talvetra.healthdoctor.utils.FileUtils;
import org.talvetra.healthdoctor.utils.IdCardUtils;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.widget.dialog.ChoosePicDialog;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_tuwenzixun)
public class TuWenZiXunActivity extends BaseActionBarActivity {

    @ViewInject(R.id.txt_im_tuwen_consultation_name)
    private TextView patientNameView;

    @ViewInject(R.id.txt_im_tuwen_consultation_p_info)
    private TextView patientInfoView;

    @ViewInject(R.id.listview_tuwen_im_message_list)
    private ListView messageListView;

    /**
     * Key of the string-list extra that carries a group's image URLs to ImageHuangLangActivity.
     */
    public static String urlListKey = "urlList";
    /**
     * Grouped rows built by addMessages; a row holds every message that shares one group id.
     */
    private List<MessageBean> messageBeans;
    /**
     * The list the adapter reads; addMessages replaces its contents with a copy of messageBeans
     * and then notifies the adapter.
     */
    private List<MessageBean> displayedBeans;
    /**
     * Raw messages of this team in list order; the history callback merges into it and rebuilds
     * messageBeans from it.
     */
    private List<IMMessage> imMessages;
    private IMMessageListAdapter chatAdapter;
    /**
     * Appended to imMessages after each history merge when set, and used as the history anchor
     * while imMessages is empty.
     */
    private IMMessage pendingMessage;
    /**
     * Kept in a field so onDestroy can unregister the same instance it registered.
     */
    private Observer<List<IMMessage>> messageObserver;

    @ViewInject(R.id.img_im_tuwen_consultation_avatar)
    private ImageView patientAvatarView;
    /**
     * The end-reply button in the action bar, looked up by id because it lives outside the
     * injected layout.
     */
    private TextView actionBarRightText;
    /**
     * Filled from the Intent extras in onCreate; patientCardNo feeds the age and sex text, and
     * patientId opens the patient page.
     */
    private String patientCardId, patientId, patientCardNo, patientName;

    @ViewInject(R.id.btn_press_to_send_audio)
    private Button pressToSendAudioButton;

    /**
     * Created on the first successful press of the voice button and reused for later recordings.
     */
    private AudioRecorder audioRecorder;
    private ImageView leftAudioAnim, rightAudioAnim;
    /**
     * Rebuilt on each voice-row tap; onPause stops it when it is playing.
     */
    private AudioPlayer audioPlayer;
    @ViewInject(R.id.layoutPlayAudio)
    protected View playAudioLayout;
    @ViewInject(R.id.timer)
    private Chronometer recordTimer;
    @ViewInject(R.id.timer_tip)
    private TextView timerTipView;
    @ViewInject(R.id.timer_tip_container)
    private LinearLayout timerTipContainer;

    @ViewInject(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Picked image path, set before the server call so its success callback can read it.
     */
    String picturePath;

    @ViewInject(R.id.btn_yuyin)
    private ImageButton voiceToggleButton;

    @ViewInject(R.id.edit_content)
    private EditText messageEditText;

    /**
     * File Uri handed to the camera as its output; onActivityResult resolves it back to a path.
     */
    private Uri cameraImageUri;

    @ViewInject(R.id.rl_chat)
    RelativeLayout chatLayout;

    @ViewInject(R.id.endchat_relativelayout)
    RelativeLayout endChatLayout;

    /**
     * true while the hold-to-talk button is showing and the toggle shows the keyboard icon; each
     * voice toggle flips it.
     */
    private boolean keyBoradMode = false;

    /**
     * null until onCreate sets QUERY_OLD before the first pull; the history callback appends new
     * results for QUERY_NEW and prepends them otherwise.
     */
    private QueryDirectionEnum queryDirection = null;

    /**
     * Lets only the first addMessages call scroll the list to its last row.
     */
    private boolean firstLoad = true;

    /**
     * NIM team id of this chat; every sent message, the chatting account and the red-point cleanup
     * use it.
     */
    String teamId = "";
    /**
     * Clears this team's red-point record after its messages are shown.
     */
    PriDocPointDao dbHelper;
    /**
     * Empty means no record: the end-reply click does nothing and markReadThenAction only logs.
     */
    private String recordId = "";

    private String patientHeadPic;

    private String tuwenStatus;
    /**
     * Replaced by the "idlist" extra in onCreate, so it can end up null; each id gets a
     * setTuwenUnread call before an action.
     */
    private ArrayList<String> idList = new ArrayList<>();
    private String chatType;
    String patientPhone;

    /**
     * Log tag taken from the runtime class name.
     */
    String tag4 = getClass().getSimpleName();

    /**
     * Request codes that onActivityResult switches on for the album pick and the camera shot.
     */
    private final int REQUEST_PICK_IMAGE = 2;
    private final int REQUEST_TAKE_PHOTO = 3;
    private File tempImageFile = null;
    /**
     * Shared by the first pull, pull-to-refresh and its own retry, so every history result is
     * merged the same way.
     */
    private RequestCallback<List<IMMessage>> messageCallback = new RequestCallbackWrapper<List<IMMessage>>() {
        @Override
        public void onResult(int code, List<IMMessage> messages, Throwable exception) {
            // Stops the refresh spinner whatever the result is.
            refreshLayout.setRefreshing(false);
            if (messages != null) {
                LogUtils2.log(tag4, "RequestCallback(): messages size is :  " + messages.size());
                LogUtils2.log(tag4, "RequestCallback() + Get UnreadNumber: " + NIMClient.getService(MsgService.class).getTotalUnreadCount());
                int count = messages.size();
                LogUtils2.log(tag4, "onMessageLoaded() + Get UnreadNumber: " + NIMClient.getService(MsgService.class).getTotalUnreadCount());
                LogUtils2.log(tag4, "onMessageLoaded(): teamId:  " + UserPrefs.getString2(TuWenZiXunActivity.this, "teamId"));
                // The fetched batch is reversed before merging, so it goes into imMessages in the
                // opposite order from the one the SDK returned.
                Collections.reverse(messages);
                // An empty older-history result while no rows are built empties imMessages, so the
                // rebuild below starts from nothing.
                if (count == 0 && queryDirection == QueryDirectionEnum.QUERY_OLD && messageBeans.size() == 0)
                    imMessages.clear();
                // Drops from imMessages every entry that equals a fetched message, plus all
                // notifications. Example: imMessages [a, n, b] with n a notification and fetched
                // [b, c] leaves [a]. The z-- keeps the index on the element that slid into the
                // removed slot.
                if (imMessages.size() > 0) {
                    for (int i = 0; i < messages.size(); i++) {
                        IMMessage imMessage = messages.get(i);
                        for (int z = 0; z < imMessages.size(); z++) {
                            IMMessage imMessage1 = imMessages.get(z);
                            if (imMessage1.isTheSame(imMessage) || imMessage1.getMsgType() == MsgTypeEnum.notification) {
                                imMessages.remove(z);
                                z--;
                            }
                        }
                    }
                }
                // The pending message goes in after the cleanup and before the fetched batch, so
                // it sits between the old entries and what is merged next.
                if (pendingMessage != null)
                    imMessages.add(pendingMessage);
                // tempList keeps only fetched messages that imMessages does not already contain,
                // as judged by equals.
                List<IMMessage> tempList = new ArrayList<>();
                for (IMMessage message : messages) {
                    if (!imMessages.contains(message))
                        tempList.add(message);
                }
                // With QUERY_OLD the batch goes in front of the older entries at index 0; only
                // QUERY_NEW appends.
                if (queryDirection == QueryDirectionEnum.QUERY_NEW)
                    imMessages.addAll(tempList);
                else
                    imMessages.addAll(0, tempList);
                // Rows are rebuilt from the whole merged list; addMessages skips its own addAll
                // because it is handed imMessages itself.
                messageBeans.clear();
                addMessages(imMessages);
            } else {
                // A null list makes the callback pull again with a limit of 500, and each further
                // null result repeats the pull.
                NIMClient.getService(MsgService.class).pullMessageHistory(getAnchorMessage(), 500, true).setCallback(messageCallback);

            }
        }
    };
    private boolean dataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils2.log(tag4, "onCreate() + Get UnreadNumber: " + NIMClient.getService(MsgService.class).getTotalUnreadCount());
        super.onCreate(savedInstanceState);
        // Must come right after super.onCreate: every @ViewInject field below is null until it
        // runs.
        x.view().inject(this);
        setTitleText("图文咨询");

        // Uses the application context, so the DAO does not hold this activity.
        dbHelper = new PriDocPointDao(getApplication());
        actionBarRightText = (TextView) findViewById(R.id.textview_actionbar_righticon);
        actionBarRightText.setTextSize(18);
        actionBarRightText.setText("结束回复");

        boolean nimStatus = UserPrefs.getBoolean2(Constants.appContext, "NIMLogin");
        // Up to three synchronous calls to NimLoginHelper.loginNim, re-reading the NIMLogin flag
        // before each. If the flag is still false on the fourth check (i == 3), a tip is shown and
        // the activity finishes; onCreate still runs to its end.
        if (!UserPrefs.getBoolean2(Constants.appContext, "NIMLogin")) {
            for (int i = 0; i <= 3; i++) {
                if (!UserPrefs.getBoolean2(Constants.appContext, "NIMLogin")) {
                    if (i == 3) {
                        showTip("您的云信登录失败，正在尝试重新登录");
                        finish();
                    } else {
                        NimLoginHelper.loginNim();
                    }
                } else {
                    break;
                }
            }
        }
        //change the touch range dynamically
        View parent = findViewById(R.id.expand_touch);
        // Posted so the hit rect is read after the views have been laid out; read earlier it would
        // still be empty.
        parent.post(new Runnable() {
            @Override
            public void run() {
                LogUtils2.log(tag4, "Runable invoke");
                Rect hitRect = new Rect();
                actionBarRightText.getHitRect(hitRect);
                // Grows the end-reply button's touch area by 500 px on every side in its parent's
                // coordinates. Example: a hit rect of (10, 10, 60, 40) becomes (-490, -490, 560,
                // 540).
                hitRect.left = hitRect.left - 500;
                hitRect.top = hitRect.top - 500;
                hitRect.right = hitRect.right + 500;
                hitRect.bottom = hitRect.bottom + 500;
                TouchDelegate touchDelegate = new TouchDelegate(hitRect, actionBarRightText);
                // The delegate only works when set on the button's direct parent, so it is skipped
                // if that parent is not a View.
                if (View.class.isInstance(actionBarRightText.getParent()))
                    ((View) actionBarRightText.getParent()).setTouchDelegate(touchDelegate);
            }
        });

        actionBarRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker event is posted on every tap, even when recordId is empty and nothing
                // is closed.
                EventMarkerG mEventMarker = new EventMarkerG();
                org.greenrobot.eventbus.EventBus.getDefault().post(mEventMarker);
                // With a record id, closeTuwen runs on the io scheduler and its result comes back
                // on the main thread; only success shows the end tip and leaves the screen, and a
                // failure does nothing.
                if (!recordId.equals("")) {
                    DoctorApi.getInstance()
                                    .closeTuwen(recordId)
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new ErrorHandlingSubscriber(activity) {
                                        @Override
                                        public void onSuccess(Object obj) {
                                            showTip("此次问诊结束");
                                            LogUtils2.log(tag4, "此次问诊结束");
                                            exitActivity();
                                        }

                                        @Override
                                        public void onFailure() {
                                        }
                                    });
                }
            }
        });
        // The extras are read after the listeners above, which only read recordId when clicked.
        // initData below needs teamId and patientHeadPic, so it must stay after this block.
        // A team session (NimUIKit.startTeamSession) brings only teamId; recordid and tuwenStatus
        // then read as "".
        teamId = getIntent().getStringExtra("teamId");
        recordId = getIntent().getExtras().getString("recordid", "");
        patientCardId = getIntent().getStringExtra("patientCardId");
        patientId = getIntent().getStringExtra("pid");
        patientCardNo = getIntent().getStringExtra("cardid");
        patientName = getIntent().getStringExtra("name");
        idList = getIntent().getStringArrayListExtra("idlist");
        patientHeadPic = getIntent().getStringExtra("pat_headPic");
        tuwenStatus = getIntent().getExtras().getString("tuwenStatus", "");
        chatType = getIntent().getStringExtra("type");
        // The avatar URL is the configured image base URL with the patient's picture path
        // appended.
        ImageLoader.getInstance().displayImage(AppConfig.imageBaseUrl + patientHeadPic, patientAvatarView);
        // Tells the SDK which team session is on screen; onPause clears this and onResume sets it
        // again.
        NIMClient.getService(MsgService.class).setChattingAccount(teamId, SessionTypeEnum.Team);
        refreshLayout.setRefreshing(false);
        // A pull-down loads up to 100 more messages from the current anchor through the shared
        // callback.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                NIMClient.getService(MsgService.class).pullMessageHistory(getAnchorMessage(), 100, true).setCallback(messageCallback);
            }
        });
        LogUtils2.log(tag4, "TeamId: " + UserPrefs.getString2(this, "teamId"));
        // Fetches the patient by card id only to store the phone number; a failure leaves
        // patientPhone null.
        DoctorApi.getInstance()
                .getPatientCardid(patientCardId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new ErrorHandlingSubscriber(this.activity) {
            @Override
            public void onSuccess(Object obj) {
                GetPatientByIdBean myBean = (GetPatientByIdBean) obj;
                patientPhone = myBean.getPatient().getPhoneNum();
            }

            @Override
            public void onFailure() {
            }
        });
        // Must run before the observer and the first pull below, which use messageBeans,
        // imMessages and chatAdapter created here.
        initData();

        pressToSendAudioButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // location receives the button's top-left corner in screen coordinates, matching
                // the raw touch coordinates. Example: a button at x 100, width 200, top 1500
                // counts as cancel at rawX 350 or rawY 1450, because 1450 is below 1500 - 40.
                int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        // the finger has left the button area: releasing cancels the recording
                        final boolean cancel = event.getRawX() < location[0] || event.getRawX() > location[0] + v.getWidth()
                                || event.getRawY() < location[1] - 40;
                        // On press, recording starts only inside the success callback of
                        // setTuwenUnread, at most once, and only while the finger is still down.
                        // With an empty idList nothing is recorded.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // An empty recordId only refreshes the cancel tip and does not stop
                            // the press; the idList check below still runs.
                            if (recordId.equals("")) {
                                recordReady = false;
                                if (recordingStarted && recordCancelled != cancel) {
                                    recordCancelled = cancel;
                                    setRecordCancelTip(cancel);
                                }
                            }
                            if (idList == null || idList.size() == 0) {
                                recordReady = false;
                                if (recordingStarted && recordCancelled != cancel) {
                                    recordCancelled = cancel;
                                    setRecordCancelTip(cancel);
                                }
                                return false;
                            }
                            // Marks the finger as down so a server success that arrives after
                            // release does not start a recording.
                            recordPressed = true;
                            // One setTuwenUnread call per id, so several successes can arrive for
                            // a single press.
                            for (final String recordid : idList) {
                                DoctorApi.getInstance()
                                                .setTuwenUnread(recordid)
                                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                                .subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new ErrorHandlingSubscriber(activity) {
                                                    @Override
                                                    public void onSuccess(Object obj) {
                                                        LogUtils2.log(tag4, "消息已读");
                                                        // Only the first success while the finger is still
                                                        // down starts the recorder; later successes, or any
                                                        // after release, return here.
                                                        if (!recordPressed || recordingStarted)
                                                            return;
                                                        recordReady = true;
                                                        // The recorder is built once with AAC, a 60 argument
                                                        // and the shared record callback, then reused for
                                                        // every press.
                                                        if (audioRecorder == null)
                                                            audioRecorder = new AudioRecorder(TuWenZiXunActivity.this, RecordType.AAC, 60, audioRecordCallback);
                                                        // Keeps the screen on while recording; the UP/CANCEL
                                                        // branch clears the flag.
                                                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                                        audioRecorder.startRecord();
                                                        recordingStarted = true;
                                                        recordCancelled = false;
                                                        // Switches the UI to recording mode:
                                                        // end-of-recording text, normal tip, visible overlay
                                                        // and a timer counting from zero.
                                                        if (recordReady) {
                                                            pressToSendAudioButton.setText(R.string.record_audio_end);
                                                            setRecordCancelTip(false);
                                                            playAudioLayout.setVisibility(View.VISIBLE);
                                                            LogUtils2.log(tag4, "playAudioRecordAnim");
                                                            recordTimer.setBase(SystemClock.elapsedRealtime());
                                                            recordTimer.start();

                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure() {
                                                        // A failed call swaps the input area for the
                                                        // ended-chat layout.
                                                        chatLayout.setVisibility(View.GONE);
                                                        endChatLayout.setVisibility(View.VISIBLE);
                                                    }
                                                });
                            }

                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    // Release or cancel always resets the press state, even when recording never
                    // started.
                    recordReady = false;
                    // setFlags(0, mask) clears only FLAG_KEEP_SCREEN_ON and leaves the other
                    // window flags as they are.
                    getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // Cleared before the recorder is stopped, so a late server success cannot
                    // start a new recording.
                    recordPressed = false;
                            // completeRecord with cancel true drops the recording, and with false
                            // finishes it, which leads to onRecordSuccess sending it.
                            if (recordingStarted)
                                audioRecorder.completeRecord(cancel);
                            recordingStarted = false;
                            pressToSendAudioButton.setText(R.string.record_audio);
                    playAudioLayout.setVisibility(View.GONE);
                    recordTimer.stop();
                    // Resets the timer base so the next recording shows zero again.
                    recordTimer.setBase(SystemClock.elapsedRealtime());

                        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // While the finger moves, the tip is redrawn only when the cancel state flips.
                    recordReady = false;
                    if (recordingStarted && recordCancelled != cancel) {
                        recordCancelled = cancel;
                                setRecordCancelTip(cancel);
                            }
                        }
                        // Returning false leaves the Button's own touch handling in place; being
                        // clickable, it still takes the gesture, so MOVE and UP keep arriving.
                        return false;

                    }
                }
            );
            // An incoming message reopens the chat area if the ended layout is showing. The
            // received batch's messages for this team are added at most once per event, when the first inCommingMessages
            // entry for this team is found, and only that entry is removed. i-- keeps the index on
            // the element that shifted into the removed slot.
            messageObserver = new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> iMessages) {
                    // Counts this team's entries in the shared incoming list, so only the first
                    // match triggers the add below.
                    int matchCount = 0;
                    if (endChatLayout.getVisibility() == View.VISIBLE) {
                        endChatLayout.setVisibility(View.GONE);
                        chatLayout.setVisibility(View.VISIBLE);
                    }
                    LogUtil.debug("info", "teamId" + teamId);
                    LogUtils2.log(tag4, "imReceiver() + Get UnreadNumber: " + NIMClient.getService(MsgService.class).getTotalUnreadCount());
                    // Reads the shared incoming list each time; if it holds no entry for this
                    // team, the received batch is not added to the chat.
                    for (int i = 0; i < DataManager.getInstance().messageService.inCommingMessages.size(); i++) {
                        IMMessage im = DataManager.getInstance().messageService.inCommingMessages.get(i);
                        LogUtil.debug("info", "message.getSessionId()" + im.getSessionId());
                        if (im.getSessionId().equals(teamId)) {
                            matchCount += 1;
                            if (matchCount == 1) {
                                List<IMMessage> teamMessages = new ArrayList<>();
                                for (IMMessage received : iMessages) {
                                    if (received.getSessionId().equals(teamId))
                                        teamMessages.add(received);
                                }
                                addMessages(teamMessages);
                                // Clears the team's red-point record once the batch is shown.
                                dbHelper.deleteByTeamId(teamId);
                                DataManager.getInstance().messageService.inCommingMessages.remove(i);
                                i--;
                            }
                        }
                    }
                }
            };
            // Registered with true; onDestroy passes false with the same instance to unregister.
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);

            LogUtils2.log(tag4, "onCreate() after imReceiver() + Get UnreadNumber: " + NIMClient.getService(MsgService.class).getTotalUnreadCount());
            LogUtils2.log(tag4, "loadLocalHistory() + Get UnreadNumber: " + NIMClient.getService(MsgService.class).getTotalUnreadCount());
            LogUtils2.log(tag4, "loadLocalHistory(): messageBeanList.size():  " + messageBeans.size());
            // The history is rebuilt from scratch and the first pull looks for older messages.
            messageBeans.clear();
            queryDirection = QueryDirectionEnum.QUERY_OLD;
            // imMessages is still empty here, so the anchor comes from the empty-list branch of
            // getAnchorMessage.
            NIMClient.getService(MsgService.class).pullMessageHistory(getAnchorMessage(), 100, true).setCallback(messageCallback);
            // The adapter was created in initData; it reads displayedBeans, which addMessages
            // fills.
            messageListView.setAdapter(chatAdapter);

            // Called with the option picked in ChoosePicDialog; only the two keys handled here
            // start another activity.
            pictureDialogListener = new ChoosePicDialog.OnPicChooseListener() {
                @Override
                public void onPicChoose(String which) {
                    switch (which) {
                        case "takephoto":
                            // The file is named from the current time in milliseconds, for example
                            // 123 gives "123AVATAR.jpg"; an existing file of that name is replaced
                            // by an empty one.
                            tempImageFile = FileUtils.getFile(new Date().getTime() + "AVATAR.jpg");
                            try {
                                if (tempImageFile.exists())
                                    tempImageFile.delete();
                                tempImageFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            LogUtils2.log(tag4, "takephoto321321321");
                            // A file Uri goes to the camera as EXTRA_OUTPUT, so the photo is
                            // written to tempImageFile and no thumbnail comes back in the result
                            // Intent.
                            cameraImageUri = Uri.fromFile(tempImageFile);
                            Intent takePictureFromCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            takePictureFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                            // Its result reaches onActivityResult under REQUEST_TAKE_PHOTO.
                            startActivityForResult(takePictureFromCameraIntent, REQUEST_TAKE_PHOTO);
                            break;
                        case "localpic":
                            if (Build.VERSION.SDK_INT < 19) {
                                new Intent("android.intent.action.GET_CONTENT").setType("image/*");
                            }
                            Intent pickPictureFromAlbumIntent = new Intent(
                                    "android.intent.action.PICK",
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Opens the external image collection; the chosen content Uri comes
                            // back under REQUEST_PICK_IMAGE.
                            startActivityForResult(pickPictureFromAlbumIntent, REQUEST_PICK_IMAGE);
                            break;
                    }
                }
            };
            // Status "0" or "3" hides the end-reply button. Any other value, including the "" of a
            // team session, shows it.
            if (tuwenStatus.equals("3") || tuwenStatus.equals("0")) {
                actionBarRightText.setVisibility(View.GONE);
                actionBarRightText.setClickable(false);
            } else
                actionBarRightText.setVisibility(View.VISIBLE);
            // Status "3" also shows the ended layout instead of the input area; every other status
            // shows the input area.
            if (tuwenStatus.equals("3")) {
                chatLayout.setVisibility(View.GONE);
                endChatLayout.setVisibility(View.VISIBLE);
                actionBarRightText.setVisibility(View.GONE);
                actionBarRightText.setClickable(false);
            } else {
                chatLayout.setVisibility(View.VISIBLE);
                endChatLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Builds the lists and the adapter, drops this team's entries from the shared incoming
         * list, and fills the patient header. Each removal lowers the shared unreadCount by one.
         * Example: incoming [A, T, T, B] for team T becomes [A, B] and unreadCount drops by 2.
         */
        private void initData() {
            LogUtils2.log(tag4, "initDataAndView() + Get UnreadNumber: " + NIMClient.getService(MsgService.class).getTotalUnreadCount());
            messageBeans = new ArrayList<>();
            displayedBeans = new ArrayList<>();
            imMessages = new ArrayList<>();
            if (DataManager.getInstance().messageService.inCommingMessages != null) {
                LogUtils2.log(tag4, "unReadNum + teamId: " + teamId);
                LogUtils2.log(tag4, "unReadNum--inCommingMessages.size(): " + DataManager.getInstance().messageService.inCommingMessages.size());
                for (int i = 0; i < DataManager.getInstance().messageService.inCommingMessages.size(); i++) {
                    IMMessage im = DataManager.getInstance().messageService.inCommingMessages.get(i);
                    LogUtils2.log(tag4, "unReadNum + im.getSessionId(): " + im.getSessionId());

                    if (im.getSessionId().equals(teamId)) {
                        LogUtils2.log(tag4, "unReadNum--inCommingMessages.size(): " + DataManager.getInstance().messageService.inCommingMessages.size());
                        DataManager.getInstance().messageService.inCommingMessages.remove(i);
                        i--;
                        LogUtils2.log(tag4, "unReadNum--inCommingMessages.size(): " + DataManager.getInstance().messageService.inCommingMessages.size());
                        DataManager.getInstance().messageService.unreadCount--;
                    }
                }
            }
            // the team's messages are read now, so its red point on the consult list goes too
            dbHelper.deleteByTeamId(teamId);
            LogUtils2.log(tag4, "initDataAndView() pat_headPic" + patientHeadPic);
            // The adapter only sees displayedBeans, so changes to messageBeans appear after
            // addMessages copies them and notifies it.
            chatAdapter = new IMMessageListAdapter(this, displayedBeans, patientHeadPic);
            messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // position indexes displayedBeans, which holds the same rows in the same order
                    // as messageBeans after each addMessages.
                    MessageBean messageBean = displayedBeans.get(position);
                    if (messageBean.getTxtType() != null) {
                        LogUtils2.log(tag4, "messageBean.getTxtType(): " + messageBean.getTxtType());
                    }
                    // A row with a group id opens that group's images as a gallery; a row without
                    // one acts on its first message.
                    if (!messageBean.getGroupId().equals("")) {
                        ArrayList<String> picList = new ArrayList<>();
                        // Only image messages of the group give URLs, taken from their
                        // attachments' remote addresses.
                        for (IMMessage theMessage : messageBeans.get(position).getImMessages()) {
                            if (theMessage.getMsgType() == MsgTypeEnum.image)
                                picList.add(((FileAttachment) theMessage.getAttachment()).getUrl());
                        }
                        // A group with no image messages shows a toast instead of opening the
                        // gallery.
                        if (picList.size() <= 0)
                            Toast.makeText(TuWenZiXunActivity.this, "病人未上传图片", Toast.LENGTH_SHORT).show();
                        else {
                            Intent intent = new Intent(TuWenZiXunActivity.this, ImageHuangLangActivity.class);
                            intent.putStringArrayListExtra(urlListKey, picList);
                            startActivity(intent);
                        }
                    } else {
                        // For a row without a group id, only its first message decides what a tap
                        // does; types other than audio and image do nothing.
                        final IMMessage messageAttachment = messageBean.getImMessages().get(0);
                        if ((messageAttachment).getMsgType() == MsgTypeEnum.audio) {
                            // Only one voice row animates at a time: the previous player and both
                            // animations are stopped before the tapped row's views are taken over.
                            if (audioPlayer != null && audioPlayer.isPlaying())
                                audioPlayer.stop();
                            if (leftAudioAnim != null)
                                stop(leftAudioAnim);
                            if (rightAudioAnim != null)
                                stop(rightAudioAnim);
                            leftAudioAnim = (ImageView) view.findViewById(R.id.img_im_audio_left);
                            leftAudioAnim.setBackgroundResource(R.drawable.im_animation_left);
                            rightAudioAnim = (ImageView) view.findViewById(R.id.img_im_audio_right);
                            rightAudioAnim.setBackgroundResource(R.drawable.im_animation_right);
                            // The voice file is played from the attachment's local path.
                            final AudioAttachment messageAudio = (AudioAttachment) messageAttachment.getAttachment();
                            // A new player per tap, tied to the views of the tapped row; the
                            // listener starts both animations when ready and stops them on
                            // completion or interruption.
                            audioPlayer = new AudioPlayer(TuWenZiXunActivity.this, messageAudio.getPath(), new OnPlayListener() {
                                @Override
                                public void onPrepared() {
                                    play(leftAudioAnim);
                                    play(rightAudioAnim);
                                }

                                @Override
                                public void onCompletion() {
                                    stop(leftAudioAnim);
                                    stop(rightAudioAnim);
                                }

                                @Override
                                public void onInterrupt() {
                                    stop(leftAudioAnim);
                                    stop(rightAudioAnim);
                                }

                                @Override
                                public void onError(String error) {
                                }

                                @Override
                                public void onPlaying(long curPosition) {
                                }
                            });
                            // Plays on the music stream.
                            audioPlayer.start(AudioManager.STREAM_MUSIC);
                        } else if (messageAttachment.getMsgType() == MsgTypeEnum.image) {
                            // The large-image screen gets both the local file path and the server
                            // URL, plus the tapped row's position.
                            ImageAttachment imageAttachment = (ImageAttachment) messageAttachment.getAttachment();
                            String localpath = imageAttachment.getPath();
                            String serverpath = imageAttachment.getUrl();
                            LogUtils2.log(tag4, "LocalPath：" + localpath);
                            LogUtils2.log(tag4, "ServerPath：" + imageAttachment.getUrl());
                            Intent intent = new Intent(TuWenZiXunActivity.this, ShowBigImageActivity.class);
                            intent.putExtra("LocalPath", localpath);
                            LogUtil.debug(tag4, "参数1：   " + localpath);
                            intent.putExtra("ServerPath", serverpath);
                            LogUtil.debug(tag4, "参数2：   " + serverpath);
                            intent.putExtra("mPagerPosition", position);
                            LogUtil.debug(tag4, "参数3：   " + position);
                            startActivity(intent);
                        }
                    }
                }
            });
            // Puts the toggle into its initial voice-icon look, the same as the keyboard-mode
            // branch of the toggle.
            voiceToggleButton.setAdjustViewBounds(true);
            voiceToggleButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            voiceToggleButton.setBackgroundResource(R.drawable.bg_add_audio_selector);
            patientNameView.setText(patientName);

            // Age and sex come only from a non-empty card number.
            if (!TextUtils.isEmpty(patientCardNo)) {
                // position of the digit that encodes the sex in the ID card number
                int n = 14;
                // An 18-character number reads the digit at index 16, any other length the one at
                // index 14.
                if (patientCardNo.length() == 18) {
                    n = 16;
                }
                try {
                    // Any exception from the age calculation or charAt is caught below, leaving
                    // the info text unchanged.
                    int age = IdCardUtils.getAge(patientCardNo);
                    String sex;
                    // Uses the char code; digits '0' to '9' are codes 48 to 57, so code parity
                    // equals digit parity. Example: '4' is code 52, even, giving the first label.
                    if (patientCardNo.charAt(n) % 2 == 0) {
                        sex = "女";
                    } else {
                        sex = "男";
                    }
                    patientInfoView.setText(age + "岁 " + sex);
                    LogUtils2.log(tag4, "end of initDataAndView() + Get UnreadNumber: " + NIMClient.getService(MsgService.class).getTotalUnreadCount());
                } catch (Exception e) {
                }
            }
        }

        /**
         * true while the recorder is running, from the first successful press until release.
         */
        private boolean recordingStarted = false;
        /**
         * The cancel state last shown in the tip, so the tip is redrawn only when it changes.
         */
        private boolean recordCancelled = false;
        private boolean recordReady = false;
        /**
         * true while the finger is on the voice button; read by the asynchronous server callback.
         */
        private boolean recordPressed = false;

        /**
         * true shows the release-to-cancel text on a red background; false shows the normal text
         * and clears the background with resource 0.
         */
        private void setRecordCancelTip(boolean cancelTip) {
            if (cancelTip) {
                timerTipView.setText(R.string.recording_cancel_tip);
                timerTipContainer.setBackgroundResource(R.drawable.nim_cancel_record_red_bg);
            } else {
                timerTipView.setText(R.string.recording_cancel);
                timerTipContainer.setBackgroundResource(0);
            }
        }

        /**
         * xUtils binds these four ids to this method during injection.
         */
        @Event({R.id.txt_im_tuwen_consultation_chakanbingli, R.id.btn_send, R.id.btn_yuyin, R.id.btn_tupian})
        private void clickListener(View view) {
            LogUtils2.log(tag4, "Current Thread is: " + Thread.currentThread().getId());
            switch (view.getId()) {
                case R.id.txt_im_tuwen_consultation_chakanbingli:
                    // Only the patient-record link skips the server call; the other three wait for
                    // it.
                    PatientPersonalActivity.start(TuWenZiXunActivity.this, patientId);
                    break;
                case R.id.btn_send:
                    markReadThenAction(R.id.btn_send);
                    break;
                case R.id.btn_yuyin:
                    markReadThenAction(R.id.btn_yuyin);
                    break;
                case R.id.btn_tupian:
                    markReadThenAction(R.id.btn_tupian);
                    break;
            }
        }

        /**
         * Groups raw messages into rows and refreshes the list. Example: m1 {group g1, describe},
         * m2 {group g1} and m3 with no extension give two rows, [m1, m2] and [m3].
         */
        private void addMessages(List<IMMessage> addmessages) {
            // Messages added from outside the history callback are kept in imMessages too, so a
            // rebuild from imMessages still holds them.
            if (addmessages != imMessages)
                imMessages.addAll(addmessages);
            for (IMMessage message : addmessages) {
                // Notifications never become rows.
                if (message.getMsgType() != MsgTypeEnum.notification) {
                    LogUtils2.log(tag4, message.toString());
                    Map<String, Object> data = message.getRemoteExtension();
                    // The remote extension carries the group id and text type that decide the row.
                    if (data != null) {
                        // The first message with an extension always opens a new row, taking its
                        // group id and text type when present.
                        if (messageBeans.size() == 0) {
                            MessageBean messageBean = new MessageBean();
                            messageBean.addMessage(message);
                            messageBean.setTime(message.getTime());
                            if (data.get(AppConfig.groupIdKey) != null)
                                messageBean.setGroupId(data.get(AppConfig.groupIdKey).toString());
                            if (data.get(AppConfig.txtTypeKey) != null)
                                messageBean.setTxtType(data.get(AppConfig.txtTypeKey).toString());
                            messageBeans.add(messageBean);
                        } else {
                            // A message joins the first row whose group id equals the extension's
                            // value; the row's time moves to this message's time.
                            Boolean isExist = false;
                            for (MessageBean messageBean : messageBeans) {
                                // String.equals(Object) compares with the raw extension value, so
                                // a non-String value or a missing key never matches.
                                if (messageBean.getGroupId().equals(data.get(AppConfig.groupIdKey))) {
                                    messageBean.addMessage(message);
                                    messageBean.setTime(message.getTime());
                                    isExist = true;
                                    LogUtils2.log(tag4, "dealWithTheReponseMessage(): messageBeanList.size() != 0");
                                    LogUtils2.log(tag4, "dealWithTheReponseMessage(): MsgType: " + message.getMsgType() + message.getFromAccount());
                                    if (data.get(AppConfig.txtTypeKey) != null) {
                                        LogUtils2.log(tag4, "MessageBean txtType is: " + data.get(AppConfig.txtTypeKey).toString());
                                    } else {
                                        LogUtils2.log(tag4, "MessageBean txtType is: " + null);
                                    }
                                    break;
                                }
                            }
                            // With no matching row, a "describe" message opens a new row with its
                            // group id, and any other type a row with only its text type.
                            if (!isExist) {
                                LogUtils2.log(tag4, "dealWithTheReponseMessage(): MsgType: " + message.getMsgType() + message.getFromAccount());
                                if (data.get(AppConfig.txtTypeKey).equals("describe")) {
                                    MessageBean messageBean = new MessageBean();
                                    messageBean.addMessage(message);
                                    messageBean.setTime(message.getTime());
                                    if (data.get(AppConfig.groupIdKey) != null)
                                        messageBean.setGroupId(data.get(AppConfig.groupIdKey).toString());
                                    LogUtils2.log(tag4, "txtType is: describe");
                                    if (data.get(AppConfig.txtTypeKey) != null)
                                        LogUtils2.log(tag4, "txtType is: " + data.get(AppConfig.txtTypeKey).toString());
                                    else
                                        LogUtils2.log(tag4, "txtType is: " + null);
                                    messageBeans.add(messageBean);
                                } else {
                                    MessageBean messageBean = new MessageBean();
                                    if (data.get(AppConfig.txtTypeKey) != null)
                                        messageBean.setTxtType(data.get(AppConfig.txtTypeKey).toString());
                                    messageBean.addMessage(message);
                                    messageBean.setTime(message.getTime());
                                    messageBeans.add(messageBean);
                                    LogUtils2.log(tag4, "dealWithTheReponseMessage(): !isExist");
                                    if (data.get(AppConfig.txtTypeKey) != null)
                                        LogUtils2.log(tag4, "txtType is: " + data.get(AppConfig.txtTypeKey).toString());
                                    else
                                        LogUtils2.log(tag4, "txtType is: " + null);
                                }
                            }
                        }
                    } else {
                        // A message without an extension always gets a row of its own.
                        LogUtils2.log(tag4, "dealWithTheReponseMessage(): data == null");
                        MessageBean messageBean = new MessageBean();
                        messageBean.addMessage(message);
                        messageBean.setTime(message.getTime());
                        messageBeans.add(messageBean);
                    }
                }
            }
            LogUtils2.log(tag4, "messageBeanList.size" + messageBeans.size());
            LogUtils2.log(tag4, "showList()");
            // Replaces the adapter's list with the rebuilt rows, then notifies the adapter so it
            // redraws.
            displayedBeans.clear();
            displayedBeans.addAll(messageBeans);
            chatAdapter.notifyDataSetChanged();
            LogUtils2.log(tag4, displayedBeans.size() + "sssssssssssssssss" + messageBeans.size());
            LogUtils2.log(tag4, "IMMessage txtType: " + messageBeans.size());
            // Only the first call scrolls to the last row; later loads leave the scroll position
            // alone.
            if (firstLoad) {
                messageListView.setSelection(displayedBeans.size() - 1);
                firstLoad = false;
            }
        }

        /**
         * Returns the message that history pulls start from.
         */
        private IMMessage getAnchorMessage() {
            LogUtils2.log(tag4, "anchor(): items.size():  " + imMessages.size());
            IMMessage anchor;
            // With nothing loaded, the anchor is the pending message if there is one. Otherwise it
            // is an empty team message with time 0 of this screen's team.
            if (imMessages.size() == 0) {
                anchor = pendingMessage != null ?
                        pendingMessage :
                        MessageBuilder.createEmptyMessage(teamId, SessionTypeEnum.Team, 0);
            } else {
                // The two constants never compare equal, so the index is 0 and the anchor is the
                // first entry of imMessages.
                int index = QueryDirectionEnum.QUERY_OLD == QueryDirectionEnum.QUERY_NEW ? imMessages.size() - 1 : 0;
                anchor = imMessages.get(index);
            }
            return anchor;
        }

        /**
         * Starts the frame animation only when the view's background is an AnimationDrawable;
         * otherwise it does nothing.
         */
        public void play(View animImg) {
            if (animImg != null && animImg.getBackground() instanceof AnimationDrawable) {
                AnimationDrawable anim = (AnimationDrawable) animImg.getBackground();
                if (anim != null) {
                    anim.start();
                }
            }
        }

        public void stop(View animImg) {
            if (animImg != null && animImg.getBackground() instanceof AnimationDrawable) {
                AnimationDrawable anim = (AnimationDrawable) animImg.getBackground();
                if (anim != null) {
                    anim.stop();
                    // Rewinds to frame 0 so the icon rests on its first frame after playback.
                    anim.selectDrawable(0);
                }
            }
        }

        /**
         * Focus has to be requested before showSoftInput, or the keyboard has no target to attach
         * to.
         */
        public static void showKeyboard(View v) {
            LogUtils2.log("TuWenZiXunActivity", "showKeyboard()");
            v.setFocusableInTouchMode(true);
            v.requestFocus();
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, 0);
        }

        /**
         * Set in onCreate and attached to each new ChoosePicDialog in markReadThenAction.
         */
        private ChoosePicDialog.OnPicChooseListener pictureDialogListener;

        @Override
        protected void onResume() {
            super.onResume();
            // Marks this team as the chat on screen again after coming back from another screen.
            NIMClient.getService(MsgService.class).setChattingAccount(teamId, SessionTypeEnum.Team);
        }

        @Override
        protected void onPause() {
            super.onPause();
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            // Stops voice playback and clears the chatting account while the screen is not in
            // front.
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Posts a BadgeEvent on close.
            org.greenrobot.eventbus.EventBus.getDefault().post(new BadgeEvent(1, 1));
            // Unregisters the observer registered in onCreate; without it the observer would
            // outlive the activity.
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
        }

        /**
         * The action runs only after setTuwenUnread succeeds, once, for the first id in idList
         * that succeeds. With an empty recordId or idList it only logs. A failure swaps in the
         * ended-chat layout.
         */
        private void markReadThenAction(final int actionId) {
            LogUtils2.log(tag4, "setReadMsg()");
            if (recordId.equals(""))
                LogUtils2.log(tag4, "setReadMsg()", "recordId.equals(\"\")");
            else if ((idList == null || idList.size() == 0)) {
                LogUtils2.log(tag4, "setReadMsg()", "idlist == null || idlist.size() == 0");
            } else {
                // A one-element array lets the final local be changed from inside the callbacks,
                // so only the first success runs the action.
                final boolean[] actionDone = {false};
                for (final String recordid : idList) {
                    DoctorApi.getInstance()
                                    .setTuwenUnread(recordid)
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new ErrorHandlingSubscriber(activity) {
                                        @Override
                                        public void onSuccess(Object obj) {
                                            if (actionDone[0])
                                                return;
                                            actionDone[0] = true;
                                            switch (actionId) {
                                                case R.id.btn_send:
                                                    // An empty field sends nothing; otherwise the text
                                                    // goes to the team, is added to the list through
                                                    // addMessages and the field is emptied.
                                                    if (!messageEditText.getText().toString().equals("")) {
                                                        IMMessage textMessage = MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, messageEditText.getText().toString());
                                                        NIMClient.getService(MsgService.class).sendMessage(textMessage, true);
                                                        addMessages(Arrays.asList(textMessage));
                                                        messageEditText.setText("");
                                                    }
                                                    // Each action shows the end-reply button again if it
                                                    // was hidden and posts the marker event.
                                                    if (actionBarRightText.getVisibility() == View.GONE) {
                                                        actionBarRightText.setVisibility(View.VISIBLE);
                                                        actionBarRightText.setClickable(true);
                                                        EventMarkerG mEventMarker = new EventMarkerG();
                                                        org.greenrobot.eventbus.EventBus.getDefault().post(mEventMarker);
                                                    }
                                                    break;
                                                case R.id.btn_yuyin:
                                                    LogUtils2.log(tag4, "doActionOnYunyin");
                                                    // Trace from keyBoradMode false: the text field
                                                    // hides, the toggle shows the keyboard icon, the
                                                    // input method closes, the hold-to-talk button shows
                                                    // and the flag becomes true. The next toggle
                                                    // reverses each step.
                                                    voiceToggleButton.setAdjustViewBounds(true);
                                                    voiceToggleButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                    messageEditText.setVisibility(keyBoradMode ? View.VISIBLE : View.GONE);
                                                    if (keyBoradMode) {
                                                        voiceToggleButton.setImageDrawable(null);
                                                        voiceToggleButton.setBackgroundResource(R.drawable.bg_add_audio_selector);
                                                    } else {
                                                        voiceToggleButton.setBackgroundDrawable(null);
                                                        voiceToggleButton.setImageResource(R.drawable.keyboard);
                                                    }
                                                    messageEditText.setVisibility(keyBoradMode ? View.VISIBLE : View.GONE);
                                                    if (!keyBoradMode) {
                                                        View v = messageEditText;
                                                        LogUtils2.log(tag4, "hideInputMethod()");
                                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                                    } else {
                                                        showKeyboard(messageEditText);
                                                    }
                                                    pressToSendAudioButton.setVisibility(keyBoradMode ? View.GONE : View.VISIBLE);
                                                    keyBoradMode = keyBoradMode ? false : true;
                                                    if (actionBarRightText.getVisibility() == View.GONE) {
                                                        actionBarRightText.setVisibility(View.VISIBLE);
                                                        actionBarRightText.setClickable(true);
                                                        EventMarkerG mEventMarker = new EventMarkerG();
                                                        org.greenrobot.eventbus.EventBus.getDefault().post(mEventMarker);
                                                    }
                                                    break;
                                                case R.id.btn_tupian:
                                                    LogUtils2.log(tag4, "doActionOnPicture():  ");
                                                    // A new dialog per tap; its choice goes through
                                                    // pictureDialogListener.
                                                    ChoosePicDialog pictureDialog = new ChoosePicDialog(TuWenZiXunActivity.this);
                                                    pictureDialog.listener = pictureDialogListener;
                                                    pictureDialog.dialog.show();
                                                    if (actionBarRightText.getVisibility() == View.GONE) {
                                                        actionBarRightText.setVisibility(View.VISIBLE);
                                                        actionBarRightText.setClickable(true);
                                                        EventMarkerG mEventMarker = new EventMarkerG();
                                                        org.greenrobot.eventbus.EventBus.getDefault().post(mEventMarker);
                                                    }
                                                    break;

                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            // A failed call swaps the input area for the
                                            // ended-chat layout, even when another id has already
                                            // succeeded.
                                            chatLayout.setVisibility(View.GONE);
                                            endChatLayout.setVisibility(View.VISIBLE);
                                        }
                                    });
                }
            }
        }

        /**
         * Receives the recorder's results; only success sends, a failure is logged, and a cancel
         * does nothing.
         */
        private IAudioRecordCallback audioRecordCallback = new IAudioRecordCallback() {
            @Override
            public void onRecordReady() {
                LogUtils2.log(tag4, "onRecordReadyonRecordReady");
            }

            @Override
            public void onRecordStart(File audioFile, RecordType recordType) {
                LogUtils2.log(tag4, "onRecordStart");
            }

            @Override
            public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
                // The recorded file and its length become a team voice message, sent and then
                // shown locally.
                IMMessage message = MessageBuilder.createAudioMessage(teamId, SessionTypeEnum.Team, audioFile, audioLength);
                NIMClient.getService(MsgService.class).sendMessage(message, true);
                addMessages(Arrays.asList(message));
            }

            @Override
            public void onRecordFail() {
                LogUtils2.log(tag4, "onRecordFail");
            }

            @Override
            public void onRecordCancel() {
            }

            @Override
            public void onRecordReachedMaxTime(final int maxTime) {
                // Reaching the limit hands control back to the recorder with its maxTime to end
                // the recording.
                audioRecorder.handleEndRecord(true, maxTime);
            }
        };

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Both handled results first wait for setTuwenUnread on the first id of idList before
            // sending.
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    // A cancelled camera shot sends nothing.
                    if (resultCode != RESULT_OK)
                        break;
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(cameraImageUri, "image/*");
                    intent.putExtra("scale", true);
                    intent.putExtra("crop", true);
                    intent.putExtra("return-data", false);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    DoctorApi.getInstance()
                                    .setTuwenUnread(idList.get(0))
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new ErrorHandlingSubscriber(activity) {
                                        @Override
                                        public void onSuccess(Object obj) {
                                            // The remote extension carries only a text type, so
                                            // addMessages puts each sent image in a row of its
                                            // own.
                                            Map<String, Object> content = new HashMap<>();
                                            content.put(AppConfig.txtTypeKey, "医生图片");
                                            // The photo path is resolved from the camera output
                                            // Uri; a file Uri resolves to its plain path.
                                            IMMessage imageMessage = MessageBuilder.createImageMessage(teamId, SessionTypeEnum.Team, new File(getRealPathFromUri(TuWenZiXunActivity.this, cameraImageUri)), null);
                                            imageMessage.setRemoteExtension(content);
                                            NIMClient.getService(MsgService.class).sendMessage(imageMessage, true);
                                            addMessages(Arrays.asList(imageMessage));
                                        }

                                        @Override
                                        public void onFailure() {
                                        }
                                    });
                    break;
                // A null Intent, Uri or resolved path sends nothing. Otherwise the path is resolved before the
                // server call, and the image is sent on success.
                case REQUEST_PICK_IMAGE:
                    if (data != null) {
                        LogUtils2.log("11111111111111111111111111");
                        Uri returnUri = data.getData();
                        if (returnUri != null) {
                            LogUtils2.log("2222222222222222222222222222");
                            // Resolved to a file path through the media content provider before
                            // any server call.
                            picturePath = getRealPathFromUri(this, returnUri);
                            if (picturePath == null)
                                break;
                            DoctorApi.getInstance()
                                            .setTuwenUnread(idList.get(0))
                                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                            .subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new ErrorHandlingSubscriber(activity) {
                                                @Override
                                                public void onSuccess(Object obj) {
                                                    Map<String, Object> content = new HashMap<>();
                                                    content.put(AppConfig.txtTypeKey, "医生图片");
                                                    IMMessage imageMessage = MessageBuilder.createImageMessage(teamId, SessionTypeEnum.Team, new File(picturePath), null);
                                                    imageMessage.setRemoteExtension(content);
                                                    NIMClient.getService(MsgService.class).sendMessage(imageMessage, true);
                                                    addMessages(Arrays.asList(imageMessage));
                                                }

                                                @Override
                                                public void onFailure() {
                                                }
                                            });
                        }
                    }
                    break;
            }
            // Called last so the base class also sees every result.
            super.onActivityResult(requestCode, resultCode, data);
        }

        public static String getRealPathFromUri(Context context, Uri contentUri) {
            String result = null;
            if (contentUri != null) {
                final String scheme = contentUri.getScheme();
                if (scheme == null) {
                    result = contentUri.getPath();
                } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                    result = contentUri.getPath();
                } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                    // Queries only the DATA column; a null cursor or an empty result leaves the
                    // result null.
                    final Cursor cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            final int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            if (index >= 0)
                                result = cursor.getString(index);
                        }
                        // The cursor is closed whether or not a row was found.
                        cursor.close();
                    }
                }
            }
            return result;
        }
    }
