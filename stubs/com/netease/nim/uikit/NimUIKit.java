// Stand-in for the NetEase IM UI kit (not servable here): the few calls the app makes, over the
// in-process IM stand-in (com.netease.nimlib.sdk); a team session opens the app's own chat screen.
package com.netease.nim.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.DoctorApi;
import com.netease.nim.uikit.api.bean.TeamStatus;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class NimUIKit {
    /** The app's team chat screen, named by string so that the kit does not depend on the screens. */
    private static final String TEAM_SESSION_ACTIVITY = "org.talvetra.healthdoctor.im.TuWenZiXunActivity";

    private static Context context;
    private static String account;

    private NimUIKit() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** The account of the last login made here, or null. */
    public static String getAccount() {
        return account;
    }

    /** Logs in to the IM; on success the account becomes the kit's, then the callback runs. */
    public static AbortableFuture<LoginInfo> doLogin(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        future.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo result) {
                account = result.getAccount();
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
        return future;
    }

    /**
     * Opens the chat of the team (its "teamId" extra), with the consult the kit's team status list
     * gives for the team (recordid, idlist, tuwenStatus, the patient's pid, name, pat_headPic and
     * ID card as patientCardId and cardid),
     * which the chat screen needs to mark it read, reply and end it.
     */
    public static void startTeamSession(final Context context, final String teamId) {
        final Intent intent = new Intent();
        intent.setClassName(context, TEAM_SESSION_ACTIVITY);
        intent.putExtra("teamId", teamId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        DoctorApi.getInstance().getYunxinTeamStatusList("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TeamStatus>>() {
                    @Override
                    public void call(List<TeamStatus> teams) {
                        for (TeamStatus team : teams) {
                            if (String.valueOf(team.teamId).equals(teamId)) {
                                ArrayList<String> ids = new ArrayList<>();
                                ids.add(String.valueOf(team.recordId));
                                intent.putExtra("recordid", String.valueOf(team.recordId));
                                intent.putStringArrayListExtra("idlist", ids);
                                intent.putExtra("tuwenStatus", String.valueOf(team.currentStatus));
                                intent.putExtra("pid", team.patientId);
                                intent.putExtra("name", team.patientName);
                                intent.putExtra("pat_headPic", team.patientHeadpic);
                                intent.putExtra("patientCardId", team.patientCardId);
                                intent.putExtra("cardid", team.patientCardId);
                            }
                        }
                        context.startActivity(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        context.startActivity(intent);
                    }
                });
    }
}
