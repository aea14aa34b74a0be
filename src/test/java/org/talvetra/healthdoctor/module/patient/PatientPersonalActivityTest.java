/*
 * Opens the patient profile for patient 3001 straight from an intent, the way the patients tab
 * starts it, and checks what it shows and what its controls start or change. Texts are read with
 * TestApp.texts, which ends each text with a bar, as the expected strings like "张三|" show. The
 * menu helper taps the more button and then looks inside the latest popup window, so each menu
 * action opens the popup again. Results are checked on both sides: started intents, dialogs and
 * toasts in the app, and the patients and records collections in the server's state.
 */
package org.talvetra.healthdoctor.module.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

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
import org.talvetra.healthdoctor.patientcase.AddRecordActivity;
import org.talvetra.healthdoctor.patientcase.EditNewTagsActivity;
import org.talvetra.healthdoctor.patientcase.FollowUpCaseActivity;
import org.talvetra.healthdoctor.patientcase.PingFenDetailActivity;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** The patient profile - info, scores, tags, records and the more menu. */
@RunWith(RobolectricTestRunner.class)
public class PatientPersonalActivityTest {
    private StubServer server;
    private PatientPersonalActivity profile;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        TestApp.login();
        // as the patients tab opens it (PatientPersonalActivity.start)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PatientPersonalActivity.class).putExtra("patient_id", "3001");
        profile = Robolectric.buildActivity(PatientPersonalActivity.class, open).setup().get();
        // setUp waits until both the record list (which holds a record dated 2024) and the name
        // are filled, so every test starts from a loaded profile.
        Loopers.idleMainUntil(() -> text(R.id.patient_personal_recycler).contains("2024")
                && text(R.id.patient_personal_txt_name).equals("张三|"), 10_000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        return TestApp.texts(profile.findViewById(id));
    }

    private View menu(int id) {
        profile.findViewById(R.id.patient_personal_img_more).performClick();
        // Taps the more button each time and reads from the latest popup, so the view returned
        // belongs to the menu just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private JsonObject patient() {
        // Fetches the patient from the server's state on every call, so polling loops see updates
        // as they happen.
        return server.state.find("patients", "patientId", "3001");
    }

