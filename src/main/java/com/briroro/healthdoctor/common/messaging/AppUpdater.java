/*
 * Asks the server whether a newer build exists and, if one is offered, shows a RefreshDialog. On
 * confirmation it requests storage permissions and starts a DownloadTask thread. That thread
 * writes the package to apkFile(), updates the shared progress field and posts messages 1
 * (progress), 2 (done) and 3 (error) to the handler on the main thread. When the download
 * finishes, the handler clears the saved token, logs out through NIMClient's AuthService and opens
 * the installer only if the package name and signatures match the installed app.
 */
package com.briroro.healthdoctor.common.messaging;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.briroro.healthdoctor.common.base.NewBaseSubscriber;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.RefreshBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.utils.ToastUtil;
import org.talvetra.healthdoctor.widget.RefreshProgressBar;
import org.talvetra.healthdoctor.widget.dialog.RefreshDialog;

public final class AppUpdater {
    /**
     * Set in onSuccess before any download can start, since only its listener starts DownloadTask;
     * the handler depends on that order.
     */
    RefreshDialog dialog;
    Activity activity;
    /**
     * Percentage from 0 to 100, written by the download thread and read by the handler on message
     * 1.
     */
    int progress;
    String downloadUrl;
    boolean forceUpdate;
    String tag = "RefreshService";
    String description;
    boolean cancelled = false;
    /**
     * new Handler() binds to the Looper of the thread that creates it, so AppUpdater must be built
     * on the main thread for handleMessage to touch the dialog.
     */
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dialog.mPbRefreshDialog.setProgress(progress);
                    return;
                case 2:
                    RefreshProgressBar refreshProgressBar = dialog.mPbRefreshDialog;
                    // The bar is forced to its maximum because the percentage computed on the last
                    // read can stop short of 100.
                    refreshProgressBar.setProgress(refreshProgressBar.getMax());
                    // A forced update keeps the dialog on screen; with the back key consumed and
                    // the cancel icon hidden, it cannot be closed.
                    if (!forceUpdate) {
                        dialog.dismiss();
                    }
                    // The token is cleared and the session logged out before the package is
                    // checked, so both happen even when the install is refused.
                    UserPrefs.saveString(activity, "token", "");
                    NIMClient.getService(AuthService.class).logout();
                    File apkfile = apkFile();
                    // Only this app, signed with this app's certificate, is handed to the installer.
                    if (apkfile.exists() && signedAsThisApp(apkfile)) {
                        Intent intent2 = new Intent("android.intent.action.VIEW");
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
                        activity.startActivity(intent2);
                        return;
                    }
                    Toast.makeText(activity, "安装包校验失败", Toast.LENGTH_LONG).show();
                    return;
                // DownloadTask posts this on any exception, including a failed connection.
                case 3:
                    Toast.makeText(activity, "网络断开，请稍候再试", Toast.LENGTH_LONG).show();
                    return;
                default:
                    return;
            }
        }
    };

    public AppUpdater(Activity activity) {
        this.activity = activity;
    }

    /**
     * The downloaded package, in the app's own storage, where other apps can't replace it.
     */
    File apkFile() {
        return new File(activity.getExternalFilesDir("updateAPK"), "sxky_doctor.apk");
    }

    /**
     * Accepts the archive only when it parses, its package name equals this app's, and its
     * signature array equals the installed one element by element, in order. A parse failure gives
     * a null archive and so returns false.
     */
    private boolean signedAsThisApp(File apk) {
        PackageManager packageManager = activity.getPackageManager();
        PackageInfo archive = packageManager.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        try {
            PackageInfo installed = packageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && installed.packageName.equals(archive.packageName)
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * If the package lookup fails, a fixed version string is used instead.
     */
    private String versionName() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "1.3.1";
        }
    }

    public final void checkUpdate() {
        // The request runs on an io thread and its result is delivered on the main thread, where
        // the dialog is built.
        rx.Observable<RefreshBean> observable = DoctorApi.getInstance().checkVersionUpdate(versionName(), "1").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        // Built with the activity only, so there is no BaseView; a failure just shows a toast, and
        // onFailure does nothing.
        observable.subscribe(new NewBaseSubscriber<RefreshBean>(activity) {
            @Override
            public final void onFailure() {

            }

            @Override
            public final void onSuccess(RefreshBean refreshBean) {
                LogUtils2.log(tag, "", refreshBean.toString());
                AppUpdater.this.downloadUrl = refreshBean.updateMessage.updateUrl;
                AppUpdater.this.description = refreshBean.updateMessage.updateDescrip;
                // Splits the description on && into bullet lines: for example a&&b becomes "· a",
                // a newline, then "· b". Text without && keeps its original form, without a
                // bullet.
                if (!TextUtils.isEmpty(AppUpdater.this.description)) {
                    String[] des = AppUpdater.this.description.split("&&");
                    if (des.length != 1) {
                        AppUpdater.this.description = "";
                        for (int z = 0; z < des.length; z++) {
                            AppUpdater.this.description = AppUpdater.this.description + "· " + des[z];
                            if (z != des.length - 1) {
                                AppUpdater.this.description = AppUpdater.this.description + "\n";
                            }
                        }
                    }
                }
                // Status 1 or 2 offers an optional update and 3 a forced one; 0, -1 and any other
                // value return without a dialog.
                switch (refreshBean.updateMessage.updateStatus) {
                    case "1":
                    case "2":
                        forceUpdate = false;
                        break;
                    case "3":
                        forceUpdate = true;
                        break;
                    case "0":
                    case "-1":
                    default:
                        return;
                }
                dialog = new RefreshDialog(activity, description, forceUpdate);
                dialog.listener = new RefreshDialog.OnRefreshListener() {
                    @Override
                    public final void onRefresh() {
                        // Permissions are requested at click time; the Boolean result is true only
                        // if every requested permission was granted.
                        RxPermissions rxPermissions = new RxPermissions(activity);
                        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                        rx.Observable<Boolean> granted = rxPermissions.request(permissions);

                        Action1<Boolean> onResult = new Action1<Boolean>() {
                            @Override
                            public final void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    // Switches the dialog from the prompt to the progress view and
                                    // hides the cancel icon while the download runs.
                                    dialog.mIvCancelRefreshDialog.setVisibility(View.INVISIBLE);
                                    dialog.mTvDescriptionRefreshDialog.setVisibility(View.GONE);
                                    dialog.mBtStartRefreshDialog.setVisibility(View.GONE);
                                    dialog.mPbRefreshDialog.setVisibility(View.VISIBLE);
                                    dialog.mTvTipRefreshDialog.setVisibility(View.VISIBLE);
                                    new Thread(new DownloadTask(AppUpdater.this)).start();
                                } else {
                                    ToastUtil.showToast("没有读写文件权限");
                                }

                            }
                        };
                        granted.subscribe(onResult);


                    }
                };
                // Consumes the back key, so neither an optional nor a forced dialog can be closed
                // that way.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                });
                dialog.show();
            }
        });
    }

}
