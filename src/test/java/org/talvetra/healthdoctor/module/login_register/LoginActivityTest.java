package org.talvetra.healthdoctor.module.login_register;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.module.welcome.TabActivity;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** J2: logging in with the seeded account opens the tabs and stores the server's token. */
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

        Intent next = TestApp.nextStarted(login, 10_000);
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        String token = UserPrefs.getString2(RuntimeEnvironment.getApplication(), "token");
        assertEquals(server.state.find("doctors", "phoneNum", "13800000001").get("token").getAsString(), token);
    }
}
