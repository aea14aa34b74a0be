/*
 * Hosts the four main tabs in the pager built by BaseTabActivity and does start-up work in
 * onCreate. It rotates a log file on external storage, registers for push with the stored token,
 * attaches IncomingMessageObserver to IM messages and logs into IM. It then uploads location,
 * version and device details. A launch from an IM notification selects the last tab. Back must be
 * pressed twice within two seconds to exit.
 */
package org.talvetra.healthdoctor.module.welcome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.base.BaseTabActivity;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.im.NimLoginHelper;
import org.talvetra.healthdoctor.module.homepage.HomePageFragmentLazy;
import org.talvetra.healthdoctor.module.message.MessageFragmentLazy;
import org.talvetra.healthdoctor.module.patient.PatientFragmentLazy;
import org.talvetra.healthdoctor.module.personal.PersonalFragmentLazy;
import org.talvetra.healthdoctor.module.service.NotifyService;
import org.talvetra.healthdoctor.utils.Constants;
import org.talvetra.healthdoctor.utils.LogUtils2;


/**
 * 主界面Tab标签
 **/
public class TabActivity extends BaseTabActivity {
    /**
     * 聊天新消息标志位
     */
    public static boolean hasNewImMessage = false;
    /**
     * 新群聊消息标志位
     */
    public static boolean hasNewImTeamMessage = false;
    /**
     * 新系统消息标志位
     */
    public static boolean hasNewImNoticeMessage = false;

    /**
     * Kept so onDestroy can pass the same instance back to unregister it.
     */
    private Observer<List<IMMessage>> messageObserver;

    private HomePageFragmentLazy homePageFragment;
    private PatientFragmentLazy patientFragment;
    private MessageFragmentLazy messageFragment;
    private PersonalFragmentLazy personalFragment;


    private String locationProvider;
    /**
     * 0 makes the first back press always show the exit toast.
     */
    private long lastBackPressTime = 0;
    private boolean isInitialized = false;
    private boolean isLocationReady = false;
    private int tabIndex = 0;
    private boolean isNotificationShown = false;


    @SuppressWarnings({"deprecation"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 日志文件超过3天则删除重建
        try {
            // createTime holds when log.txt was created; 0 means no creation has been recorded.
            SharedPreferences prefs = this.getSharedPreferences(
                    "createLogFileTime", 0);
            long createLogFileTime = prefs.getLong("createTime", 0);
            SharedPreferences.Editor edit = prefs.edit();
            File file = new File(Environment.getExternalStorageDirectory() + "/log.txt");
            if (createLogFileTime == 0) {
                if (!file.exists()) {
                    file.createNewFile();
                    edit.putLong("createTime", System.currentTimeMillis());
                    edit.commit();
                }
            } else {
                // Elapsed milliseconds reduced to whole days: 80 hours gives 3 and deletes the
                // file, 71 hours gives 2 and keeps it.
                if ((System.currentTimeMillis() - createLogFileTime) / 3600 / 1000 / 24 >= 3) {
                    file.delete();
                    // After a deletion, the existence check below recreates the file and stores a
                    // new time in the same pass.
                    edit.putLong("createTime", 0);
                    edit.commit();
                }
                if (!file.exists()) {
                    file.createNewFile();
                    edit.putLong("createTime", System.currentTimeMillis());
                    edit.commit();
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        String token = UserPrefs.getString2(Constants.context, "token");
        // The stored login token is passed to push registration; the callback only logs the
        // result.
        XGPushManager.registerPush(Constants.context, token, new PushRegisterCallback(this, token));

        // 注册消息监听
        messageObserver = new IncomingMessageObserver(this);
        // true registers the observer; onDestroy passes false with the same instance to remove it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
        NimLoginHelper.loginNim();

        // 从消息通知启动时切换标签页
        ArrayList<HashMap<String, String>> extras = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // A non-empty notification payload from the IM SDK marks a launch from its notification.
        if (extras != null && extras.size() > 0) {
            selectLastTab();
        }
        startService(new Intent(this, NotifyService.class));
        //获取当前位置
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);

        // GPS is preferred over the network provider; with neither enabled onCreate returns here
        // and the login info upload is skipped.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            // 没有可用的位置提供器
            return;
        }
        Location location = locationManager.getLastKnownLocation(locationProvider);
        // Without a last known fix locationText stays null and is still sent.
        if (location != null) {
            locationText = "维度：" + location.getLatitude() + "\n"
                    + "经度：" + location.getLongitude();

        }
        // The request runs on an IO thread and the subscriber's callbacks run on the main thread.
        rx.Observable observable = DoctorApi.getInstance().uploadLoginInfo(
                locationText, "1.3.1", Build.MODEL, Build.VERSION.RELEASE)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io());
        observable.subscribe(new LoginInfoUploadSubscriber(this, this));
    }

    @Override
    protected final int loadFragments(List<Fragment> f) {
        LogUtils2.log("TabActivity", "supplyTabs()");
        homePageFragment = new HomePageFragmentLazy();
        patientFragment = new PatientFragmentLazy();
        messageFragment = new MessageFragmentLazy();
        personalFragment = new PersonalFragmentLazy();
        f.add(homePageFragment);
        f.add(patientFragment);
        f.add(messageFragment);
        f.add(personalFragment);
        return 0;
    }

    /**
     * Read by LoginInfoUploadSubscriber when logging the upload result.
     */
    String locationText;


    @Override
    public final void selectTab(int position) {
        // The chosen tab's indicator becomes fully opaque and the pager jumps there without a
        // scroll animation.
        indicators.get(position).setIconAlpha(1.0f);
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press more than 2000 ms after the last toast warns and restarts the window; a
            // second press inside it finishes and exits the process.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出应用程序",
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Depends on loadFragments having created homePageFragment.
        homePageFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (messageObserver != null) {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
        }
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
