/*
 * Tests ForgetPasswordActivity reached the way a user reaches it. setUp builds LoginActivity,
 * clicks its forgot-password link, and builds the reset screen from the intent that click started.
 * requestCode types a phone number, asks for a code, and reads back the code the stub server
 * stored for that number; fillAndConfirm types all four fields and submits. One test resets the
 * password and lands in the tabs with the new token stored. The other walks the rejection cases
 * and checks that the stored password is unchanged.
 */
package org.talvetra.healthdoctor.module.login_register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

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
import org.talvetra.healthdoctor.module.welcome.TabActivity;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;
import org.talvetra.healthdoctor.utils.IdUtil;

import stubs.server.State;
import stubs.server.StubServer;

/** The password reset from the login screen's "forgot password". */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    private StubServer server;
    private ForgetPasswordActivity reset;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_txt_forget_password).performClick();
        reset = Robolectric.buildActivity(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Idling the main looper runs whatever the reset screen posted during setup, before the
        // tests type into it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void fillAndConfirm(String phone, String code, String password, String again) throws Exception {
        ((EditText) reset.findViewById(R.id.forget_edit_phone)).setText(phone);
        ((EditText) reset.findViewById(R.id.forget_edit_code)).setText(code);
        ((EditText) reset.findViewById(R.id.forget_edit_password)).setText(password);
        ((EditText) reset.findViewById(R.id.forget_edit_confirm_password)).setText(again);
        reset.findViewById(R.id.forget_btn_confirm).performClick();
        // A fixed 300 ms idle lets the local checks show their toast; the server's answer is
        // awaited separately where a test needs it.
        TestApp.idle(300);
    }

    private String requestCode(String phone) throws Exception {
        ((EditText) reset.findViewById(R.id.forget_edit_phone)).setText(phone);
        reset.findViewById(R.id.forget_btn_getcode).performClick();
        TextView button = (TextView) reset.findViewById(R.id.forget_btn_getcode);
        // The button's countdown label appears only after the code request has gone through, and
        // only then can the code be read from server state.
        Loopers.idleMainUntil(() -> button.getText().toString().startsWith("倒计时"), 10_000); // the answer is in
        // The code is taken from the server's verifications for that number, not predicted.
        return State.str(server.state.find("verifications", "phoneNum", phone), "code");
    }

    @Test
    public void theSentCodeSetsTheNewPasswordAndOpensTheTabs() throws Exception {
        assertEquals("忘记密码", ((TextView) reset.findViewById(R.id.forget_txt_title)).getText().toString());
        String code = requestCode("13800000001");
        fillAndConfirm("13800000001", code, "newpass1", "newpass1");

        Intent next = TestApp.nextStarted(reset, 10_000);
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        // The server keeps passwords in IdUtil.encode form, so the expected value is encoded the
        // same way before the comparison.
        assertEquals(IdUtil.encode("newpass1"), State.str(server.state.find("doctors", "userid", "1001"), "password"));
        // The token the app stored must equal the doctor's current token on the server.
        assertEquals(State.str(server.state.find("doctors", "userid", "1001"), "token"),
                UserPrefs.getString2(RuntimeEnvironment.getApplication(), "token"));
    }

    @Test
    public void aShortPhoneMissingFieldsMismatchOrAWrongCodeChangeNothing() throws Exception {
        ((EditText) reset.findViewById(R.id.forget_edit_phone)).setText("1380000");
        // The seven-digit number fails the 11-digit check, and the toast is asserted without any
        // idling in between.
        reset.findViewById(R.id.forget_btn_getcode).performClick();
        assertEquals("请填写11位手机号码", ShadowToast.getTextOfLatestToast());
        String code = requestCode("13800000001");
        fillAndConfirm("13800000001", "", "newpass1", "newpass1");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        fillAndConfirm("13800000001", code, "newpass1", "newpass2");
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // This picks a code that must differ from the real one: 000000, unless the real code is
        // itself 000000, in which case 111111.
        fillAndConfirm("13800000001", code.equals("000000") ? "111111" : "000000", "newpass1", "newpass1");
        // Only the wrong code needs the server's answer, so this toast is awaited rather than read
        // after the fixed idle.
        Loopers.idleMainUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000);

        assertNull(shadowOf(reset).getNextStartedActivity());
        // The password still matches the seeded one, encoded as the server stores it.
        assertEquals(IdUtil.encode("123456"), State.str(server.state.find("doctors", "userid", "1001"), "password"));
    }
}
