/*
 * Tests PatientSearchActivity both locally and against the stub server. The main test reaches the
 * search from the patients tab of TabActivity, so the tab has loaded its patients first. It then
 * checks local filtering by a character and by pinyin initials, then a server search through
 * patient_search_net, and that tapping a result opens PatientPersonalActivity with that patient's
 * id. The second test builds the search screen alone and checks that a blank server query only
 * shows a warning.
 */
package org.talvetra.healthdoctor.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.module.patient.PatientPersonalActivity;
import org.talvetra.healthdoctor.module.welcome.TabActivity;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** Patient search - local (name and pinyin, over the patients the tab cached) and on the server. */
@RunWith(RobolectricTestRunner.class)
public class PatientSearchActivityTest {
    private StubServer server;
    private PatientSearchActivity search;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        TestApp.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String rows() {
        // The rows are flattened to one string by TestApp.texts. The server-search wait compares
        // against that whole string, so a single hit must equal its name followed by "|".
        return TestApp.texts(search.findViewById(R.id.patient_search_recycler));
    }

    private void type(String text) {
        ((EditText) search.findViewById(R.id.patient_search_edit)).setText(text);
    }

    @Test
    public void fromThePatientsTabTheSearchFindsCachedPatientsByNameAndPinyinAndOnTheServer() throws Exception {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        tabs.findViewById(R.id.id_indicator_two).performClick();
        // The search bar is tapped only after the tab shows at least two patients, so there are
        // patients to filter locally.
        Loopers.idleMainUntil(() -> ((ViewGroup) tabs.findViewById(R.id.patient_recycler)).getChildCount() >= 2, 10_000);
        tabs.findViewById(R.id.patient_ll_search_bar).performClick();
        Intent next = TestApp.nextStarted(tabs, 3000);
        search = Robolectric.buildActivity(PatientSearchActivity.class, next).setup().get();

        type("陈");
        // Local filtering needs only a 200 ms idle and no server wait. The assertion message
        // prints the rows if the check fails.
        TestApp.idle(200);
        assertTrue(rows(), rows().contains("陈红") && !rows().contains("张三"));
        // Two pinyin initials select the other seeded patient and drop the first one.
        type("zs");
        TestApp.idle(200);
        assertTrue(rows(), rows().contains("张三") && !rows().contains("陈红"));

        type("红");
        search.findViewById(R.id.patient_search_net).performClick();
        // The server search must return exactly one row, and tapping it must pass "3002" as
        // patient_id.
        Loopers.idleMainUntil(() -> rows().equals("陈红|"), 10_000);
        ((ViewGroup) search.findViewById(R.id.patient_search_recycler)).getChildAt(0).performClick();
        Intent open = TestApp.nextStarted(search, 3000);
        assertEquals(PatientPersonalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3002", open.getStringExtra("patient_id"));
    }

    @Test
    public void anEmptyServerSearchOnlyWarns() throws Exception {
        search = Robolectric.buildActivity(PatientSearchActivity.class).setup().get();
        // A query of two spaces is treated as empty, so the input is trimmed before the check and
        // no request is expected.
        type("  ");
        search.findViewById(R.id.patient_search_net).performClick();
        assertEquals("请输入您想寻找的患者", ShadowToast.getTextOfLatestToast());
    }
}
