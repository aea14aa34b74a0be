/*
 * Checks that My code fills in the logged-in doctor's invitation code from a fresh stub server and
 * renders a QR image for it.
 */
package org.talvetra.healthdoctor.module.personal;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;
import android.widget.TextView;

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

/** My code shows the doctor's invitation code and its QR code. */
@RunWith(RobolectricTestRunner.class)
public class CodeActivityTest {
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
    public void myCodeShowsTheDoctorsInvitationCodeAndItsQrCode() throws Exception {
        TestApp.login();
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class).setup().get();
        TextView text = (TextView) code.findViewById(R.id.invitation_code_txt_code);
        // The text is filled only after the server answers, so the test waits for it to be
        // non-empty before comparing.
        Loopers.idleMainUntil(() -> text.getText().length() > 0, 10_000);
        // The expected code is the stub's invitationCodes entry for doctor 1001, the default
        // login.
        assertEquals(server.state.find("invitationCodes", "doctorId", "1001").get("code").getAsString(), text.getText().toString());
        // Only the image's intrinsic width of 400 is checked, not what the QR encodes.
        assertEquals(400, ((ImageView) code.findViewById(R.id.invitation_code_img_qr)).getDrawable().getIntrinsicWidth());
    }
}
