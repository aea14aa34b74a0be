/*
 * Opens PatientReportsActivity with the extras a to-do row passes for record 2, waits for the
 * patient's details, and checks both actions against the stub server. Agreeing sets the to-do's
 * status to "1" and moves patient 3003 to doctor 1001. Refusing sets it to "2" and leaves the
 * patient with doctor 1002. A handled report shows its outcome with the action buttons hidden, and
 * a blank record id closes the screen during setup.
 */
package org.talvetra.healthdoctor.module.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** A patient's report shown from the to-do list, agreed or refused. */
@RunWith(RobolectricTestRunner.class)
public class PatientReportsActivityTest {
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

    /** With the extras PatientReportsActivity.start puts (as the to-do row of recordid 2 calls it). */
    private PatientReportsActivity open(String status, String recordId) throws Exception {
        // The type, status, record id and position are passed as the to-do row passes them; status
        // "0" is the pending state used by the agree and refuse tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientReportsActivity.class)
                .putExtra("type", "3").putExtra("status", status).putExtra("recordid", recordId).putExtra("position", 2);
        return Robolectric.buildActivity(PatientReportsActivity.class, intent).setup().get();
    }

    private static String text(PatientReportsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void agreeingMakesTheReportingPatientThisDoctors() throws Exception {
        PatientReportsActivity report = open("0", "2");
        // The record loads after setup, so the patient name is polled before the other fields are
        // read or a button is tapped.
        Loopers.idleMainUntil(() -> text(report, R.id.patient_reports_txt_name).equals("刘强"), 10_000);
        assertEquals("男", text(report, R.id.patient_reports_txt_sex));
        assertEquals("13900000003", text(report, R.id.patient_reports_txt_phone));
        assertEquals("随访", text(report, R.id.patient_reports_txt_symptom));
        report.findViewById(R.id.patient_reports_btn_allow).performClick();
        Loopers.idleMainUntil(report::isFinishing, 10_000);

        assertEquals("1", server.state.find("todos", "recordid", "2").get("status").getAsString());
        // Agreeing updates two records: the to-do's status and the patient's doctorId, which
        // becomes 1001.
        assertEquals("1001", server.state.find("patients", "patientId", "3003").get("doctorId").getAsString());
    }

    @Test
    public void refusingLeavesThePatientWithItsDoctor() throws Exception {
        PatientReportsActivity report = open("0", "2");
        Loopers.idleMainUntil(() -> text(report, R.id.patient_reports_txt_name).equals("刘强"), 10_000);
        report.findViewById(R.id.patient_reports_btn_refuse).performClick();
        Loopers.idleMainUntil(report::isFinishing, 10_000);

        assertEquals("2", server.state.find("todos", "recordid", "2").get("status").getAsString());
        assertEquals("1002", server.state.find("patients", "patientId", "3003").get("doctorId").getAsString());
    }

    @Test
    public void aHandledReportShowsItsOutcomeWithoutButtonsAndMissingExtrasCloseTheScreen() throws Exception {
        // The to-do is marked done before opening, so the server agrees with the refused status
        // "2" given in the extras.
        server.state.find("todos", "recordid", "2").addProperty("done", "1");
        PatientReportsActivity handled = open("2", "2");
        Loopers.idleMainUntil(() -> text(handled, R.id.patient_reports_txt_name).equals("刘强"), 10_000);
        assertEquals("已拒绝", text(handled, R.id.tv_status_patient_reports));
        assertEquals(View.GONE, handled.findViewById(R.id.ll_handle_patient_report).getVisibility());

        // No wait is needed here, because with an empty record id the screen is already finishing
        // when setup() returns.
        assertTrue(open("0", "").isFinishing());
    }
}
