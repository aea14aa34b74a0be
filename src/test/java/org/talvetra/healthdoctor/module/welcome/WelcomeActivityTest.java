/*
 * Builds the splash screen after a reset and reads which activity it starts within 3000. With no
 * stored token it must open login, and with a token saved through UserPrefs it must open the tabs.
 * No stub server is started for either case.
 */
package org.talvetra.healthdoctor.module.welcome;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.module.login_register.LoginActivity;
import org.talvetra.healthdoctor.support.TestApp;

/** The splash screen routes by the stored token. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    /**
     * A fresh splash is built on each call, so a test must store any token before calling this.
     */
    private String routed() throws Exception {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = TestApp.nextStarted(splash, 3000);
        return next.getComponent().getClassName();
    }

    @Test
    public void withoutATokenTheSplashOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), routed());
    }

    @Test
    public void withAStoredTokenTheSplashOpensTheTabs() throws Exception {
        // The token is saved before the splash is built, so the splash sees it when it routes.
        UserPrefs.saveString(RuntimeEnvironment.getApplication(), "token", "stored-token");
        assertEquals(TabActivity.class.getName(), routed());
    }
}
