/*
 * Opens TabActivity on its patients tab after login and checks what the server's data turns into:
 * the total count, the list, the disease and source filters, and the patient id a tapped row
 * passes on. The rows are compared as the one joined string TestApp.texts builds from the list, so
 * every wait and assertion is a substring test. choose() works a filter through its popup window
 * and returns only once the list text has changed.
 */
package org.talvetra.healthdoctor.module.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.module.welcome.TabActivity;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** The patients tab - counts, the list, the disease and source filters, referral rows. */
@RunWith(RobolectricTestRunner.class)
public class PatientFragmentLazyTest {
    private StubServer server;
    private TabActivity tabs;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        TestApp.login();
        tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        // The second indicator switches the tab activity to the patients page.
        tabs.findViewById(R.id.id_indicator_two).performClick();
        // setUp returns only once the list is loaded, so every test starts from a filled list.
        Loopers.idleMainUntil(() -> rows().contains("张三"), 10_000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View list() {
        return tabs.findViewById(R.id.patient_recycler);
    }

    private String rows() {
        return TestApp.texts(list());
    }

    /** Opens a filter's popup, taps the row whose text starts with the label, and waits for the list to change. */
    private void choose(int filter, String label) throws Exception {
        tabs.findViewById(filter).performClick();
        // The popup is found as the application's latest popup window; the wait needs it both
        // created and showing.
        Loopers.idleMainUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 10_000);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = popup.getContentView().findViewById(R.id.recylerview);
        // Gives the options RecyclerView time to bind its rows before they are scanned.
        TestApp.idle(200);
        for (int i = 0; i < options.getChildCount(); i++) {
            // A prefix match, so an option is found even when its row holds more text after the
            // label.
            if (TestApp.texts(options.getChildAt(i)).startsWith(label)) {
                // Snapshot of the list before the tap; waiting until the text differs is how the
                // filter's reload is detected. An option that leaves the list unchanged makes this
                // wait time out after 10 seconds.
                String before = rows();
                options.getChildAt(i).performClick();
                Loopers.idleMainUntil(() -> !rows().equals(before), 10_000);
                return;
            }
        }
        // Fails with the text of every option seen, to show which labels the popup offered.
        throw new AssertionError("no option " + label + " in " + TestApp.texts(options));
    }

    @Test
    public void theTabShowsTheCountsAndTheDoctorsPatientsAndARowOpensTheProfile() throws Exception {
        // the counts come with a call of their own
        Loopers.idleMainUntil(() -> "2".equals(((TextView) tabs.findViewById(R.id.patient_txt_all_patient)).getText().toString()), 10_000);
        assertTrue(rows(), rows().contains("陈红") && !rows().contains("刘强"));
        ((ViewGroup) list()).getChildAt(0).performClick();
        // The first row opens the profile of patient 3002, so that patient heads the unfiltered
        // list.
        Intent next = TestApp.nextStarted(tabs, 3000);
        assertEquals(PatientPersonalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3002", next.getStringExtra("patient_id"));
    }

    @Test
    public void theDiseaseAndSourceFiltersNarrowTheListAndTheReferralSourceListsReferrals() throws Exception {
        choose(R.id.patient_filter_ll_disease, "随访");
        // The disease filter keeps one of the doctor's patients and drops the other.
        assertTrue(rows(), rows().contains("张三") && !rows().contains("陈红"));
        choose(R.id.patient_filter_ll_source, "转诊");
        // The referral source lists the other doctor's patient, with a "转诊给" label on its row.
        assertTrue(rows(), rows().contains("刘强") && rows().contains("转诊给"));
        ((ViewGroup) list()).getChildAt(0).performClick();
        // The first referral row passes patient id 3003 to the profile.
        assertEquals("3003", TestApp.nextStarted(tabs, 3000).getStringExtra("patient_id"));
    }
}
