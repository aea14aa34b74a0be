/*
 * Tests the first add-patient screen. Typing an ID card triggers a server lookup, the chosen
 * doctor arrives through onActivityResult, a diagnosis is picked from a single-choice dialog, and
 * the right title action adds the patient and starts the case editor. addPatient takes that whole
 * path and is also used by the case editor tests to get the intent that opens
 * AddGeneralPatientActivity. The other tests check the refusals that come before anything is
 * stored, and the toast shown when the lookup cannot reach the server.
 */
package org.talvetra.healthdoctor.module.patientcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** Adding a patient, first step: a new patient typed in, a doctor and a diagnosis chosen, "next" adds it and opens the case editor. */
@RunWith(RobolectricTestRunner.class)
public class InputPatientDataActivityTest {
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

    @Test
    public void typingANewPatientAndTappingNextAddsItAndOpensTheCaseEditor() throws Exception {
        // Diagnosis index 2 is chosen from the list.
        Intent next = addPatient("110101199003078873", 2);

        assertEquals(AddGeneralPatientActivity.class.getName(), next.getComponent().getClassName());
        // Diagnosis index 2 becomes type 8, both in the editor's intent and as the stored
        // diseaseType "8".
        assertEquals(8, next.getIntExtra("type", -1));
        JsonObject patient = server.state.find("patients", "cardId", "110101199003078873");
        assertEquals("王五", patient.get("patientName").getAsString());
        assertEquals("8", patient.get("diseaseType").getAsString());
    }

    @Test
    public void anEmptyNameOrABadIdCardIsRefusedAndNothingIsAdded() throws Exception {
        InputPatientDataActivity activity = Robolectric.buildActivity(InputPatientDataActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_input_patient_data_idcard)).setText("110101199003078870");
        // This card differs from the valid one only in its last digit; the wrong-card mark shows
        // as soon as the text is set.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_input_patient_data_idcard_wrong).getVisibility());
        ((EditText) activity.findViewById(R.id.edit_input_patient_data_phone)).setText("13900000009");
        // Request code 1 and result code 1001, with the doctor's name and id as extras.
        activity.onActivityResult(1, 1001, new Intent().putExtra("docname", "李明").putExtra("docid", "1001"));
        activity.rightText.performClick();
        // With the name missing, the incomplete-form toast comes first, before the card is
        // checked.
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edit_input_patient_data_name)).setText("王五");
        activity.rightText.performClick();
        // Once the name is filled, the invalid card is the next refusal.
        assertEquals("身份证不合法", ShadowToast.getTextOfLatestToast());
        TestApp.idle(300);
        // After both refusals, no patient with that card exists in the server's state.
        assertNull(server.state.find("patients", "cardId", "110101199003078870"));
    }

    @Test
    public void aLookupThatCannotReachTheServerSaysSo() throws Exception {
        InputPatientDataActivity activity = Robolectric.buildActivity(InputPatientDataActivity.class).setup().get();
        // The server is stopped after the screen is built, so the lookup the card triggers cannot
        // connect.
        server.stop();
        ((EditText) activity.findViewById(R.id.edit_input_patient_data_idcard)).setText("110101199003078873");
        Loopers.idleMainUntil(() -> "网络异常，请重试".equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }

    /** The first step as the user takes it: ID card, name, phone, admission number, doctor, the diagnosis at index, next. */
    static Intent addPatient(String card, int diagnosis) throws Exception {
        // The card is typed first, and the idle below lets its lookup finish before the other
        // fields are filled.
        InputPatientDataActivity activity = Robolectric.buildActivity(InputPatientDataActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_input_patient_data_idcard)).setText(card);
        TestApp.idle(300);
        ((EditText) activity.findViewById(R.id.edit_input_patient_data_name)).setText("王五");
        ((EditText) activity.findViewById(R.id.edit_input_patient_data_phone)).setText("13900000009");
        ((EditText) activity.findViewById(R.id.edit_input_patient_data_admission_number)).setText("Z100");
        // what SearchDoctorActivity hands back
        activity.onActivityResult(1, 1001, new Intent().putExtra("docname", "李明").putExtra("docid", "1001"));
        // Opens the diagnosis dialog, whose single-choice list is then read from the latest
        // dialog.
        activity.findViewById(R.id.input_patient_linchuang).performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_single_choose);
        // A click without a row view; the index serves as both position and id.
        choices.performItemClick(null, diagnosis, diagnosis);
        activity.rightText.performClick();
        // Returns the editor intent, waiting up to 10 seconds for the add to finish and the editor
        // to start.
        return TestApp.nextStarted(activity, 10_000);
    }
}
