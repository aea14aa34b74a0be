/*
 * Builds the tab activity after a reset, a stub server start and a login, then checks what that
 * launch sets up. This covers the four tab titles and pager pages, a login record for doctor 1001,
 * the push and IM accounts, and the start of NotifyService. The other tests deliver IM traffic
 * through InProcessIm and idle the main looper so the activity or service can react. A team text
 * message must light the message tab's dot until that tab is opened. A custom notification must
 * become a system notification that opens the tabs. tab and messageDotShown find views by child
 * position, so they depend on the tab layout's order.
 */
package org.talvetra.healthdoctor.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.InProcessIm;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.module.message.MessageFragmentLazy;
import org.talvetra.healthdoctor.module.service.NotifyService;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.State;
import stubs.server.StubServer;

/** The tab shell after login - tabs, login record, push, IM login, the new-message dot, notifications. */
@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {
    /**
     * Stub backend whose loginRecords the first test reads.
     */
    private StubServer server;
    private ActivityController<TabActivity> controller;
    private TabActivity tabs;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        TestApp.login();
        controller = Robolectric.buildActivity(TabActivity.class).setup();
        tabs = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Returns the index-th child of the tab bar. Index 2 is the message tab, matching the third
     * title, 消息.
     */
    private ViewGroup tab(int index) {
        return (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.tab)).getChildAt(index);
    }

    /**
     * The dot is taken to be the message tab's last child. Only VISIBLE counts as shown, so
     * INVISIBLE and GONE both read as hidden.
     */
    private boolean messageDotShown() {
        ViewGroup message = tab(2);
        return message.getChildAt(message.getChildCount() - 1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void afterLoginTheFourTabsShowAndLoginRecordPushAndImAreSetUp() throws Exception {
        // The login record reaches the server off the test's own calls, so the test waits for it
        // before reading anything.
        Loopers.idleMainUntil(() -> !server.state.where("loginRecords", "doctorId", "1001").isEmpty(), 10_000);
        String[] titles = {"工作台", "患者", "消息", "我的"};
        for (int i = 0; i < 4; i++) {
            // Each tab's title is the second child of the tab's first child.
            assertEquals(titles[i], ((TextView) ((ViewGroup) tab(i).getChildAt(0)).getChildAt(1)).getText().toString());
        }
        // The pager must hold one page per tab.
        assertEquals(4, tabs.viewPager.getAdapter().getCount());
        JsonObject record = server.state.where("loginRecords", "doctorId", "1001").get(0);
        assertEquals("1.3.1", State.str(record, "appVersion"));

        Context app = RuntimeEnvironment.getApplication();
        // The push account stored under xg_push must equal the saved token.
        assertEquals(UserPrefs.getString2(app, "token"),
                app.getSharedPreferences("xg_push", Context.MODE_PRIVATE).getString("account", null));
        // The IM account is the doctor's id with a doctor prefix, and the NIMLogin flag in the
        // user info preferences must be set.
        assertEquals("doctor1001", InProcessIm.get().account());
        assertTrue(app.getSharedPreferences(AppConfig.userInfoKey, 0).getBoolean("NIMLogin", false));
        // getNextStartedService pops the first service the activity started, and that service must
        // be NotifyService.
        assertEquals(NotifyService.class.getName(), shadowOf(tabs).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void anIncomingImMessageShowsTheDotUntilTheMessageTabIsOpened() throws Exception {
        // Idling first lets startup work settle, so the dot starts hidden.
        TestApp.idle(300);
        assertFalse(messageDotShown());
        // A team text message from another account must light the dot.
        InProcessIm.get().deliver("patient3001", MessageBuilder.createTextMessage("6001", SessionTypeEnum.Team, "医生您好"));
        TestApp.idle(300);
        assertTrue(messageDotShown());

        // Opening the message tab must clear the dot and select the page whose fragment is a
        // MessageFragmentLazy.
        tab(2).performClick();
        TestApp.idle(300);
        assertFalse(messageDotShown());
        assertTrue(((FragmentPagerAdapter) tabs.viewPager.getAdapter()).getItem(tabs.viewPager.getCurrentItem()) instanceof MessageFragmentLazy);
    }

    @Test
    public void aCustomNotificationIsShownAsASystemNotificationThatOpensTheTabs() throws Exception {
        // Only create is called on the service. That alone must be enough for it to receive the
        // notification delivered next.
        ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class).create();
        CustomNotification notification = new CustomNotification();
        // The content is JSON whose title and content fields must become the notification's title
        // and text.
        notification.setContent("{\"title\":\"新的转诊\",\"content\":\"王芳向您转诊了刘强\"}");
        InProcessIm.get().deliver(notification);
        TestApp.idle(200);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The system notification is expected under id 1.
        Notification shown = shadowOf(nm).getNotification(1);
        assertEquals("新的转诊", shadowOf(shown).getContentTitle().toString());
        assertEquals("王芳向您转诊了刘强", shadowOf(shown).getContentText().toString());
        // The notification's content intent must target TabActivity.
        assertEquals(TabActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // The service is destroyed here because tearDown only handles the activity controller.
        service.destroy();
    }
}
