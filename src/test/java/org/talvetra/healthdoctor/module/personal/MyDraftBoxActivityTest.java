/*
 * Runs the draft box against records written straight into the local database, with no server
 * involved. setUp seeds three records through RecordDao. The test then checks which records the
 * list shows and in what order, the intent a tap builds for the case editor, and what a confirmed
 * long-press delete does both to the list and to the stored row. The two deletes run in sequence,
 * so the second one sees only the row the first left.
 */
package org.talvetra.healthdoctor.module.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.data.database.DbHelper;
import org.talvetra.healthdoctor.data.database.RecordDao;
import org.talvetra.healthdoctor.data.database.bean.RecordBean;
import org.talvetra.healthdoctor.module.patientcase.AddGeneralPatientActivity;
import org.talvetra.healthdoctor.support.TestApp;

/** The draft box lists the saved drafts, opens one in the case editor and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class MyDraftBoxActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        app = RuntimeEnvironment.getApplication();
        // two drafts as the case editor saves them, and an uploaded record
        RecordDao dao = new RecordDao(app);
        dao.save(record("r1", "1", 100L, "张三"));
        dao.save(record("r2", "1", 200L, "李四"));
        dao.save(record("r3", "0", 300L, "王五"));
    }

    /**
     * Every record gets disease type 6 and shares one time value for both its disease time and its
     * upload time, so the tests can tell records apart by time.
     */
    private static RecordBean record(String id, String key2, long time, String name) {
        RecordBean bean = new RecordBean();
        bean.setIdylRecord(id);
        bean.setKey2(key2);
        bean.setDiseaseTime(time);
        bean.setDiseaseType(6);
        bean.setPatientName(name);
        // The last character of the id completes the card number; for example "r1" gives
        // 110101198001010011, so each record has its own card id.
        bean.setCardId("11010119800101001" + id.charAt(1));
        bean.setUploadTime(String.valueOf(time));
        return bean;
    }

    /**
     * Builds a fresh row view from the adapter instead of reading laid-out children, so no layout
     * pass is needed.
     */
    private static String name(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.patient_case_db_txt_name)).getText().toString();
    }

    @Test
    public void tappingADraftOpensTheCaseEditorOnItAndDeletingOneLeavesTheOther() throws Exception {
        MyDraftBoxActivity box = Robolectric.buildActivity(MyDraftBoxActivity.class).setup().get();
        ListView list = (ListView) box.findViewById(R.id.list_view_my_draft_box);
        // r3 is left out of the list: only the two records with key2 "1" are shown.
        assertEquals(2, list.getAdapter().getCount());
        // 李四's times are 200 against 张三's 100, so the list puts the newer draft first.
        assertEquals("李四", name(list, 0));

        // Taps row 0, which holds 李四's draft r2.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(box).getNextStartedActivity();
        assertEquals(AddGeneralPatientActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r2", next.getStringExtra("rid"));
        assertEquals(6, next.getIntExtra("type", 0));
        // The editor is told that it is opening a draft.
        assertEquals(true, next.getBooleanExtra("draftbox", false));

        // Calls the long-click listener directly, for position 1, which is 张三's record r1.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is the one that confirms the deletion here, as the list shrinks
        // right after it.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles the main loop so the deletion reaches the list before the count is read.
        TestApp.idle(100);
        assertEquals(1, list.getAdapter().getCount());
        // The row stays in the database. Deleting sets its key2 to "0", the value the uploaded
        // record r3 has, so the row drops out of the list.
        assertEquals("0", new DbHelper(app).getDbManager().selector(RecordBean.class).where("id", "=", "r1").findFirst().getKey2());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle(100);
        // With the last draft gone, the empty-box layout is shown in place of the list.
        assertEquals(View.VISIBLE, box.findViewById(R.id.ll_draft_box).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
