/*
 * Opens ReferralDetailActivity directly, with hand-built extras for the seeded referral 5, and
 * checks both actions against the stub server. Agreeing sets the referral's currentStatus to "1"
 * and marks to-do 5 done; refusing sets it to "2". A referral already handled, opened as from the
 * handled list, shows its outcome and no buttons. Each open waits for the patient name, because
 * the details load from the server after setup.
 */
package org.talvetra.healthdoctor.module.referral.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** The receiving doctor's view of a referral from the to-do list: agree or refuse. */
@RunWith(RobolectricTestRunner.class)
public class ReferralDetailActivityTest {
    private StubServer server;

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

    /** With the extras ReferralDetailActivity.start puts for the seeded referral to-do (recordid 5). */
    private ReferralDetailActivity open(String from, String status) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReferralDetailActivity.class)
                .putExtra("from", from).putExtra("rid", "5").putExtra("patientName", "刘强")
                .putExtra("diseaseType", "6").putExtra("status", status);
        ReferralDetailActivity detail = Robolectric.buildActivity(ReferralDetailActivity.class, intent).setup().get();
        Loopers.idleMainUntil(() -> text(detail, R.id.referral_detail_txt_patient_name).equals("刘强"), 10_000);
        return detail;
    }

    private static String text(ReferralDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The server state is read again on each call, so this returns the latest status the activity
     * wrote.
     */
    private String status() {
        return server.state.find("referrals", "referralId", "5").get("currentStatus").getAsString();
    }

    @Test
    public void agreeingAcceptsTheReferralAndHandlesItsToDo() throws Exception {
        ReferralDetailActivity detail = open("todo", "0");
        assertEquals("王芳", text(detail, R.id.referral_detail_txt_doc_name));
        assertEquals("上海市第六人民医院", text(detail, R.id.referral_detail_txt_hospital));
        assertEquals("阵发性房颤，建议导管消融", text(detail, R.id.referral_detail_txt_content));
        detail.findViewById(R.id.referral_detail_btn_sure).performClick();
        // The status is read only after the screen finishes, because the test expects the screen
        // to finish once its request has completed.
        Loopers.idleMainUntil(detail::isFinishing, 10_000);
        assertEquals("1", status());
        assertEquals("1", server.state.find("todos", "recordid", "5").get("done").getAsString());
    }

    @Test
    public void refusingRefusesIt() throws Exception {
        ReferralDetailActivity detail = open("todo", "0");
        detail.findViewById(R.id.referral_detail_btn_cancel).performClick();
        Loopers.idleMainUntil(detail::isFinishing, 10_000);
        assertEquals("2", status());
    }

    @Test
    public void aHandledReferralShowsItsOutcomeWithoutButtons() throws Exception {
        // The to-do is marked done in the server state before opening, so the server's data
        // matches the handled status passed in the extras.
        server.state.find("todos", "recordid", "5").addProperty("done", "1");
        ReferralDetailActivity detail = open("haveTodo", "1");
        assertEquals(View.GONE, detail.findViewById(R.id.ll_button_group_referral).getVisibility());
        assertEquals("已同意", text(detail, R.id.tv_received_tip_referral));
    }
}
