/*
 * Drives the team member detail screen end to end in Robolectric, against a stub server that is
 * started fresh for each test and stopped after it. Each test follows the path a user takes. My
 * team, or a direct start, opens the team grid. openMember then taps a doctor's row and builds the
 * detail activity from the intent that the grid recorded. After that the test presses buttons on
 * the detail screen and reads back the stub server's collections. The administrator test stores a
 * status in preferences before My team is built, while the member test logs in as doctor 1002 and
 * expects the admin buttons to be hidden.
 */
package org.talvetra.healthdoctor.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.module.team.CheckMyTeamActivity;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** A member's detail from the team grid - change the role, delete the member; a plain member only views. */
@RunWith(RobolectricTestRunner.class)
public class CheckMembersDetailsActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the grid row of the named doctor and opens the detail it starts. */
    private CheckMembersDetailsActivity openMember(Activity team, String name) throws Exception {
        RecyclerView grid = (RecyclerView) team.findViewById(R.id.check_my_team_recyclerview);
        // Rows arrive from the server asynchronously, so the test waits until the adapter holds
        // two of them; with fewer rows the loop below could find no match.
        Loopers.idleMainUntil(() -> grid.getAdapter().getItemCount() == 2, 10_000);
        // Robolectric does not lay views out on its own, so the grid is measured and laid out by
        // hand; otherwise getChildCount stays 0 and no row can be clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The match is on the start of the row's texts, so the doctor's name has to be the
            // row's first text.
            if (TestApp.texts(grid.getChildAt(i)).startsWith(name)) grid.getChildAt(i).performClick();
        }
        return Robolectric.buildActivity(CheckMembersDetailsActivity.class, shadowOf(team).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theAdministratorMakesAMemberAConsultHelperAndThenDeletesIt() throws Exception {
        TestApp.login();
        // Stores the same status "2" that the personal tab's team tile stores for this doctor in
        // the other tests, so the test can open My team without going through the tab.
        UserPrefs.saveString(RuntimeEnvironment.getApplication(), "status", "2");
        MyTeamActivity myTeam = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        // The own-team tile appears only after the server answers, so the test waits for it to be
        // shown before clicking.
        Loopers.idleMainUntil(() -> myTeam.findViewById(R.id.rl_include).isShown(), 10_000);
        myTeam.findViewById(R.id.rl_include).performClick();
        CheckMyTeamActivity team = Robolectric.buildActivity(CheckMyTeamActivity.class, shadowOf(myTeam).getNextStartedActivity()).setup().get();
        CheckMembersDetailsActivity member = openMember(team, "王芳");
        // llPower1 being shown is the sign that the member's details and buttons have loaded.
        Loopers.idleMainUntil(() -> member.findViewById(R.id.llPower1).isShown(), 10_000);

        member.findViewById(R.id.btn_alter).performClick();
        AlterPowerActivity alter = Robolectric.buildActivity(AlterPowerActivity.class, shadowOf(member).getNextStartedActivity()).setup().get();
        alter.findViewById(R.id.rb_wenZhenHelper).performClick();
        alter.findViewById(R.id.btn_sure).performClick();
        // The alter screen finishing marks that the role change call has returned.
        Loopers.idleMainUntil(alter::isFinishing, 10_000);
        assertEquals("1", server.state.where("groupMembers", "doctorId", "1002").get(0).get("role").getAsString());
        // The open detail screen swaps llPower1 for llPower2 without being rebuilt.
        assertEquals(View.VISIBLE, member.findViewById(R.id.llPower2).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.llPower1).getVisibility());

        member.findViewById(R.id.btn_delete).performClick();
        Loopers.idleMainUntil(member::isFinishing, 10_000);
        // The stub holds no other member row for group 1, so removing 王芳 leaves the collection
        // empty.
        assertTrue(server.state.where("groupMembers", "groupId", "1").isEmpty());
    }

    @Test
    public void aMemberOpeningAJoinedTeamSeesNoDeleteOrRoleButtons() throws Exception {
        // Logs in as doctor 1002, who is 王芳, so she views her own entry in another doctor's team.
        TestApp.login("13800000002", "654321");
        // as My team's joined-team row starts it
        CheckMyTeamActivity.start(RuntimeEnvironment.getApplication(), "1", "李明");
        // The start was made from the application context, so its intent is read from the
        // application's shadow and not from an activity's.
        CheckMyTeamActivity team = Robolectric.buildActivity(CheckMyTeamActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The hidden add button is the first sign that the grid was opened as a joined team rather
        // than by its admin.
        assertEquals(View.GONE, team.findViewById(R.id.add_team).getVisibility());
        CheckMembersDetailsActivity member = openMember(team, "王芳");
        assertEquals(View.GONE, member.findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.btn_alter).getVisibility());
    }
}
