/*
 * Starts the doctor search over a stub server after a reset and login, types a name and waits for
 * the result list's adapter. The first test opens the search from the new-patient form's doctor
 * row, taps the single match and feeds the search's result back to the form. The form's doctor
 * text must then show the chosen name, and a second form built afterwards must start with that
 * same name. The second test builds the search from a bare intent and checks the message shown
 * when no doctor matches.
 */
package org.talvetra.healthdoctor.patientcase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.module.patientcase.InputPatientDataActivity;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** The doctor search, as the new-patient form opens it from its doctor row. */
@RunWith(RobolectricTestRunner.class)
public class SearchDoctorActivityTest {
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

    /**
     * No button is pressed, so setting the text alone must set off the search. The wait ends once
     * the result list has an adapter.
     */
    private static SearchDoctorActivity search(Intent intent, String name) throws Exception {
        SearchDoctorActivity search = Robolectric.buildActivity(SearchDoctorActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText(name);
        ListView list = (ListView) search.findViewById(R.id.listview_search);
        Loopers.idleMainUntil(() -> list.getAdapter() != null, 10_000);
        return search;
    }

    @Test
    public void typingANameAndTappingTheDoctorHandsItBackToTheForm() throws Exception {
        InputPatientDataActivity form = Robolectric.buildActivity(InputPatientDataActivity.class).setup().get();
        // The doctor row must start the search, and its intent is reused below to deliver the
        // result.
        form.findViewById(R.id.layout_input_patient_doc).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        SearchDoctorActivity search = search(intent, "王");

        ListView list = (ListView) search.findViewById(R.id.listview_search);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // A picked doctor is reported with result code 1001, not RESULT_OK, and the form is handed
        // that same code.
        assertEquals(1001, shadowOf(search).getResultCode());
        // Robolectric does not pass results between the two activities, so the search's result
        // intent is delivered to the form by hand.
        shadowOf(form).receiveResult(intent, 1001, shadowOf(search).getResultIntent());
        assertEquals("王芳", ((TextView) form.findViewById(R.id.input_patient_choose)).getText().toString());

        // the chosen doctor is remembered: the next form starts with it
        InputPatientDataActivity next = Robolectric.buildActivity(InputPatientDataActivity.class).setup().get();
        assertEquals("王芳", ((TextView) next.findViewById(R.id.input_patient_choose)).getText().toString());
    }

    @Test
    public void aNameThatMatchesNobodySaysSo() throws Exception {
        // A bare intent is enough here, since no form waits for a result.
        SearchDoctorActivity search = search(new Intent(), "赵");
        assertEquals("您所搜医生无记录", ((TextView) search.findViewById(R.id.txt_search_tishixiaoqi)).getText().toString());
    }
}
