/*
 * Exercises the home tab inside TabActivity against the stub server's seeded doctor and its three
 * seeded news items. openHome builds the tab screen, keeping the controller so tearDown can pause,
 * stop and destroy it, and waits until the news list reaches a given size. tapRow scrolls a row
 * into view, clicks it, and returns the intent it started. The tests cover the header figures and
 * the targets of a consult row and a patient row, paging and pull-to-refresh with twelve extra
 * items, the empty notice when no news remains, and the four shortcut buttons.
 */
package org.talvetra.healthdoctor.module.homepage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xxxrecylcerview.XXXRecyclerView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.module.patient.PatientPersonalActivity;
import org.talvetra.healthdoctor.module.patientcase.InputPatientDataActivity;
import org.talvetra.healthdoctor.module.personal.CodeActivity;
import org.talvetra.healthdoctor.module.referral.view.AddReferralActivity;
import org.talvetra.healthdoctor.module.todo.CheckTelephoneInquiryActivity;
import org.talvetra.healthdoctor.module.todo.TodoActivity;
import org.talvetra.healthdoctor.module.welcome.TabActivity;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** The home tab of the tab screen (stats, news paged and refreshed, news rows, the four buttons). */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentLazyTest {
    private StubServer server;
    /**
     * This stays null until a test builds the screen; tearDown checks for that before driving the
     * lifecycle.
     */
    private ActivityController<TabActivity> controller;
    private TabActivity tabs;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        TestApp.login();
    }

    @After
    public void tearDown() {
        // The activity is taken through pause, stop and destroy before the server stops, so its
        // lifecycle ends while the server is still up.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    private XXXRecyclerView openHome(int shown) throws Exception {
        controller = Robolectric.buildActivity(TabActivity.class).setup();
        tabs = controller.get();
        XXXRecyclerView news = (XXXRecyclerView) tabs.findViewById(R.id.home_page_recycler);
        // The news arrives from the server after setup, so the list is polled until it holds at
        // least shown rows.
        Loopers.idleMainUntil(() -> news.getAdapter().getItemCount() >= shown, 10_000);
        return news;
    }

    private String text(int id) {
        return ((TextView) tabs.findViewById(id)).getText().toString();
    }

    private Intent tapRow(XXXRecyclerView news, int position) throws Exception {
        news.scrollToPosition(position);
        // scrollToPosition only requests a layout. The row's view holder exists only after the
        // main looper has run that layout, hence the wait.
        Loopers.idleMainUntil(() -> news.findViewHolderForAdapterPosition(position) != null, 5_000);
        news.findViewHolderForAdapterPosition(position).itemView.performClick();
        return TestApp.nextStarted(tabs, 10_000);
    }

    @Test
    public void theHomeTabShowsTheServersFiguresAndItsNewsOpenTheConsultOrThePatient() throws Exception {
        XXXRecyclerView news = openHome(3);
        // The header figures are not known to be bound when the list is, so the point count is
        // awaited on its own before the other header texts are read.
        Loopers.idleMainUntil(() -> text(R.id.home_page_txt_point).equals("4"), 10_000);
        assertEquals("李明医生", text(R.id.home_page_txt_name));
        assertEquals("4", text(R.id.home_page_txt_my_patient_count));
        assertEquals("电话问诊申请", ((TextView) news.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.home_page_adapter_txt_disease_type)).getText().toString());

        // Row 0 is a telephone consult request. Its intent carries the consult's fields in a
        // bundle under the key patintData.
        Intent consult = tapRow(news, 0);
        assertEquals(CheckTelephoneInquiryActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals("1", consult.getBundleExtra("patintData").getString("recordid"));
        assertEquals("张三", consult.getBundleExtra("patintData").getString("patientName"));
        assertEquals("0", consult.getBundleExtra("patintData").getString("status"));

        // Row 1 opens the patient profile, with the patient's id passed as a plain string extra.
        Intent patient = tapRow(news, 1);
        assertEquals(PatientPersonalActivity.class.getName(), patient.getComponent().getClassName());
        assertEquals("3002", patient.getStringExtra("patient_id"));
    }

    @Test
    public void scrollingToTheEndAppendsThePageAfterAndRefreshingShowsTheFirstAgain() throws Exception {
        // Twelve items join the three seeded ones, 15 in all. The first load shows 10, and the
        // next page adds the remaining 5.
        for (int i = 0; i < 12; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("doctorId", "1001");
            n.addProperty("title", "动态" + i);
            n.addProperty("messageType", 1);
            // The time rises with i, so the added items have distinct times.
            n.addProperty("time", String.valueOf(1600000000 + i));
            n.addProperty("patientId", "3001");
            n.addProperty("patientName", "张三");
            n.addProperty("uploadName", "李明");
            server.state.add("operateNews", n);
        }
        XXXRecyclerView news = openHome(10);
        // Scrolling far past the end makes the list load its next page. Waiting for 15 rows
        // confirms the second page was appended rather than replacing the first.
        news.scrollBy(0, 100_000);
        Loopers.idleMainUntil(() -> news.getAdapter().getItemCount() >= 15, 10_000);

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) tabs.findViewById(R.id.refresh);
        // Reading the private mListener field by reflection and calling onRefresh runs the tab's
        // refresh handler without simulating a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Loopers.idleMainUntil(() -> !refresh.isRefreshing(), 10_000);
        // After the refresh the list holds only the first page again: 10 rows, not 15.
        assertEquals(10, news.getAdapter().getItemCount());
    }

    @Test
    public void aDoctorWithoutNewsSeesTheEmptyNotice() throws Exception {
        // Removing index 0 three times empties the three seeded news items before the screen is
        // built, so the first load returns nothing.
        server.state.list("operateNews").remove(0);
        server.state.list("operateNews").remove(0);
        server.state.list("operateNews").remove(0);
        controller = Robolectric.buildActivity(TabActivity.class).setup();
        tabs = controller.get();
        Loopers.idleMainUntil(() -> tabs.findViewById(R.id.empty).getVisibility() == View.VISIBLE, 10_000);
        // With no news, the list is hidden and the empty view is shown instead.
        assertEquals(View.GONE, tabs.findViewById(R.id.home_page_recycler).getVisibility());
    }

    @Test
    public void theFourButtonsOpenTheirScreens() throws Exception {
        openHome(3);
        // Buttons and screens are paired by index, so both arrays must keep the same order and
        // length.
        int[] buttons = {R.id.home_page_iv_add_patient, R.id.iv_referral_homepage, R.id.home_page_ll_to_do_list,
                R.id.home_page_rl_qr_code};
        Class<?>[] screens = {InputPatientDataActivity.class, AddReferralActivity.class, TodoActivity.class,
                CodeActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // The reset runs before each click, so each button is checked from the same reset
            // state.
            TestApp.reset();
            tabs.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), TestApp.nextStarted(tabs, 5_000).getComponent().getClassName());
        }
    }
}
