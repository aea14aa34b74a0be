/*
 * Covers two ways into the follow-up screen, over a stub server, a login and catalogue entries 1
 * and 9. startFromProfile builds the screen with the extras the patient profile sends. A test then
 * fills form rows through FollowUpDetailFragment.viewGroupMap, whose keys are the ids that appear
 * as newDiseaseId in the uploaded content. It picks a doctor through SearchDoctorActivity's
 * result, presses the right icon and waits for the screen to finish, then reads what the server
 * stored. Without a doctor the upload is refused. The third test opens a pending follow-up
 * read-only from the to-do list and sends a verdict that updates both the record and the to-do.
 */
package org.talvetra.healthdoctor.patientcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.module.followup.FollowUpDetailFragment;
import org.talvetra.healthdoctor.module.todo.TodoActivity;
import org.talvetra.healthdoctor.patientcase.customview.SingleCheckboxLayout;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;
import org.talvetra.healthdoctor.utils.AppExit;

import stubs.server.StubServer;

/**
 * A new follow-up from the patient profile's "upload follow-up" (form, remarks, doctor, picture), and a
 * patient's follow-up opened read-only from its to-do row and answered with a verdict.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowUpCaseActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        TestApp.login();
        TestApp.loadCaseCatalogue("1", "9"); // the follow-up forms' entries
    }

    @After
    public void tearDown() {
        // AppExit's picture list outlives the activity, and one test fills it before the screen
        // starts, so it is cleared after each test.
        AppExit.clearPicBeans();
        server.stop();
    }

    /** Started as PatientPersonalActivity's "upload follow-up" starts it. */
    private FollowUpCaseActivity startFromProfile() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowUpCaseActivity.class);
        intent.putExtra("name", "张三");
        intent.putExtra("cardid", "110101198001010010");
        intent.putExtra("havePatient", true);
        intent.putExtra("diseaseType", "1");
        intent.putExtra("from", "patient");
        FollowUpCaseActivity activity = Robolectric.buildActivity(FollowUpCaseActivity.class, intent).setup().get();
        TestApp.idle(500); // the record's unique key
        return activity;
    }

    /**
     * Idles in steps of 100 for at most 100 rounds. It returns quietly if the screen never
     * finishes, which leaves the asserts that follow to report it.
     */
    private static void waitFinished(Activity activity) throws Exception {
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) TestApp.idle(100);
    }

    @Test
    public void aNewFollowUpWithFormRemarksDoctorAndPictureReachesTheServer() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ecg.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        YlPicBean pic = new YlPicBean();
        pic.setLocalPath(png.getPath());
        pic.setTag1("other");
        // The picture is queued with tag1 "other" before the screen starts. It must then reach the
        // server under the new record's id.
        AppExit.addPicBean(pic);
        FollowUpCaseActivity activity = startFromProfile();

        ((SingleCheckboxLayout) FollowUpDetailFragment.viewGroupMap.get(7)).findViewById(R.id.selected_layout).performClick();
        ((EditText) FollowUpDetailFragment.viewGroupMap.get(1).findViewById(R.id.edit_inputinfo)).setText("172"); // 身高
        ((EditText) FollowUpDetailFragment.viewGroupMap.get(2).findViewById(R.id.edit_inputinfo)).setText("68"); // 体重
        ((EditText) activity.findViewById(R.id.follow_up_case_edit_remarks)).setText("血压平稳");
        // The doctor row must start SearchDoctorActivity. Its answer is faked with docname and
        // docid, and docid is what the stored record is found by below.
        activity.findViewById(R.id.follow_up_case_detail_doc_rl).performClick();
        Intent search = TestApp.nextStarted(activity, 2000);
        assertEquals(SearchDoctorActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("docname", "李医生").putExtra("docid", "1002"));
        // rightIconText is the action bar control that submits the follow-up.
        activity.rightIconText.performClick();
        waitFinished(activity);

        assertEquals("随访上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject record = server.state.where("records", "docid", "1002").get(0);
        // The record must hold patient 3001, type 1 and the typed remarks.
        assertEquals("3001", record.get("patientId").getAsString());
        assertEquals("1", record.get("type").getAsString());
        assertEquals("血压平稳", record.get("doctorVisitNote").getAsString());
        // The content must hold entry 7 and each typed value with its newDiseaseId. The content is
        // also the assert message, so a mismatch prints it.
        assertTrue(record.get("content").getAsString(), record.get("content").getAsString().contains("\"newDiseaseId\":7")
                && record.get("content").getAsString().contains("{\"newDiseaseId\":1,\"value\":\"172\"}")
                && record.get("content").getAsString().contains("{\"newDiseaseId\":2,\"value\":\"68\"}"));
        String id = record.get("recordId").getAsString();
        // The picture arrives separately from the record, so the test polls for one with this
        // idylRecord, sleeping 100 ms up to 50 times.
        for (int i = 0; i < 50 && server.state.where("pictures", "idylRecord", id).isEmpty(); i++) Thread.sleep(100);
        assertEquals("other", server.state.where("pictures", "idylRecord", id).get(0).get("tag1").getAsString());
    }

    @Test
    public void withoutADoctorTheFollowUpIsNotUploaded() throws Exception {
        FollowUpCaseActivity activity = startFromProfile();
        // Submitting without a doctor must show a toast and keep the screen open.
        activity.rightIconText.performClick();
        TestApp.idle(300);

        assertEquals("请先添加主治医生", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(server.state.where("records", "patientId", "3001").size() == 4); // the seeded ones
    }

    @Test
    public void theFollowUpToDoOpensTheFollowUpReadOnlyAndSendsTheVerdict() throws Exception {
        TodoActivity todo = Robolectric.buildActivity(TodoActivity.class).setup().get();
        Loopers.idleMainUntil(() -> todo.findViewById(R.id.todo_recycler) != null, 5_000);
        RecyclerView pending = (RecyclerView) todo.findViewById(R.id.todo_recycler); // the pending page
        // Row 1 must be bound before it can be clicked.
        Loopers.idleMainUntil(() -> pending.findViewHolderForAdapterPosition(1) != null, 10_000);
        pending.findViewHolderForAdapterPosition(1).itemView.performClick(); // the follow-up to-do 3 of record 5001
        Intent intent = TestApp.nextStarted(todo, 10_000);
        // The started intent does not launch anything under Robolectric, so the test builds the
        // follow-up screen from it.
        FollowUpCaseActivity activity = Robolectric.buildActivity(FollowUpCaseActivity.class, intent).setup().get();
        assertEquals("张三", ((TextView) activity.findViewById(R.id.follow_up_case_name)).getText().toString());
        assertEquals("术后一个月，无明显不适", ((TextView) activity.findViewById(R.id.et_follow_up_note)).getText().toString());
        // In view mode the form's fields hold the stored follow-up's values and the right icon is
        // blank.
        assertEquals("", activity.rightIconText.getText().toString()); // no 完成 in view mode

        // cb_good picks the verdict and bt_send sends it. The test then waits for the screen to
        // finish.
        activity.findViewById(R.id.cb_good).performClick();
        activity.findViewById(R.id.bt_send).performClick();
        Loopers.idleMainUntil(activity::isFinishing, 10_000);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject record = server.state.find("records", "recordId", "5001");
        // The record must store the verdict as a quick-reply key, and to-do 3 must be marked done
        // with "1".
        assertEquals("Visit_Doctor_Patient_DoctorSelectText_Two", record.get("doctorQuickReply").getAsString());
        assertEquals("1", server.state.find("todos", "recordid", "3").get("done").getAsString());
    }
}
