/*
 * Runs the app in a Robolectric sandbox so a person can look at its screens without a device. main
 * starts an in-process stub backend when no doctor.server property is set, runs the single launch
 * test through JUnitCore and exits with 0 or 1. launch picks the activity to open, starts it,
 * follows one screen it opens by itself, and prints the view tree. With run.login set, it fills
 * the first two visible edit fields, clicks the button found by its resource name and shows the
 * screen that follows. start, waitForNext and show all idle the main looper between steps, so
 * posted work and HTTP replies are handled before the screen is read.
 */
package org.talvetra.healthdoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * Starts the app the way its user would: the stub backend of stubs/ in this process (unless -Ddoctor.server
 * names one), then the LAUNCHER activity of the manifest under Robolectric; prints the screen's view tree and
 * texts and, where the graphics mode can draw (NATIVE, x86_64 only), saves a PNG.
 * Not a unit test (no *Test suffix). Run it with the README's command. Optional system properties:
 *   run.activity=CLASS  start another activity;
 *   run.login=ACCOUNT:PASSWORD  type them into the login screen's two fields, tap its login button and show the
 *   screen that opens next;  run.out=DIR  where the PNG goes (target/screenshots).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    public static void main(String[] args) throws Exception {
        StubServer server = null;
        // An absent or empty doctor.server names no backend, so one is started here on port 0 (any
        // free port), and its base URL is put in that same property before the test runs.
        if (System.getProperty("doctor.server", "").isEmpty()) {
            server = StubServer.start(0);
            System.setProperty("doctor.server", server.baseUrl());
            System.out.println("stub server: " + server.baseUrl());
        }
        // JUnitCore honours the class's @RunWith, so launch runs inside the Robolectric sandbox;
        // failures are collected in the Result and printed, not thrown.
        Result result = new JUnitCore().run(RunApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // The server is stopped only when this method started it; the exit status is 0 only if
        // every test passed, so a script can check it.
        if (server != null) server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent;
        String explicit = System.getProperty("run.activity");
        // A non-empty run.activity wins; an empty value falls back to the manifest's launcher
        // entry.
        if (explicit != null && !explicit.isEmpty()) {
            intent = new Intent().setClassName(app, explicit);
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) throw new IllegalStateException("no LAUNCHER activity in the manifest");
        }
        Activity activity = start(intent);
        // The first screen gets 3 s to open another one, such as a splash screen; only one such
        // hop is followed.
        Intent next = waitForNext(activity, 3000);
        if (next != null) activity = start(next);
        show(activity);

        String login = System.getProperty("run.login", "");
        if (!login.isEmpty()) {
            List<EditText> fields = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), fields);
            if (fields.size() < 2) throw new IllegalStateException("no login fields on " + activity.getClass().getName());
            // The value must contain a colon: the account is everything before the first colon and
            // the password everything after it, so a:b:c gives account a and password b:c.
            fields.get(0).setText(login.substring(0, login.indexOf(':')));
            fields.get(1).setText(login.substring(login.indexOf(':') + 1));
            View button = findLoginButton(activity.getWindow().getDecorView());
            if (button == null) throw new IllegalStateException("no login button");
            System.out.println("-- typed the account, tapped \"" + ((TextView) button).getText() + "\"");
            button.performClick();
            // 15 s rather than 3 s, because the login answer comes over HTTP from the backend.
            next = waitForNext(activity, 15000);
            if (next == null) {
                show(activity);
                throw new IllegalStateException("login opened no screen");
            }
            Activity tabs = start(next);
            // The returned intent is ignored; the wait only lets the new screen load its data for
            // up to 3 s before it is shown.
            waitForNext(tabs, 3000);
            show(tabs);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The intents that reach here name a component, so the activity class can be loaded by its
        // name.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // setup runs the activity through create, start and resume; idling then runs the tasks
        // those callbacks posted.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Idles the main looper while other threads (HTTP) work, until the activity starts another or time is up. */
    private static Intent waitForNext(Activity activity, long millis) throws InterruptedException {
        // Each round advances the looper's clock by 100 ms and then sleeps 50 ms of real time so
        // worker threads can post their replies; with 3000 ms there are at most about 60 rounds.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // getNextStartedActivity removes the intent from the queue, so an intent without a
            // component is skipped and the next round looks at the following one.
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        dump(root, 0);
        // A PNG is written only in NATIVE graphics mode and only after layout gave the root a
        // non-zero size; otherwise only the text dump is printed.
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode")) && root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File(System.getProperty("run.out", "target/screenshots"));
            dir.mkdirs();
            // The file is named after the activity's simple class name, so showing the same
            // activity again overwrites it.
            File png = new File(dir, activity.getClass().getSimpleName() + ".png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
    }

    private static void collect(View v, List<EditText> out) {
        // A GONE or INVISIBLE view is skipped with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static View findLoginButton(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // EditText extends TextView, so it is excluded here; a Button is a TextView and matches if
        // it is clickable, has an id and its entry name contains login in any case.
        if (v instanceof TextView && !(v instanceof EditText) && v.isClickable()
                && v.getId() != View.NO_ID && name(v).toLowerCase().contains("login")) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findLoginButton(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String name(View v) {
        try {
            // Ids assigned at run time have no entry name and make this throw; the empty string
            // makes callers treat such a view as unnamed.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(v.getClass().getSimpleName());
        // A visible Button at depth 2 with the entry name ok and the text Send prints as four
        // spaces, Button #ok and "Send".
        if (v.getId() != View.NO_ID && !name(v).isEmpty()) line.append(" #").append(name(v));
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            line.append(" \"").append(t.getText()).append('"');
            // The hint is printed only when the text is empty, so a filled field shows just its
            // content.
            if (t.getText().length() == 0 && t.getHint() != null) line.append(" hint=\"").append(t.getHint()).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
