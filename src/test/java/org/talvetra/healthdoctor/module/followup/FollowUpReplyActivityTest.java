/*
 * Drives FollowUpReplyActivity under Robolectric against a stub server that each test starts
 * fresh, with a doctor logged in before each test. startReply opens the screen for visit 5001,
 * waits until the reply list has loaded, and lays the list out so its rows can be clicked;
 * ViewPatientFollowUpActivityTest reuses it. One test builds the reply from the template row plus
 * dictated text, then checks the record and the to-do on the server after sending. The other
 * checks that a whitespace-only reply is rejected.
 */
package org.talvetra.healthdoctor.module.followup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** Replying to a follow-up: template insert, dictation, send. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpReplyActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The order is reset, start the server, then log in, so every test begins from the same
        // app state and a running server.
        TestApp.reset();
        server = TestServer.start();
        TestApp.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Started as ViewPatientFollowUpActivity's reply button starts it, for record 5001. */
    static FollowUpReplyActivity startReply() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowUpReplyActivity.class).putExtra("visitId", "5001");
        FollowUpReplyActivity reply = Robolectric.buildActivity(FollowUpReplyActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) reply.findViewById(R.id.follow_up_reply_recyclerview);
        // The adapter fills after setup from the server's answer. Waiting up to 10 seconds for at
        // least one row keeps the clicks that follow from hitting an empty list.
        Loopers.idleMainUntil(() -> list.getAdapter().getItemCount() > 0, 10_000);
        // An explicit measure and layout at 480 by 800 makes the rows exist as child views, which
        // getChildAt(0) in the caller relies on.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return reply;
    }

    @Test
    public void aTemplateAndADictationAreSentAsTheReplyAndCloseTheToDo() throws Exception {
        FollowUpReplyActivity reply = startReply();
        RecyclerView list = (RecyclerView) reply.findViewById(R.id.follow_up_reply_recyclerview);
        assertEquals(1, list.getAdapter().getItemCount()); // only the shown template
        // Inserting the template writes its text into the advice field first, so the dictated text
        // is appended after it, as the expected string shows.
        list.getChildAt(0).findViewById(R.id.follow_up_reply_item_txt_insert).performClick();
        reply.findViewById(R.id.follow_up_reply_txt_edit_voice).performClick();
        // The dictation dialog is shown after this idle, and getLatestDialog then returns it.
        TestApp.idle(100);
        Dialog dictation = ShadowDialog.getLatestDialog();
        // The dialog's layout is reached through its content frame: the first child of the root
        // holds the edit text at index 0 and the confirm button found by its label.
        ViewGroup content = (ViewGroup) ((ViewGroup) dictation.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) content.getChildAt(0)).setText("下周复查");
        TestApp.clickText(content, "确定");
        EditText advice = (EditText) reply.findViewById(R.id.follow_up_reply_edit_advice);
        assertEquals("恢复良好，请按时服药，定期复查。下周复查", advice.getText().toString());

        reply.findViewById(R.id.follow_up_reply_btn_send).performClick();
        // Sending ends in finishing the activity, so the wait is on isFinishing rather than a
        // fixed idle.
        Loopers.idleMainUntil(reply::isFinishing, 10_000);

        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        JsonObject record = server.state.find("records", "recordId", "5001");
        assertEquals("1", record.get("isReply").getAsString());
        assertEquals("恢复良好，请按时服药，定期复查。下周复查", record.get("doctorCustomReply").getAsString());
        // Sending also marks to-do 3, the to-do of record 5001 in the seeded state, as done.
        assertEquals("1", server.state.find("todos", "recordid", "3").get("done").getAsString());
    }

    @Test
    public void aBlankReplyIsNotSent() throws Exception {
        FollowUpReplyActivity reply = startReply();
        ((EditText) reply.findViewById(R.id.follow_up_reply_edit_advice)).setText("   ");
        reply.findViewById(R.id.follow_up_reply_btn_send).performClick();
        // A fixed 300 ms idle is used instead of a wait condition, because the expected outcome is
        // that nothing finishes or changes.
        TestApp.idle(300);

        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());
        // isReply is absent from the record, which shows that no reply was stored on the server.
        assertTrue(server.state.find("records", "recordId", "5001").get("isReply") == null);
    }
}
