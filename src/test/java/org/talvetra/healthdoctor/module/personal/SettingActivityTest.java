/*
 * Checks Settings against a fresh stub server. Each row is clicked and the screen it starts is
 * identified by its short class name. The feedback form is filled and its stored record read back.
 * The certification row is checked once for an uncertified doctor and once for a certified doctor.
 */
package org.talvetra.healthdoctor.module.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** Settings and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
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

    /**
     * Clicks a row and returns the short class name of the next started activity, relative to the
     * app package, waiting up to 10 s for it.
     */
    private static String opened(Activity from, int row) throws Exception {
        from.findViewById(row).performClick();
        return TestApp.nextStarted(from, 10_000).getComponent().getShortClassName();
    }

    @Test
    public void theRowsOpenTheirScreensAndFeedbackIsSentToTheServer() throws Exception {
        TestApp.login();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(".module.personal.AccountSecurityActivity", opened(settings, R.id.setting_rl_account_security));
        assertEquals(".module.personal.WalletActivity", opened(settings, R.id.setting_rl_wallet));
        assertEquals(".module.personal.AboutUsActivity", opened(settings, R.id.setting_rl_about_us));
        assertEquals(".module.personal.FeedbackActivity", opened(settings, R.id.setting_rl_feedback));

        // Builds the feedback screen from the start intent recorded on the settings screen.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_edit_advice)).setText("列表加载慢");
        feedback.findViewById(R.id.feedback_btn_confirm).performClick();
        Loopers.idleMainUntil(feedback::isFinishing, 10_000);
        // Reads the first feedback stored for doctor 1001.
        JsonObject sent = server.state.where("feedbacks", "doctorId", "1001").get(0);
        assertEquals("列表加载慢", sent.get("descrip").getAsString());
        // allowCall comes back "true" although the test never touches it, so that is the form's
        // own default.
        assertEquals("true", sent.get("allowCall").getAsString());
    }

    @Test
    public void certificationOpensTheFormForAnUncertifiedDoctorAndTheCertifiedPageOtherwise() throws Exception {
        // Doctor 1002 starts uncertified.
        TestApp.login("13800000002", "654321");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(".module.personal.NewCertificationActivity", opened(settings, R.id.setting_rl_certification));

        // Logs back in as the default doctor and builds a new settings screen, so that the row
        // acts for the new login.
        TestApp.login();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(".module.personal.CertifiedActivity", opened(settings, R.id.setting_rl_certification));
    }
}
