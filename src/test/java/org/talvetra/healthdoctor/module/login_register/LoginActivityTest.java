/*
 * Tests LoginActivity against the stub server's seeded doctor accounts. One test logs in with the
 * seeded phone and password, waits for the tabs to be started, and compares the stored token with
 * the server's. typeAndTapLogin fills both fields, taps login and idles briefly for the rejection
 * cases. The last test adds a newer app version to server state before the screen is built and
 * checks that the update dialog lists its notes.
 */
package org.talvetra.healthdoctor.module.login_register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.module.welcome.TabActivity;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.widget.dialog.RefreshDialog;

import com.google.gson.JsonObject;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** Logging in with the seeded account opens the tabs and stores the server's token. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void typingTheSeededAccountAndTappingLoginOpensTheTabsWithTheTokenStored() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_edit_password)).setText("123456");
        login.findViewById(R.id.login_btn_confirm).performClick();

        // The started intent is polled for up to 10 seconds instead of being read right after the
        // click.
        Intent next = TestApp.nextStarted(login, 10_000);
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        String token = UserPrefs.getString2(RuntimeEnvironment.getApplication(), "token");
        // The stored token must be the one the server holds for that phone.
        assertEquals(server.state.find("doctors", "phoneNum", "13800000001").get("token").getAsString(), token);
    }

    private LoginActivity typeAndTapLogin(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_edit_password)).setText(password);
        login.findViewById(R.id.login_btn_confirm).performClick();
        // A 500 ms idle covers the local empty-field checks; the server's rejection is awaited
        // separately by the caller.
        TestApp.idle(500);
        return login;
    }

    @Test
    public void anEmptyPasswordOrAWrongOneStaysOnLoginWithTheReasonAndNoToken() throws Exception {
        // Each attempt builds a fresh LoginActivity, so typing from an earlier attempt does not
        // carry over.
        LoginActivity login = typeAndTapLogin("13800000001", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        login = typeAndTapLogin("", "123456");
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());

        // 654321 is the second account's password, not this account's, so the server rejects it.
        login = typeAndTapLogin("13800000001", "654321");
        Loopers.idleMainUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertNull(shadowOf(login).getNextStartedActivity());
        // No token was stored, so the read returns an empty string.
        assertEquals("", UserPrefs.getString2(RuntimeEnvironment.getApplication(), "token"));
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialogWithItsNotesListed() throws Exception {
        JsonObject version = new JsonObject();
        version.addProperty("version", "1.4.0");
        // Notes are separated by &&. The dialog shows each note on its own line behind a bullet,
        // so these two notes give two lines.
        version.addProperty("updateDescrip", "新增转诊&&修复闪退");
        version.addProperty("force", "0");
        version.addProperty("apk", "healthdoctor-1.4.0.apk");
        // The version is added before the screen is built, because the check runs when
        // LoginActivity starts.
        server.state.add("appVersions", version);

        Robolectric.buildActivity(LoginActivity.class).setup();
        // The check answers after setup, so the test polls until the newest dialog is a
        // RefreshDialog.
        Loopers.idleMainUntil(() -> ShadowDialog.getLatestDialog() instanceof RefreshDialog, 10_000);
        RefreshDialog dialog = (RefreshDialog) ShadowDialog.getLatestDialog();
        // The description is read through the dialog's mTvDescriptionRefreshDialog field directly.
        assertEquals("· 新增转诊\n· 修复闪退", dialog.mTvDescriptionRefreshDialog.getText().toString());
    }
}
