/*
 * Exercises the reply templates against the stub server. One test starts from
 * FollowUpReplyActivity, opens EditTemplateActivity, adds a template through
 * AddEditTemplateActivity, ticks a seeded template and saves. Each child's result is passed back
 * to its parent by hand with receiveResult, and the reply must end up offering three templates.
 * The other test starts from ModelManagerActivity and checks the save and add rules: something
 * must be ticked, titles must not be empty, and content must not be blank. It then confirms the
 * server's two seeded templates are unchanged.
 */
package org.talvetra.healthdoctor.module.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.module.followup.FollowUpReplyActivity;
import org.talvetra.healthdoctor.module.templates.holder.EditTemplateHolder;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** The reply templates: list, add, tick and return to the reply. */
@RunWith(RobolectricTestRunner.class)
public class EditTemplateActivityTest {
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

    /**
     * Waits up to 10 s for the row's holder, then casts it to EditTemplateHolder so its title
     * field and tick box can be used.
     */
    private static EditTemplateHolder row(Activity a, int listId, int row) throws Exception {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        Loopers.idleMainUntil(() -> list.findViewHolderForAdapterPosition(row) != null, 10_000);
        return (EditTemplateHolder) list.findViewHolderForAdapterPosition(row);
    }

    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        // The Intent's target class is checked first, so a wrong launch fails as a class-name
        // mismatch rather than building the wrong screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void tap(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        // The 100 ms idle after each tap lets work posted by the click run before the next step
        // reads the screen or the Toast.
        TestApp.idle(100);
    }

    @Test
    public void aNewTemplateAndATickedOneAreOfferedByTheReplyOnReturn() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FollowUpReplyActivity.class).putExtra("visitId", "5001");
        FollowUpReplyActivity reply = Robolectric.buildActivity(FollowUpReplyActivity.class, start).setup().get();
        tap(reply, R.id.follow_up_reply_edit_mould);
        Intent editing = TestApp.nextStarted(reply, 2000);
        EditTemplateActivity edit = start(editing, EditTemplateActivity.class);
        // Row 1 is the seeded template with id 9002, which starts unticked (isShow "0").
        assertEquals("尽快复诊", row(edit, R.id.edit_model_recyclerView, 1).mTitleEdit.getText().toString());

        tap(edit, R.id.edit_model_btn_add);
        Intent adding = TestApp.nextStarted(edit, 2000);
        AddEditTemplateActivity add = start(adding, AddEditTemplateActivity.class);
        ((EditText) add.findViewById(R.id.add_edit_model_edit_title)).setText("按时复查");
        ((EditText) add.findViewById(R.id.add_edit_model_edit_content)).setText("请一个月后复查。");
        tap(add, R.id.edit_model_txt_title_right);
        Loopers.idleMainUntil(add::isFinishing, 10_000);
        // A newly added template is stored on the server already marked shown (isShow "1").
        assertEquals("1", server.state.find("templates", "title", "按时复查").get("isShow").getAsString());
        shadowOf(edit).receiveResult(adding, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // After the result comes back the list has reloaded, and the new template appears at
        // position 2, after the two seeded ones.
        assertEquals("按时复查", row(edit, R.id.edit_model_recyclerView, 2).mTitleEdit.getText().toString());

        row(edit, R.id.edit_model_recyclerView, 1).mSelectCb.performClick(); // tick 尽快复诊
        tap(edit, R.id.edit_model_txt_title_right);
        // The result code is checked before the server update is polled, because saving sets
        // RESULT_OK without waiting for the server. The wait that follows polls until template
        // 9002 shows isShow "1".
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Loopers.idleMainUntil(() -> "1".equals(server.state.find("templates", "templateId", "9002").get("isShow").getAsString()), 10_000);
        shadowOf(reply).receiveResult(editing, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        RecyclerView offered = (RecyclerView) reply.findViewById(R.id.follow_up_reply_recyclerview);
        // Once the edit screen's result reaches the reply, its list must grow to three entries.
        Loopers.idleMainUntil(() -> offered.getAdapter().getItemCount() == 3, 10_000);
    }

    @Test
    public void savingNeedsATickAndATitleAndAddingNeedsContent() throws Exception {
        ModelManagerActivity manager = Robolectric.buildActivity(ModelManagerActivity.class).setup().get();
        tap(manager, R.id.model_manager_into_follow_up_reply);
        EditTemplateActivity edit = start(TestApp.nextStarted(manager, 2000), EditTemplateActivity.class);
        // With nothing ticked, the first save shows the tick warning. The second save still has
        // nothing ticked and row 1's title empty, yet it shows the title message, so empty titles
        // are checked before the tick rule.
        row(edit, R.id.edit_model_recyclerView, 0).mSelectCb.performClick(); // untick the only ticked one
        tap(edit, R.id.edit_model_txt_title_right);
        assertEquals("请至少勾选一个", ShadowToast.getTextOfLatestToast());
        row(edit, R.id.edit_model_recyclerView, 1).mTitleEdit.setText("");
        tap(edit, R.id.edit_model_txt_title_right);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        tap(edit, R.id.edit_model_btn_add);
        AddEditTemplateActivity add = start(TestApp.nextStarted(edit, 2000), AddEditTemplateActivity.class);
        ((EditText) add.findViewById(R.id.add_edit_model_edit_title)).setText("按时复查");
        ((EditText) add.findViewById(R.id.add_edit_model_edit_content)).setText("  ");
        tap(add, R.id.edit_model_txt_title_right);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Neither failed add nor failed save reached the server: there are still two templates,
        // and 9002 is still unticked.
        assertEquals(2, server.state.list("templates").size());
        assertEquals("0", server.state.find("templates", "templateId", "9002").get("isShow").getAsString());
    }
}
