/*
 * Checks the personal tab of TabActivity for the default doctor against a fresh stub server. setUp
 * switches to the tab and waits for the name, so each test sees the loaded counts. The tests
 * compare the counts with the stub's collections and follow two tiles by the intents they start.
 */
package org.talvetra.healthdoctor.module.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.module.integral.MyIntegralActivity;
import org.talvetra.healthdoctor.module.welcome.TabActivity;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** The personal tab shows the doctor's profile and counts from the server, and its tiles open their screens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentLazyTest {
    private StubServer server;
    private TabActivity tabs;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        TestApp.login();
        tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        // id_indicator_four switches to the personal tab.
        tabs.findViewById(R.id.id_indicator_four).performClick();
        Loopers.idleMainUntil(() -> text(R.id.personal_page_txt_name).equals("李明"), 10_000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) tabs.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabShowsTheServersCountsAndPointsAndPassesThePointsToMyPoints() throws Exception {
        // The expected count is computed from the stub's patients for doctor 1001, so it follows
        // whatever data the stub is seeded with.
        assertEquals(String.valueOf(server.state.where("patients", "doctorId", "1001").size()), text(R.id.personal_page_txt_my_patient));
        assertEquals(String.valueOf(server.state.where("records", "doctorId", "1001").size()), text(R.id.personal_page_txt_my_cases));
        // The points are the fixed value 120 from the stub.
        assertEquals("120", text(R.id.personal_page_txt_my_integral));

        tabs.findViewById(R.id.personal_page_ll_my_integral).performClick();
        // Polls for up to 3000 ms for the intent the tile starts.
        Intent next = TestApp.nextStarted(tabs, 3000);
        assertEquals(MyIntegralActivity.class.getName(), next.getComponent().getClassName());
        // The points shown on the tab travel to My points as the string extra my_score.
        assertEquals("120", next.getStringExtra("my_score"));
    }

    @Test
    public void theTeamTileStoresTheCertificationStatusAndOpensMyTeam() throws Exception {
        tabs.findViewById(R.id.personal_page_ll_team).performClick();
        Intent next = TestApp.nextStarted(tabs, 3000);
        assertEquals(MyTeamActivity.class.getName(), next.getComponent().getClassName());
        // The status can be stored later than the intent is started, so the test waits for "2" to
        // appear in preferences.
        Loopers.idleMainUntil(() -> "2".equals(org.talvetra.healthdoctor.data.prefs.UserPrefs.getString2(tabs, "status")), 10_000);
    }
}