    @Test
    public void theProfileShowsTheInfoAndScoresAndTheScoresOpenTheirDetail() throws Exception {
        // Three fields joined: name, sex and an admission-number placeholder, each ending in a
        // bar; this patient has no admission number, so the placeholder text shows.
        assertEquals("张三|男|住院号未上传|", text(R.id.patient_personal_txt_name) + text(R.id.patient_personal_txt_sex)
                + text(R.id.patient_personal_title_txt_hospital_number));
        // The scores show as CHA2 3 points and HASBLED 1 point.
        assertEquals("CHA2:3分|HASBLED:1分|", text(R.id.patient_personal_txt_CHA2) + text(R.id.patient_personal_txt_HASBLED));
        assertTrue(text(R.id.patient_personal_item_recycler), text(R.id.patient_personal_item_recycler).contains("糖尿病"));
        profile.findViewById(R.id.patient_personal_ll_scores).performClick();
        PingFenDetailActivity scores = Robolectric.buildActivity(PingFenDetailActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        // The score detail is loaded after the screen starts; it counts as ready once the first
        // list has its two items.
        Loopers.idleMainUntil(() -> ((ViewGroup) scores.findViewById(R.id.lv_Score1)).getChildCount() == 2, 10_000);
        // The detail's total matches the 3 points the profile showed.
        assertEquals("CHA2-DS2-VASC评分:3分", ((TextView) scores.findViewById(R.id.tv_scoreTotal1)).getText().toString());
    }

    @Test
    public void aTagChosenInTheTagScreenIsStoredOnThePatient() throws Exception {
        menu(R.id.patient_personal_pop_ll_edit_notes).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        EditNewTagsActivity tags = Robolectric.buildActivity(EditNewTagsActivity.class, next).setup().get();
        // Each tag view's id is its tag id, so view id 3 appears only after the tag screen has
        // built tag 3 from the server's data.
        Loopers.idleMainUntil(() -> tags.findViewById(3) != null, 10_000);  // the seeded tag 3, 术后复查
        tags.findViewById(3).performClick();
        tags.findViewById(R.id.btn_fragment_edit_tags).performClick();
        // The tag screen's result is handed to the profile by hand with receiveResult; that is
        // what makes the profile store the new tag.
        shadowOf(profile).receiveResult(next, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        // Notes hold the tags joined by "&&": the chosen tag is appended after the patient's two
        // existing ones.
        Loopers.idleMainUntil(() -> "高血压&&糖尿病&&术后复查".equals(patient().get("notes").getAsString()), 10_000);
    }

    @Test
    public void theMoreMenuSetsTheFocusDialsAndOpensTheFollowUpUpload() throws Exception {
        menu(R.id.shezhiguanzhu).performClick();
        // The focus toggle turns the patient's focusPatient to "0", so the patient starts out
        // focused; the special-attention icon then hides.
        Loopers.idleMainUntil(() -> "0".equals(patient().get("focusPatient").getAsString()), 10_000);
        assertEquals(View.GONE, profile.findViewById(R.id.patient_personal_img_special).getVisibility());

        menu(R.id.lianxihuanzhe).performClick();
        // The call button in the contact dialog starts an intent whose data is a tel: URI with the
        // patient's phone.
        ShadowDialog.getLatestDialog().findViewById(R.id.searchpatientactivity_tell).performClick();
        assertEquals("tel:13900000001", shadowOf(profile).getNextStartedActivity().getDataString());

        menu(R.id.chakanliaotianjilv).performClick();
        // With no chat history the menu item only shows a toast.
        assertEquals("暂时没有聊天记录", ShadowToast.getTextOfLatestToast());

        menu(R.id.upload_visit).performClick();
        Intent followUp = shadowOf(profile).getNextStartedActivity();
        assertEquals(FollowUpCaseActivity.class.getName(), followUp.getComponent().getClassName());
        // The follow-up upload screen gets the patient's ID card number as its cardid extra.
        assertEquals("110101198001010010", followUp.getStringExtra("cardid"));
    }

    @Test
    public void aRecordTypedInAddRecordIsUploadedAndAnEmptyOneIsRefused() throws Exception {
        menu(R.id.patient_personal_pop_add_record).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        AddRecordActivity add = Robolectric.buildActivity(AddRecordActivity.class, next).setup().get();
        TestApp.idle(300);
        View done = add.findViewById(R.id.action_bar_relativelayout_right_area_text);
        done.performClick();
        // An empty record is refused at once with a toast, before any request.
        assertEquals("请填写记录信息！！", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.add_record_edit_info)).setText("复诊，心率正常");
        TestApp.idle(1100);  // ClickUtil refuses taps within a second
        done.performClick();
        // The add screen finishes itself only after the upload succeeds; the wait gives up after
        // 10 seconds.
        Loopers.idleMainUntil(add::isFinishing, 10_000);
        // Takes the first record of type "0" in the server's state as the new one.
        JsonObject record = server.state.where("records", "type", "0").get(0);
        assertEquals("3001", record.get("patientId").getAsString());
        assertTrue(record.get("content").getAsString().contains("复诊，心率正常"));

        // back on the profile the new record heads the list and opens in AddRecordActivity to be read
        shadowOf(profile).receiveResult(next, Activity.RESULT_OK, null);
        // The profile reloads its records after the result, and the second 1100 ms idle gives that
        // reload time to finish.
        ViewGroup records = (ViewGroup) profile.findViewById(R.id.patient_personal_recycler);
        TestApp.idle(1100);
        // The first row no longer holds the 2024 record, so the new record is listed ahead of the
        // older ones.
        assertTrue(TestApp.texts(records), !TestApp.texts(records.getChildAt(0)).contains("2024"));
        records.getChildAt(0).performClick();
        AddRecordActivity view = Robolectric.buildActivity(AddRecordActivity.class, TestApp.nextStarted(profile, 10_000)).setup().get();
        // Opening the row shows the saved text in the same field it was typed in.
        assertEquals("复诊，心率正常", ((EditText) view.findViewById(R.id.add_record_edit_info)).getText().toString());
    }

    @Test
    public void aFollowUpRecordOpensItsScreenAndAVoidRecordOnlyWarns() throws Exception {
        ViewGroup records = (ViewGroup) profile.findViewById(R.id.patient_personal_recycler);
        records.getChildAt(0).performClick();  // 5002, type 2
        // Tapping the invalid record gives only a toast; no activity is started.
        assertEquals("该记录无效", ShadowToast.getTextOfLatestToast());
        TestApp.idle(1100);  // ClickUtil refuses taps within a second
        records.getChildAt(1).performClick();  // 5001, a type 9 follow-up
        Intent next = TestApp.nextStarted(profile, 10_000);
        assertEquals(FollowUpCaseActivity.class.getName(), next.getComponent().getClassName());
        // The follow-up screen gets the record id as its rid extra.
        assertEquals("5001", next.getStringExtra("rid"));
    }
}
