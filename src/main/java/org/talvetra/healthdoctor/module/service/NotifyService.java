/*
 * Background service that, while it is alive, turns incoming custom notifications from the
 * messaging SDK into system notifications that open the main tab screen. It also opens a patient
 * profile whenever an IMEvent arrives on EventBus. onCreate registers both the EventBus subscriber
 * and the notification observer, and onDestroy undoes both, so both registrations last exactly as
 * long as the service. It cannot be bound.
 */
package org.talvetra.healthdoctor.module.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.netease.nim.uikit.model.IMEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.module.patient.PatientPersonalActivity;
import org.talvetra.healthdoctor.module.welcome.TabActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifyService extends Service {
    // Shows a system notification for every custom notification received
    Observer<CustomNotification> messageObserver = new Observer<CustomNotification>() {
        @Override
        public final void onEvent(CustomNotification event) {
            // If parsing fails at the title, both values keep their defaults. If a valid title is
            // followed by a missing content key, the parsed title is kept with an empty message.
            String message = "";
            String title = "健康心律";
            try {
                JSONObject obj = new JSONObject(event.getContent());
                title = obj.getString("title");
                message = obj.getString("content");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Notification.Builder builder = new Notification.Builder(NotifyService.this.getApplicationContext());
            builder.setSmallIcon(R.drawable.logo_app);
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setAutoCancel(true);
            Intent notificationIntent = new Intent("android.intent.action.MAIN");
            notificationIntent.addCategory("android.intent.category.LAUNCHER");
            notificationIntent.setComponent(new ComponentName(NotifyService.this.getApplicationContext(), TabActivity.class));
            notificationIntent.setFlags(270532608);
            // The request code and intent are the same for every message, so every notification
            // shares one PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(NotifyService.this.getApplicationContext(), 1, notificationIntent, 134217728);
            builder.setContentIntent(pendingIntent);
            builder.setDefaults(3);
            NotificationManager nm = (NotificationManager) NotifyService.this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 1 replaces any earlier notification from this service, so only the
            // latest message stays in the tray.
            nm.notify(1, builder.build());
        }
    };

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        setNotificationsEnabled(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, 1, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        setNotificationsEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startActivity(IMEvent event) {
        Intent intent = new Intent(this, PatientPersonalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("patient_id", event.getPatientId());
        startActivity(intent);
    }

    /**
     * Registers the observer when true and removes it when false; onCreate and onDestroy call it
     * as a pair.
     */
    private void setNotificationsEnabled(boolean enabled) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(this.messageObserver, enabled);
    }
}
