package org.talvetra.healthdoctor.support;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.UserBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.utils.IdUtil;
import org.xutils.x;

/**
 * What every screen test needs: the statics that Robolectric's per-test Application leaves stale (xUtils' app,
 * ButterKnife's click debounce), a stored login as LoginPresenter stores it, and waiting for the next screen.
 */
public final class TestApp {
    private TestApp() {}

    /** Call in @Before, before the screen starts. */
    public static void reset() throws Exception {
        Field app = x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Logs in through DoctorApi and stores the user as LoginPresenter does. */
    public static UserBean login(String phone, String password) throws Exception {
        TestServer.Result<UserBean> login = TestServer.call(DoctorApi.getInstance().newLogin(phone, IdUtil.encode(password)));
        assertNull(login.error);
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.saveUser(context, login.value);
        UserPrefs.saveString(context, "token", login.value.token);
        UserPrefs.saveString(context, "userid", login.value.userid);
        UserPrefs.saveString(context, "isPrivateDoctor", login.value.isPrivateDoctor);
        return login.value;
    }

    /** The seeded doctor 1001. */
    public static UserBean login() throws Exception {
        return login("13800000001", "123456");
    }

    /** Idles the main looper (HTTP answers arrive on it) until the activity starts another screen. */
    public static Intent nextStarted(Activity activity, long timeoutMs) throws InterruptedException {
        final Intent[] next = new Intent[1];
        Loopers.idleMainUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    /** Idles the main looper for a while, so that pending clicks, animations and answers run. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
