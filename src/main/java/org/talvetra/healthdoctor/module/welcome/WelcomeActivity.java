/*
 * Shows a full-screen splash and starts an online config update on a background thread. When a
 * short animation ends it opens TabActivity if a login token is stored, otherwise LoginActivity.
 * Before opening the tabs it reloads the data manager and clears its cache, posts a BadgeEvent and
 * marks messages refreshed. The splash finishes itself after either route.
 */
package org.talvetra.healthdoctor.module.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.util.Log;
import android.view.animation.Animation;

import com.userinfo.helper.UserInfoHelper2;

import com.briroro.healthdoctor.common.data.DataManager;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.eventdefine.BadgeEvent;
import org.talvetra.healthdoctor.module.login_register.LoginActivity;
import org.talvetra.healthdoctor.utils.Constants;
import org.greenrobot.eventbus.EventBus;

/**
 * 开屏页，负责检查Token将用户自动导入首页或登陆页
 */

public class WelcomeActivity extends Activity {
    private String token;
    private View splashView;

    private Context activityContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 在后台线程更新在线参数
        UserInfoHelper2 onlineConfigAgent = UserInfoHelper2.init();
        try {
            if (this == null) {
                Log.e("OnlineConfigAgent", "unexpected null context in updateOnlineConfig");
            } else {
                // The update task gets the application context and runs off the main thread, so it
                // does not hold this activity.
                new Thread(onlineConfigAgent.new UpdateTask(getApplicationContext())).start();
            }
        } catch (Exception e) {
            Log.e("OnlineConfigAgent", "exception in updateOnlineConfig");
        }
        splashView = getLayoutInflater().inflate(R.layout.welcome_layout, null);
        setContentView(splashView);
        // Alpha from 1.0 to 1.0 leaves the splash unchanged; the 100 ms animation only delays
        // routing until onAnimationEnd.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
        alphaAnimation.setDuration(100);
        splashView.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    token = UserPrefs.getString2(WelcomeActivity.this, "token");
                    // A null or empty token counts as logged out.
                    if (token != null && !token.equals("")) {
                        DataManager.reload().cache.clear();
                        EventBus.getDefault().post(new BadgeEvent(3, 3));
                        UserPrefs.markMessageRefreshed(Constants.context);
                        startActivity(new Intent(WelcomeActivity.this, TabActivity.class));
                    } else {
                        startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                    }
                    WelcomeActivity.this.finish();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                    WelcomeActivity.this.finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
