/*
 * Exercises My team for the default doctor 1001 against a fresh stub server. Each test logs in,
 * empties groupMembers, and opens My team through the personal tab. One test removes the doctor's
 * groups so that the create button appears, then checks that a group is stored. The other goes
 * from the own team's tile into the member grid, adds doctor 1002 found by a one-letter search,
 * and reloads the grid. openFromTheTab waits for the status the tile stores before it builds My
 * team from the intent it captured.
 */
package org.talvetra.healthdoctor.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.module.team.CheckMyTeamActivity;
import org.talvetra.healthdoctor.module.welcome.TabActivity;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** The team - create one, open it, add a doctor found by name. */
@RunWith(RobolectricTestRunner.class)
public class MyTeamActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        TestApp.login();
        clear("groupMembers");  // doctor 1001's team starts without members
    }

    /**
     * Empties the named stub collection by removing index 0 until its size reads 0.
     */
    private void clear(String collection) {
        while (server.state.list(collection).size() > 0) server.state.list(collection).remove(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens My team from the personal tab's team tile, once the tile has stored the certification status. */
    private MyTeamActivity openFromTheTab() throws Exception {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        // id_indicator_four selects the personal tab; the idle gives the tab time to show the team
        // tile before it is clicked.
        tabs.findViewById(R.id.id_indicator_four).performClick();
        TestApp.idle(200);
        tabs.findViewById(R.id.personal_page_ll_team).performClick();
        // nextStarted polls for up to 3000 ms for the intent the tile starts.
        Intent next = TestApp.nextStarted(tabs, 3000);
        Loopers.idleMainUntil(() -> "2".equals(UserPrefs.getString2(tabs, "status")), 10_000);
        return Robolectric.buildActivity(MyTeamActivity.class, next).setup().get();
    }

    @Test
    public void aCertifiedDoctorWithoutATeamCreatesOne() throws Exception {
        // With no group for doctor 1001, the certified layout offers team creation.
        clear("groups");
        MyTeamActivity team = openFromTheTab();
        Loopers.idleMainUntil(() -> team.findViewById(R.id.layout_certified).isShown(), 10_000);
        team.findViewById(R.id.ll_create_team).performClick();
        // The toast is the sign that the create call has returned.
        Loopers.idleMainUntil(() -> "团队创建成功，请刷新页面".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        // The new group is found by its adminId of 1001.
        assertNotNull(server.state.find("groups", "adminId", "1001"));
    }

    @Test
    public void theOwnTeamOpensItsMembersAndADoctorFoundByNameIsAdded() throws Exception {
        MyTeamActivity team = openFromTheTab();
        TextView name = (TextView) team.findViewById(R.id.txt_team_created);
        // The team name is the doctor's name 李明 followed by 医生的团队.
        Loopers.idleMainUntil(() -> name.getText().toString().equals("李明医生的团队"), 10_000);
        // Reads one member even though setUp emptied groupMembers; the grid below agrees, with one
        // row.
        assertEquals("成员1人", ((TextView) team.findViewById(R.id.txt_number_of_team_created)).getText().toString());

        team.findViewById(R.id.rl_include).performClick();
        // The controller is kept so that the grid screen can be paused and resumed later.
        ActivityController<CheckMyTeamActivity> shown = Robolectric.buildActivity(CheckMyTeamActivity.class, shadowOf(team).getNextStartedActivity()).setup();
        CheckMyTeamActivity members = shown.get();
        RecyclerView grid = (RecyclerView) members.findViewById(R.id.check_my_team_recyclerview);
        Loopers.idleMainUntil(() -> grid.getAdapter().getItemCount() == 1, 10_000);

        members.findViewById(R.id.add_team).performClick();
        AddDoctorActivity add = Robolectric.buildActivity(AddDoctorActivity.class, shadowOf(members).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.search_edit)).setText("王");
        ListView found = (ListView) add.findViewById(R.id.add_listView_search);
        // Search results come from the server after the text is typed, and the adapter can still
        // be null at first, hence both checks.
        Loopers.idleMainUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1, 10_000);
        // Tapping the add control on a built row view marks the single match, and the ensure
        // button then sends it.
        found.getAdapter().getView(0, null, found).findViewById(R.id.adapter_tv_add_member).performClick();
        add.findViewById(R.id.tv_ensure_add_members).performClick();
        Loopers.idleMainUntil(add::isFinishing, 10_000);
        // groupMembers was empty and the search matched only doctor 1002, so index 0 is the new
        // row.
        assertEquals("1002", server.state.where("groupMembers", "groupId", "1").get(0).get("doctorId").getAsString());

        // back on the members screen, the list is loaded again
        shown.pause().resume();
        // Pausing and resuming made the grid reload, and it now shows two rows, the admin and the
        // new member.
        Loopers.idleMainUntil(() -> grid.getAdapter().getItemCount() == 2, 10_000);
        // Layout gives the grid children, so their texts can be read.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // The joined text is also the failure message, so a mismatch shows what the grid held; the
        // row reads name, hospital and role, each followed by a bar.
        assertTrue(TestApp.texts(grid), TestApp.texts(grid).contains("王芳|上海市第六人民医院|普通助手|"));
    }
}
