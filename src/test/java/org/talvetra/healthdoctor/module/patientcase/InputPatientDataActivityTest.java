package org.talvetra.healthdoctor.module.patientcase;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** J7, first step: a new patient typed in, a doctor and a diagnosis chosen, "next" adds it and opens the case editor. */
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
        InputPatientDataActivity activity = Robolectric.buildActivity(InputPatientDataActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_input_patient_data_idcard)).setText("110101199003078873");
        TestApp.idle(500);
        ((EditText) activity.findViewById(R.id.edit_input_patient_data_name)).setText("王五");
        ((EditText) activity.findViewById(R.id.edit_input_patient_data_phone)).setText("13900000009");
        ((EditText) activity.findViewById(R.id.edit_input_patient_data_admission_number)).setText("Z100");
        activity.onActivityResult(1, 1001, new Intent().putExtra("docname", "李明").putExtra("docid", "1001"));
        activity.findViewById(R.id.input_patient_linchuang).performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_single_choose);
        choices.performItemClick(null, 2, 2);
        activity.rightText.performClick();

        Intent next = TestApp.nextStarted(activity, 10_000);
        assertEquals(AddGeneralPatientActivity.class.getName(), next.getComponent().getClassName());
        JsonObject patient = server.state.find("patients", "cardId", "110101199003078873");
        assertEquals("王五", patient.get("patientName").getAsString());
    }
}
