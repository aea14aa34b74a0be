/*
 * Checks ViewPatientFollowUpActivity in its two entry modes against a stub server holding
 * follow-up record 5001. start launches the screen from a given intent and waits until the patient
 * name is filled, the sign that the record has loaded. The to-do test follows the reply round
 * trip: it checks the reply button's intent, plays the reply screen through
 * FollowUpReplyActivityTest.startReply, and hands its result back so the view reloads and shows
 * the reply. The profile test checks that the patient button is hidden.
 */
package org.talvetra.healthdoctor.module.followup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

/** A follow-up opened from a to-do row and from the patient profile; the reply shows once sent. */
@RunWith(RobolectricTestRunner.class)
public class ViewPatientFollowUpActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        TestApp.login();
        // Loaded in setup, before any activity is built, so both tests start with the catalogue
        // present.
        TestApp.loadCaseCatalogue("1", "9");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ViewPatientFollowUpActivity start(Intent intent) throws Exception {
        ViewPatientFollowUpActivity view = Robolectric.buildActivity(ViewPatientFollowUpActivity.class, intent).setup().get();
        // The name field stays empty until the loaded record is bound, so a non-empty name marks
        // the load as done.
        Loopers.idleMainUntil(() -> text(view, R.id.view_patient_follow_up_txt_name).length() > 0, 10_000);
        return view;
    }

    @Test
    public void theToDoRowShowsTheFollowUpAndItsReplyOnceSent() throws Exception {
        // as TodoFragmentLazy starts it for the pending follow-up to-do 3 (record 5001)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPatientFollowUpActivity.class)
                .putExtra("rid", "3").putExtra("patientName", "张三").putExtra("diseaseType", "5")
                .putExtra("status", "0").putExtra("is_have_to_do", false);
        ViewPatientFollowUpActivity view = start(intent);
        assertEquals("术后30天", text(view, R.id.view_patient_follow_up_txt_time));
        assertEquals("术后一个月，无明显不适", text(view, R.id.view_patient_follow_up_edit_remarks));
        // TestApp.texts joins the texts under a view into one string, so the checks below only
        // test that those answers appear somewhere in the form, not where they appear.
        String form = TestApp.texts(view.findViewById(R.id.ll_disease_record));  // the answers of record 5001
        assertTrue(form, form.contains("无不适") && form.contains("72") && form.contains("按时服药"));
        // Before a reply exists, the reply block is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.rl_reply).getVisibility());

        view.findViewById(R.id.view_patient_follow_up_txt_reply).performClick();
        // The started reply screen is only captured as an intent. The test checks its visitId and
        // then builds its own FollowUpReplyActivity through startReply for the same visit.
        Intent reply = TestApp.nextStarted(view, 2000);
        assertEquals("5001", reply.getStringExtra("visitId"));
        FollowUpReplyActivity replying = FollowUpReplyActivityTest.startReply();
        ((TextView) replying.findViewById(R.id.follow_up_reply_edit_advice)).setText("按时服药");
        replying.findViewById(R.id.follow_up_reply_btn_send).performClick();
        Loopers.idleMainUntil(replying::isFinishing, 10_000);
        // Handing the reply screen's result code back with no data delivers it to the view's
        // onActivityResult, and that is what makes the view reload.
        shadowOf(view).receiveResult(reply, shadowOf(replying).getResultCode(), null);

        // The reply block turns visible once the reloaded record carries the reply, so this wait
        // marks the reload as finished.
        Loopers.idleMainUntil(() -> view.findViewById(R.id.rl_reply).getVisibility() == View.VISIBLE, 10_000);
        assertEquals("按时服药", text(view, R.id.txt_reply));
        assertEquals(View.GONE, view.findViewById(R.id.view_patient_follow_up_txt_reply).getVisibility());
        assertEquals(form, TestApp.texts(view.findViewById(R.id.ll_disease_record))); // reloaded, not added twice
    }

    @Test
    public void theProfileRecordShowsTheFollowUpWithoutThePatientButton() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPatientFollowUpActivity.class)
                .putExtra("rid", "5001").putExtra("patientName", "张三").putExtra("diseaseType", "9")
                .putExtra("is_patient_personal", true);
        // Opened from the patient profile, rid holds the record id itself (5001) rather than a
        // to-do id, and is_patient_personal is set.
        ViewPatientFollowUpActivity view = start(intent);
        assertEquals("术后30天", text(view, R.id.view_patient_follow_up_txt_time));
        assertEquals(View.GONE, view.findViewById(R.id.view_patient_follow_up_btn_view).getVisibility());
    }
}
