/*
 * Tests the case editor that follows the add-patient step; InputPatientDataActivityTest.addPatient
 * creates the patient and returns the intent that opens the editor. Form items are reached by
 * index through ViewGroupCache.firstViews: a numeric field is filled and a history option tapped,
 * and the CHA2DS2-VASc and HAS-BLED totals on screen follow. The next button opens a dialog whose
 * buttons either upload the case or save it as a draft. The tests check the uploaded record, its
 * materials and pictures in the server's state, and the draft's picture in the local database.
 */
package org.talvetra.healthdoctor.module.patientcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.data.database.YlPicDao;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;
import org.talvetra.healthdoctor.utils.AppExit;

import stubs.server.StubServer;

/** Adding a patient, the case editor: a 房颤 case's pre-op form filled, the scores shown, the case uploaded. */
@RunWith(RobolectricTestRunner.class)
public class AddGeneralPatientActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        TestApp.login();
        // Loads case catalogue "6" before any editor is built, so the form items exist when the
        // editor starts.
        TestApp.loadCaseCatalogue("6");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fillingThePreOpFormShowsTheScoresAndUploadingStoresTheCase() throws Exception {
        // Diagnosis index 0 in the first step decides which case form the editor shows.
        Intent intent = InputPatientDataActivityTest.addPatient("110101199003078873", 0);
        AddGeneralPatientActivity activity = Robolectric.buildActivity(AddGeneralPatientActivity.class, intent).setup().get();
        TestApp.idle(300);
        // Index 30 is the item later uploaded as newDiseaseId 30, so positions in firstViews line
        // up with the content ids.
        EditText inr = (EditText) ViewGroupCache.firstViews.get(30).findViewById(R.id.edit_inputinfo);
        inr.setText("2.5");
        // 既往病史: 脑卒中 (CHA2DS2-VASc 2, HAS-BLED 1)
        ViewGroupCache.firstViews.get(37).findViewById(R.id.selected_layout).performClick();
        TestApp.idle(300);
        // Tapping the history option alone gives CHA2DS2-VASc 2 and HAS-BLED 1; the number typed
        // above does not change either total.
        assertEquals("2分", ((TextView) activity.findViewById(R.id.cha2)).getText().toString());
        assertEquals("1分", ((TextView) activity.findViewById(R.id.hasbled)).getText().toString());

        activity.findViewById(R.id.title_txt_next).performClick();
        // TestApp.clickText finds the dialog button by its text among the dialog's views.
        TestApp.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上传病例");
        Loopers.idleMainUntil(activity::isFinishing, 10_000);
        JsonObject record = server.state.find("records", "recordId", intent.getStringExtra("rid"));
        String content = record.get("content").getAsString();
        // The uploaded content holds item 30 with the typed value exactly, and an entry for item
        // 37.
        assertTrue(content, content.contains("{\"newDiseaseId\":30,\"value\":\"2.5\"}") && content.contains("{\"newDiseaseId\":37,"));
        // The record's time is the case time in milliseconds divided by 1000 with integer
        // division, for example 1700000000123 gives "1700000000".
        assertEquals(String.valueOf(intent.getLongExtra("time_patient_case", 0) / 1000), record.get("time").getAsString()); // the case's time
        // With no pictures added, the materials record for the case holds an empty JSON array.
        assertEquals("[]", server.state.find("recordMaterials", "idylRecord", intent.getStringExtra("rid")).get("content").toString());
    }

    @Test
    public void aDraftKeepsItsPictureWhenReopenedAndUploaded() throws Exception {
        Intent intent = InputPatientDataActivityTest.addPatient("110101199003078873", 0);
        String rid = intent.getStringExtra("rid");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ct.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real 4 by 3 pixel JPEG, so the picture's local path points to a file that
            // exists.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        YlPicBean pic = new YlPicBean(); // as the picture editor hands it to the imaging tab
        pic.setLocalPath(file.getPath());
        pic.setTag1("超声");
        // The picture is added to AppExit's list before the editor is built, so the editor takes
        // it in when it starts.
        AppExit.getPicBeans().add(pic);
        AddGeneralPatientActivity activity = Robolectric.buildActivity(AddGeneralPatientActivity.class, intent).setup().get();
        TestApp.idle(300);
        activity.findViewById(R.id.title_txt_next).performClick();
        TestApp.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存到草稿箱");
        Loopers.idleMainUntil(activity::isFinishing, 10_000);
        // Saving a draft stores the picture in the local database under the case's record id.
        assertEquals(1, new YlPicDao(activity.getApplication()).findByForeignId(rid).size());

        // The same intent is reused with draftbox set, so the draft opens under the same rid.
        AddGeneralPatientActivity draft = Robolectric.buildActivity(AddGeneralPatientActivity.class, intent.putExtra("draftbox", true)).setup().get();
        TestApp.idle(300);
        assertEquals(1, ((ListView) draft.findViewById(R.id.listview_add_pics)).getAdapter().getCount());
        draft.findViewById(R.id.title_txt_next).performClick();
        TestApp.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上传病例");
        // The picture is uploaded separately from the case, so the test waits until the server has
        // a picture for this record.
        Loopers.idleMainUntil(() -> !server.state.where("pictures", "idylRecord", rid).isEmpty(), 10_000);
        // The picture's tag1 reaches the server unchanged.
        assertEquals("超声", server.state.where("pictures", "idylRecord", rid).get(0).get("tag1").getAsString());
    }
}
