/*
 * Drives the registration screen under Robolectric against a server started for each test. It
 * reaches that screen as a user does: it taps the register link on the login screen and builds the
 * activity from the intent that tap started. Helpers type into fields, tap and drain the main
 * looper, and read back the code the server recorded for a phone so the test can submit it.
 * Assertions cover the UI (toasts, the next started activity, the stored token) and the server's
 * state (the verifications and doctors collections), so every test relies on setUp starting the
 * server and tearDown stopping it.
 */
package org.talvetra.healthdoctor.module.login_register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.module.webview.WebViewActivity;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;
import org.talvetra.healthdoctor.utils.DigestUtil;

import stubs.server.State;
import stubs.server.StubServer;

/** Registration, first step: the verification code and the account; the user agreement page. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private StubServer server;
    private RegisterActivity register;

    @Before
    public void setUp() throws Exception {
        // Runs before the server starts and before any activity is built, so every activity sees
        // whatever state it leaves.
        TestApp.reset();
        server = TestServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_txt_register).performClick();
        // The register screen is built from the intent the login screen really started, so any
        // extras the login screen passes reach it as they would in the app.
        register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Drains the main-thread work posted during setup before a test touches the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void tap(int id) {
        // Each tap drains the main looper afterwards, so handlers the click posted have run before
        // the next line checks anything.
        register.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text and does not idle; listeners that react to setText run synchronously.
     */
    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    /** Asks for a code for the phone and returns the one the server "sent". */
    private String requestCode(String phone) throws Exception {
        type(R.id.register_edit_phone_number, phone);
        tap(R.id.register_btn_getcode);
        Button button = (Button) register.findViewById(R.id.register_btn_getcode);
        // The button text switching to the countdown prefix is the sign that the code request's
        // answer was handled, and only then does the server's state hold the code; the wait gives
        // up after 10 seconds.
        Loopers.idleMainUntil(() -> button.getText().toString().startsWith("倒计时"), 10_000); // the answer is in
        // Reads the code from the verifications record whose phoneNum matches the phone, the same
        // value the app would have received.
        return State.str(server.state.find("verifications", "phoneNum", phone), "code");
    }

    private void fillAndRegister(String code, String password, String again) throws Exception {
        type(R.id.register_edit_name, "赵 医生1");
        type(R.id.register_edit_code, code);
        type(R.id.register_edit_first_password, password);
        type(R.id.register_edit_second_password, again);
        // Clicks without draining the looper; TestApp.idle(300) below gives the validation and any
        // request time to run.
        register.findViewById(R.id.register_btn_confirm).performClick();
        TestApp.idle(300);
    }

    @Test
    public void theSentCodeRegistersTheAccountAndOpensTheBaseInformation() throws Exception {
        String code = requestCode("13800000009");
        fillAndRegister(code, "abc123", "abc123");

        // TestApp.nextStarted waits up to 10 seconds for the register screen to start another
        // activity.
        Intent next = TestApp.nextStarted(register, 10_000);
        assertEquals(InputBaseInfoActivity.class.getName(), next.getComponent().getClassName());
        JsonObject doctor = server.state.find("doctors", "phoneNum", "13800000009");
        // The typed name "赵 医生1" is stored as "赵医生", so the space and the digit are dropped before
        // the account is created.
        assertEquals("赵医生", State.str(doctor, "name"));
        // The server holds the lowercase hex MD5 digest of "abc123", not the plain password.
        assertEquals(DigestUtil.digest("MD5", "abc123").toLowerCase(), State.str(doctor, "password"));
        // The token saved in UserPrefs must equal the new doctor's token on the server, so the app
        // stays signed in as that account.
        assertEquals(State.str(doctor, "token"), UserPrefs.getString2(RuntimeEnvironment.getApplication(), "token"));
    }

    @Test
    public void mismatchedOrShortPasswordsAWrongCodeOrATakenPhoneRegisterNothing() throws Exception {
        // With an empty phone the refusal toast is checked right after the tap, so it comes
        // without waiting on the server.
        tap(R.id.register_btn_getcode);
        assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.register_edit_phone_number, "13800000001");
        tap(R.id.register_btn_getcode);
        // This phone already has an account in the server's state; that answer arrives
        // asynchronously, so the test waits for the toast instead of asserting at once.
        Loopers.idleMainUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 10_000);

        String code = requestCode("13800000009");
        // Passwords that differ ("abc123" and "abc124") are refused with the mismatch toast.
        fillAndRegister(code, "abc123", "abc124");
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        // Matching passwords that are too short are refused: "abc12" has 5 characters, below the
        // minimum of 6.
        fillAndRegister(code, "abc12", "abc12");
        assertEquals("密码不得少于6位", ShadowToast.getTextOfLatestToast());
        // Always sends a code that differs from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        fillAndRegister(code.equals("000000") ? "111111" : "000000", "abc123", "abc123");
        Loopers.idleMainUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertNull(shadowOf(register).getNextStartedActivity());
        // After all three refusals and the wrong code, no doctor record exists for the phone.
        assertNull(server.state.find("doctors", "phoneNum", "13800000009"));
    }

    @Test
    public void theUserAgreementOpensInTheWebPage() throws Exception {
        tap(R.id.tv_user_agreement_register);
        // Checked straight after the tap, so the agreement link starts its activity without any
        // server round trip.
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // Only the path's end is compared, so the test holds whatever host the page is loaded
        // from; the URL doubles as the failure message.
        assertTrue(url, url.endsWith("/doctor_register_agreement.html"));
    }
}
