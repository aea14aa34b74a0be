/*
 * Tests TelephoneInquiryActivity for the pending consult record 1 and the handled record 4, and
 * CheckTelephoneInquiryActivity as the home page opens it. All extras travel as one Bundle under
 * "patintData". Accepting needs a time later than now, chosen in a dialog of NumberPicker wheels
 * and saved as doctorStartTime in epoch seconds; refusing sets the status to "2". Choosing no
 * time, or an earlier one, must leave the to-do untouched on the server.
 */
package org.talvetra.healthdoctor.module.todo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.module.patient.PatientPersonalActivity;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** A pending phone consult accepted with a chosen time or refused; the read-only views. */
@RunWith(RobolectricTestRunner.class)
public class TelephoneInquiryActivityTest {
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

    /** As the to-do lists open it (TodoFragmentLazy.TodoClickListener, HaveTodoFragmentLazy). */
    private TelephoneInquiryActivity open(String recordId, String status, boolean handled) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("recordid", recordId);
        bundle.putString("patientName", "张三");
        bundle.putString("type", "1");
        bundle.putString("status", status);
        bundle.putInt("position", 0);
        // "havatodo" tells the screen whether it was opened from the handled list (true) or the
        // pending one (false).
        bundle.putBoolean("havatodo", handled);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelephoneInquiryActivity.class).putExtra("patintData", bundle);
        TelephoneInquiryActivity screen = Robolectric.buildActivity(TelephoneInquiryActivity.class, intent).setup().get();
        // setup() returns before the record has loaded, so open polls the screen's patientRecord
        // for up to 10 s.
        Loopers.idleMainUntil(() -> screen.patientRecord != null, 10_000);
        return screen;
    }

    private JsonObject todo(String id) {
        return server.state.find("todos", "recordid", id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the time picker, moves its year by {@code years} and confirms. */
    private static void pickTime(TelephoneInquiryActivity screen, int years) {
        screen.findViewById(R.id.rv_selectTime).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker year = (NumberPicker) dialog.findViewById(R.id.wheel_year);
        // Only the year wheel is moved: +1 gives a time a year ahead and -1 a year back, so the
        // result is clearly after or before now.
        year.setValue(year.getValue() + years);
        dialog.findViewById(R.id.sure).performClick();
    }

    @Test
    public void acceptingWithALaterTimeStoresThatTimeAndClosesTheScreen() throws Exception {
        TelephoneInquiryActivity screen = open("1", "0", false);
        assertEquals("最近心慌，想电话咨询用药", text(screen, R.id.tv_PatientDescript));
        pickTime(screen, 1);
        // The shown time is captured in "yyyy-MM-dd HH:mm" form, so it can be compared with the
        // stored value after confirming.
        String chosen = text(screen, R.id.tv_time);
        screen.findViewById(R.id.btn_sure).performClick();
        Loopers.idleMainUntil(screen::isFinishing, 10_000);

        // Accepting sets status "3", marks the to-do done, and returns RESULT_OK to the opener.
        assertEquals("3", todo("1").get("status").getAsString());
        assertEquals("1", todo("1").get("done").getAsString());
        // The shown time is parsed in the default time zone and divided by 1000. For example, a
        // parse giving 1,700,000,000,000 ms must be stored as "1700000000". The text has minute
        // precision, so the stored seconds are whole minutes.
        long seconds = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(chosen).getTime() / 1000;
        assertEquals(String.valueOf(seconds), todo("1").get("doctorStartTime").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void refusingMarksTheConsultRefused() throws Exception {
        TelephoneInquiryActivity screen = open("1", "0", false);
        screen.findViewById(R.id.btn_refuse).performClick();
        Loopers.idleMainUntil(screen::isFinishing, 10_000);
        assertEquals("2", todo("1").get("status").getAsString());
    }

    @Test
    public void noTimeOrAnEarlierTimeIsRefusedOnTheScreen() throws Exception {
        TelephoneInquiryActivity screen = open("1", "0", false);
        screen.findViewById(R.id.btn_sure).performClick();
        // Sure with no time gives the first warning. An earlier time is already rejected when it
        // is picked, so the time field keeps its placeholder.
        assertEquals("请选择电话问诊时间！！", ShadowToast.getTextOfLatestToast());
        pickTime(screen, -1);
        assertEquals("请选择当前时间以后的时间", ShadowToast.getTextOfLatestToast());
        assertEquals("点击选择", text(screen, R.id.tv_time));
        // The 300 ms idle gives any stray request time to reach the server before checking that
        // the to-do is still not done.
        TestApp.idle(300);
        assertEquals("0", todo("1").get("done").getAsString());
    }

    @Test
    public void aHandledConsultIsShownReadOnlyWithItsOutcome() throws Exception {
        // Record 4 is opened as handled with status "3". The phone time comes from the server, so
        // it is polled before the outcome is read.
        TelephoneInquiryActivity screen = open("4", "3", true);
        Loopers.idleMainUntil(() -> !text(screen, R.id.txt_phone_time).isEmpty(), 5_000);
        assertEquals("已同意", text(screen, R.id.txt_status));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_sure).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rv_selectTime).getVisibility());
    }

    @Test
    public void theHomePagesViewOfAConsultShowsItWithoutButtonsAndOpensThePatient() throws Exception {
        // the bundle HomePageFragmentLazy builds from getPhoneMessage
        Bundle bundle = new Bundle();
        // The Bundle carries the patient id, the description and an empty picture list. Every
        // assertion runs straight after setup with no wait, so this screen is drawn from the
        // Bundle alone.
        bundle.putString("recordid", "1");
        bundle.putString("patientName", "张三");
        bundle.putString("patientId", "3001");
        bundle.putString("type", "1");
        bundle.putString("status", "0");
        bundle.putString("patientDescript", "最近心慌，想电话咨询用药");
        bundle.putInt("position", 0);
        bundle.putSerializable("pic", new ArrayList<>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckTelephoneInquiryActivity.class).putExtra("patintData", bundle);
        CheckTelephoneInquiryActivity check = Robolectric.buildActivity(CheckTelephoneInquiryActivity.class, intent).setup().get();

        assertEquals(View.GONE, check.findViewById(R.id.ll_button).getVisibility());
        assertEquals("张三", text(check, R.id.tv_content));
        assertEquals("最近心慌，想电话咨询用药", text(check, R.id.tv_PatientDescript));
        // Viewing the patient starts PatientPersonalActivity with the Bundle's patientId passed as
        // patient_id.
        check.findViewById(R.id.viewPatientDetail).performClick();
        Intent patient = TestApp.nextStarted(check, 5_000);
        assertEquals(PatientPersonalActivity.class.getName(), patient.getComponent().getClassName());
        assertEquals("3001", patient.getStringExtra("patient_id"));
    }
}
