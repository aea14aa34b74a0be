/*
 * Exercises the messages tab of TabActivity and the message search screen against a server started
 * per test, with a team message delivered through the in-process IM. The tab's lists only get rows
 * after a layout pass, so the helpers force a 480 by 2000 pixel measure and layout, then gather
 * the text of every visible TextView and wait until an expected text appears. The first test
 * follows a consult row into its team chat, ends the consult there and checks the row once the tab
 * resumes. The second test checks the search's blank input, a match and a miss.
 */
package org.talvetra.healthdoctor.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.InProcessIm;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.im.TuWenZiXunActivity;
import org.talvetra.healthdoctor.module.search.MessageSearchActivity;
import org.talvetra.healthdoctor.module.welcome.TabActivity;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** The messages tab - consult and system lists, opening a consult's team chat, the message search. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentLazyTest {
    private StubServer server;
    /**
     * Kept so tearDown can take the tab activity through pause, stop and destroy; it stays null in
     * the search test.
     */
    private ActivityController<TabActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        TestApp.login();
    }

    @After
    public void tearDown() {
        // The null check covers the search test, which never builds the tab activity.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    /** The texts shown in the view tree. */
    public static List<String> texts(View view, List<String> into) {
        // A view that is INVISIBLE or GONE is skipped together with all its descendants, so hidden
        // pages and rows add nothing.
        if (view.getVisibility() != View.VISIBLE) return into;
        // The walk is depth-first: a view's own text is added before its children's, in child
        // order.
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private static void layout(View root) {
        // EXACTLY specs give the root a fixed 480 by 2000 size, so the RecyclerViews bind as many
        // rows as fit that height.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2000);
    }

    private static void idleUntilShown(View root, String text) throws Exception {
        // Lays out again on every poll, because data that arrives after the last pass only becomes
        // rows and texts after a new layout.
        Loopers.idleMainUntil(() -> { layout(root); return texts(root, new ArrayList<>()).contains(text); }, 10_000);
    }

    @Test
    public void theMessageTabListsTheConsultsAndSystemMessagesAndARowOpensItsTeamChat() throws Exception {
        controller = Robolectric.buildActivity(TabActivity.class).setup();
        TabActivity tabs = controller.get();
        // Lets the tab activity finish its start-up before the message arrives.
        TestApp.idle(300);
        // Delivers a team text message for team 6002 before the messages tab opens, so that
        // consult should show as unread.
        InProcessIm.get().deliver("patient3002", MessageBuilder.createTextMessage("6002", SessionTypeEnum.Team, "医生您好"));
        ((ViewGroup) tabs.findViewById(R.id.tab)).getChildAt(2).performClick();
        View root = tabs.getWindow().getDecorView();
        idleUntilShown(root, "陈红");
        List<String> shown = texts(root, new ArrayList<>());
        // This doctor's consults are listed, and the other doctor's patient does not appear.
        assertTrue(shown.toString(), shown.contains("张三") && !shown.contains("刘强"));

        // Switches the pager to the system messages list, whose items come from a separate load.
        root.findViewById(R.id.message_title_system).performClick();
        idleUntilShown(root, "您的资格认证已通过");
        assertTrue(texts(root, new ArrayList<>()).contains("张三预约了手术"));

        root.findViewById(R.id.message_title_consult).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After switching back, draining and laying out makes the view holders for positions 0 and
        // 1 exist before they are read.
        layout(root);
        RecyclerView consults = (RecyclerView) tabs.findViewById(R.id.message_viewpager).findViewById(R.id.message_recycler);
        // the red point is on the row of the team with the new message (陈红's consult, in progress) only
        assertEquals(View.GONE, consults.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message_item_img_red_point).getVisibility());
        View row = consults.findViewHolderForAdapterPosition(1).itemView;
        // Row 1 is the consult of team 6002, the team that got the new message, so only its red
        // point shows.
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_item_img_red_point).getVisibility());
        row.performClick();
        Intent chat = TestApp.nextStarted(tabs, 10_000);
        assertEquals(TuWenZiXunActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the consult's team id and record id as extras.
        assertEquals("6002", chat.getStringExtra("teamId"));
        assertEquals("7002", chat.getStringExtra("recordid"));

        // the chat reads the message and ends the consult; back on the list the row says so
        controller.pause();
        // The chat is built from the intent the row started, while the tab stays paused as if
        // covered by it.
        TuWenZiXunActivity consult = Robolectric.buildActivity(TuWenZiXunActivity.class, chat).setup().get();
        View end = consult.findViewById(R.id.textview_actionbar_righticon);
        // The end action in the action bar must be showing before it is tapped.
        assertTrue(end.isShown());
        Thread.sleep(350);
        end.performClick();
        // Ending the consult finishes the chat activity; the wait gives up after 10 seconds.
        Loopers.idleMainUntil(consult::isFinishing, 10_000);
        // Resuming the tab is what makes the list show the new state; the poll below lays out and
        // checks row 1 again each time.
        controller.resume();
        Loopers.idleMainUntil(() -> {
            layout(root);
            View second = consults.findViewHolderForAdapterPosition(1).itemView;
            // Row 1 must read "已结束" and have lost its red point at the same time.
            return "已结束".equals(((TextView) second.findViewById(R.id.message_item_txt_status)).getText().toString())
                    && second.findViewById(R.id.message_item_img_red_point).getVisibility() == View.GONE;
        }, 10_000);
    }

    @Test
    public void theSearchFindsConsultsByPatientNameOrSaysThereIsNone() throws Exception {
        MessageSearchActivity search = Robolectric.buildActivity(MessageSearchActivity.class).setup().get();
        EditText edit = (EditText) search.findViewById(R.id.patient_search_edit);
        // Input of spaces only counts as empty; the toast, trailing space included, is checked at
        // once, so no request is made.
        edit.setText("  ");
        // The search runs on the keyboard's send action, not on a button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入想要搜索的名字 ", ShadowToast.getTextOfLatestToast());

        edit.setText("陈");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        View root = search.getWindow().getDecorView();
        idleUntilShown(root, "陈红");
        // Searching by part of a name lists only the matching patient.
        assertTrue(!texts(root, new ArrayList<>()).contains("张三"));

        edit.setText("刘强"); // another doctor's patient
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A name with no match among this doctor's patients gives a toast, waited for because it
        // follows a server answer.
        Loopers.idleMainUntil(() -> "没有该患者".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        // The empty-state view is also shown when nothing matches.
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty).getVisibility());
    }
}
