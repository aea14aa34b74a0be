/*
 * Drives the to-do screen against a stub server and checks what its pending and handled lists show
 * and which activity each tapped row starts. setUp resets app state, starts the server and logs in
 * before building the activity, because the lists fill with no further call from the test. Tests
 * reach a list through list, which waits for the fragment's view and then for an exact row count
 * with the last row bound. They then start screens through tap, which clicks a bound row and
 * returns the next started intent. tearDown walks the activity down its lifecycle before it stops
 * the server.
 */
package org.talvetra.healthdoctor.module.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.eventdefine.IndexEvent;
import org.talvetra.healthdoctor.module.referral.view.ReferralDetailActivity;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** The to-do screen's pending and handled lists, its filter and where each row leads. */
@RunWith(RobolectricTestRunner.class)
public class TodoActivityTest {
    /**
     * Stub backend that the tests seed and read through its state; it is stopped in tearDown.
     */
    private StubServer server;
    private ActivityController<TodoActivity> controller;
    private TodoActivity todo;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        TestApp.login();
        controller = Robolectric.buildActivity(TodoActivity.class).setup();
        todo = controller.get();
    }

    @After
    public void tearDown() {
        // The activity is unwound before the server stops, so no screen is left running against a
        // stopped server.
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Waits for the fragment's view, then for its recycler to hold exactly rows items. For a
     * non-empty list it also waits until the last row has a bound view holder, so tap can click
     * any row. With rows of 0 the holder check is skipped, since it would otherwise ask for
     * position -1.
     */
    private RecyclerView list(Fragment page, int rows) throws Exception {
        Loopers.idleMainUntil(() -> page.getView() != null, 5_000);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.todo_recycler);
        Loopers.idleMainUntil(() -> list.getAdapter().getItemCount() == rows
                && (rows == 0 || list.findViewHolderForAdapterPosition(rows - 1) != null), 10_000);
        return list;
    }

    /**
     * The row must already be bound, because findViewHolderForAdapterPosition gives null for an
     * unbound row. The intent returned is the next one the activity starts, awaited for up to
     * 10_000.
     */
    private Intent tap(RecyclerView list, int row) throws Exception {
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return TestApp.nextStarted(todo, 10_000);
    }

    @Test
    public void eachPendingRowOpensTheScreenOfItsType() throws Exception {
        // newest first: referral 5, follow-up 3, report 2, phone consult 1
        RecyclerView pending = list(todo.todoFragment, 4);
        // Rows 0, 2 and 3 are tapped in turn, and each must start the screen for its type.
        Intent referral = tap(pending, 0);
        assertEquals(ReferralDetailActivity.class.getName(), referral.getComponent().getClassName());
        Intent report = tap(pending, 2);
        assertEquals(PatientReportsActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets the record id as a plain string extra.
        assertEquals("2", report.getStringExtra("recordid"));
        Intent phone = tap(pending, 3);
        assertEquals(TelephoneInquiryActivity.class.getName(), phone.getComponent().getClassName());
        // The phone consult carries the record id inside the patintData bundle rather than as its
        // own extra.
        assertEquals("1", phone.getBundleExtra("patintData").getString("recordid"));
        // After the tap, row 3's red_point view is expected to be GONE.
        assertEquals(View.GONE, pending.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.red_point).getVisibility());
    }

    @Test
    public void theHandledTabListsTheHandledConsultAndOpensItReadOnly() throws Exception {
        // The handled title switches to the handled page, which holds one row, the handled consult
        // with record 4. The bundle it starts with must set havatodo to true.
        todo.findViewById(R.id.havetodo_title).performClick();
        RecyclerView handled = list(todo.haveTodoFragment, 1);
        Intent phone = tap(handled, 0);
        assertEquals(TelephoneInquiryActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("4", phone.getBundleExtra("patintData").getString("recordid"));
        assertTrue(phone.getBundleExtra("patintData").getBoolean("havatodo"));
    }

    @Test
    public void aReloadAfterTheSecondPageShowsTheFirstPageAgain() throws Exception {
        // Ten copies of handled record 4 are added under ids 10 to 19, giving 11 handled rows. The
        // first page shows 10, page 2 adds the 11th, and a reload must bring the list back to 10
        // rather than keep 11.
        JsonObject handled = server.state.find("todos", "recordid", "4");
        for (int i = 10; i < 20; i++) {
            // Each copy is a fresh parse of the original's JSON, so changing its recordid leaves
            // the seeded record and the other copies alone.
            JsonObject copy = new JsonParser().parse(handled.toString()).getAsJsonObject();
            copy.addProperty("recordid", String.valueOf(i));
            server.state.add("todos", copy);
        }
        todo.findViewById(R.id.havetodo_title).performClick();
        Loopers.idleMainUntil(() -> todo.haveTodoFragment.getView() != null, 5_000);
        RecyclerView list = (RecyclerView) todo.haveTodoFragment.getView().findViewById(R.id.todo_recycler);
        // Only the count is awaited here, not a bound last row, because nothing on this page is
        // tapped.
        Loopers.idleMainUntil(() -> list.getAdapter().getItemCount() == 10, 10_000);
        todo.haveTodoFragment.loadTodoList(2, "-1");   // what scrolling to the end asks for
        Loopers.idleMainUntil(() -> list.getAdapter().getItemCount() == 11, 10_000);
        // An IndexEvent(1) posted on the default EventBus is the reload. Passing requires the
        // count to drop back to one page.
        EventBus.getDefault().post(new IndexEvent(1));
        Loopers.idleMainUntil(() -> list.getAdapter().getItemCount() == 10, 10_000);
    }

    @Test
    public void theFilterNarrowsBothListsToOneType() throws Exception {
        // The four pending rows are awaited first, so the filter acts on a loaded list.
        list(todo.todoFragment, 4);
        todo.findViewById(R.id.todo_txt_filter).performClick();
        RecyclerView filters = (RecyclerView) todo.filterPopup.getContentView().findViewById(R.id.recyclerView);
        // The popup's list binds after the popup shows, so position 3, the fourth entry, is
        // awaited before it is clicked.
        Loopers.idleMainUntil(() -> filters.findViewHolderForAdapterPosition(3) != null, 5_000);
        filters.findViewHolderForAdapterPosition(3).itemView.performClick();   // 患者报到

        assertEquals("患者报到", todo.mFilterTxt.getText().toString());
        // After the filter, the pending list must shrink to one row whose content text is the
        // chosen type.
        RecyclerView pending = list(todo.todoFragment, 1);
        assertEquals("患者报到", ((TextView) pending.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.todo_item_txt_content)).getText().toString());
        // the handled page loads on its own call: its empty view shows once that answer is in
        Loopers.idleMainUntil(() -> todo.haveTodoFragment.getView() != null
                && todo.haveTodoFragment.getView().findViewById(R.id.empty).getVisibility() == View.VISIBLE, 10_000);
        // With the empty view already shown, this confirms that the handled adapter holds zero
        // rows.
        list(todo.haveTodoFragment, 0);
    }
}
