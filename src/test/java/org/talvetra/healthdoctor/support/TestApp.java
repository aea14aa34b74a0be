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
 * What every screen test needs: the statics that Robolectric's per-test Application leaves stale (xUtils' app and open
 * databases, ButterKnife's and ClickUtil's click debounce), a stored login as LoginPresenter stores it, and waiting for the next screen.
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
        Field lastClick = org.talvetra.healthdoctor.utils.ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        // xUtils keeps its open databases by config; a new test starts with none open
        Field databases = org.xutils.db.DbManagerImpl.class.getDeclaredField("DAO_MAP");
        databases.setAccessible(true);
        ((java.util.Map<?, ?>) databases.get(null)).clear();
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

    /** Fills the local disease entries of the given types and the material catalogue, as the case cache does at start. */
    public static void loadCaseCatalogue(String... diseaseTypes) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (String type : diseaseTypes) {
            for (org.talvetra.healthdoctor.data.database.bean.DiseaseListBean bean
                    : TestServer.call(DoctorApi.getInstance().getDiseaseEntries("0", type, "1")).value.diseaseList) {
                new org.talvetra.healthdoctor.data.database.DiseaseListDao(app).save(bean);
            }
        }
        for (org.talvetra.healthdoctor.bean.MaterialListBean bean
                : TestServer.call(DoctorApi.getInstance().getMaterialMessage("-1", "1")).value.materialList) {
            new org.talvetra.healthdoctor.data.database.MaterialListDao(app).save(bean);
        }
    }

    /** Idles the main looper (HTTP answers arrive on it) until the activity starts another screen. */
    public static Intent nextStarted(Activity activity, long timeoutMs) throws InterruptedException {
        final Intent[] next = new Intent[1];
        Loopers.idleMainUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    /** Taps the first view under root whose text is text (buttons of dialogs built in code); fails if none. */
    public static void clickText(android.view.View root, String text) {
        android.view.View found = findText(root, text);
        if (found == null) throw new AssertionError("no view with text " + text);
        found.performClick();
    }

    private static android.view.View findText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Idles the main looper for a while, so that pending clicks, animations and answers run. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The texts of a view and of all its shown children, each followed by "|" (what a list's rows show). */
    public static String texts(android.view.View v) {
        if (v.getVisibility() != android.view.View.VISIBLE) return "";
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) s.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }
}
