/*
 * Tests MyIntegralActivity against the stub server's points log. open starts the screen the way
 * the personal tab does, passing the shown total as the my_score extra. The tests then wait until
 * the total label reads that value with its unit suffix. setUp does not log in, because each test
 * picks its own account: the seeded doctor with an added spending entry, or the second account
 * with an empty log.
 */
package org.talvetra.healthdoctor.module.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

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

/** My points - the total, this month's income and spending, and the log, newest first; an empty log. */
@RunWith(RobolectricTestRunner.class)
public class MyIntegralActivityTest {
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

    /** As the personal tab starts it, with the points it shows. */
    private MyIntegralActivity open(String shownScore) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyIntegralActivity.class).putExtra("my_score", shownScore);
        return Robolectric.buildActivity(MyIntegralActivity.class, intent).setup().get();
    }

    private static String text(MyIntegralActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void thePointsAndThisMonthsLogAreShown() throws Exception {
        TestApp.login();
        JsonObject thisMonth = new JsonObject();
        thisMonth.addProperty("doctorId", "1001");
        // A negative number is spending: it shows as 5 under this month's cost. Income stays 0, so
        // the +30 entry in the seeded log does not count toward this month.
        thisMonth.addProperty("number", -5);
        thisMonth.addProperty("rechargeSource", "积分兑换");
        // The entry is stamped with the current time, so it falls in the current month whenever
        // the test runs.
        thisMonth.addProperty("time", System.currentTimeMillis());
        server.state.list("integralLogs").add(thisMonth);

        MyIntegralActivity points = open("120");
        // The total is awaited first, so the other labels are read only after the screen has bound
        // its data.
        Loopers.idleMainUntil(() -> text(points, R.id.my_integral_txt_total_score).equals("120分"), 10_000);
        assertEquals("0分", text(points, R.id.my_integral_txt_income_score));
        assertEquals("5分", text(points, R.id.my_integral_txt_cost_score));
        RecyclerView list = (RecyclerView) points.findViewById(R.id.my_integral_recycler_view);
        // The list is measured and laid out at 1000 by 2000 so every log row is created before its
        // texts are collected.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        String rows = TestApp.texts(list);
        // The added entry is the newest, so its source text must open the joined string. Texts are
        // separated by a bar, which is why the numbers are matched with bars around them.
        assertTrue(rows, rows.startsWith("积分兑换|"));
        assertTrue(rows, rows.contains("上传病例|") && rows.contains("|30|") && rows.contains("|-5|"));
        assertEquals(View.GONE, points.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void aDoctorWithoutPointsSeesTheEmptyLabel() throws Exception {
        TestApp.login("13800000002", "654321");
        MyIntegralActivity points = open("0");
        Loopers.idleMainUntil(() -> text(points, R.id.my_integral_txt_total_score).equals("0分"), 10_000);
        // The second account has no log entries, so the empty view is shown.
        assertEquals(View.VISIBLE, points.findViewById(R.id.empty).getVisibility());
    }
}
