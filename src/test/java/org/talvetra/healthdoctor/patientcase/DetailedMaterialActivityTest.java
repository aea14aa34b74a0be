/*
 * Opens the material detail screen for top-level material id 1 with the extras the case editor
 * passes. The screen runs over a stub server, a login and the loaded case catalogue. The tests add
 * model and count rows, then check the list, the MaterialCacheDao rows and the result handed back
 * on save. add picks a model in the single-choice dialog, taps the plus button count times and
 * presses add. Adding a model that is already listed merges it into the existing row, and the
 * cache keeps one row per type id with the summed count.
 */
package org.talvetra.healthdoctor.patientcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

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
import org.talvetra.healthdoctor.data.database.MaterialCacheDao;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** The materials of one top-level material, as the case editor's materials tab opens it (左心耳封堵器, id 1). */
@RunWith(RobolectricTestRunner.class)
public class DetailedMaterialActivityTest {
    private StubServer server;
    private DetailedMaterialActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        TestApp.login();
        TestApp.loadCaseCatalogue();
        // With json empty the screen opens with no rows, which the tests' row counts rely on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailedMaterialActivity.class)
                .putExtra("isDraftBox", false).putExtra("material", "左心耳封堵器").putExtra("position", 0)
                .putExtra("id", 1).putExtra("rid", "r1").putExtra("json", "");
        activity = Robolectric.buildActivity(DetailedMaterialActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * material is the dialog's list position, passed as both the position and the id. The plus
     * taps add to whatever count the screen currently holds. The short idle lets the add finish
     * before the test reads the list.
     */
    private void add(int material, int count) throws Exception {
        activity.findViewById(R.id.singlechoose_detailed_material_doctor).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_single_choose)).performItemClick(null, material, material);
        for (int i = 0; i < count; i++) activity.findViewById(R.id.img_add_materials).performClick();
        activity.findViewById(R.id.button_detailedmaterial_tianjia).performClick();
        TestApp.idle(100);
    }

    @Test
    public void addingAModelAndCountThenSavingReturnsTheTotalAndCachesTheRow() throws Exception {
        // radiobutton_2 is chosen first. With it, model position 1 must show as 2号 and be cached
        // under type id 9.
        activity.findViewById(R.id.radiobutton_2).performClick();
        add(1, 2);
        ListView rows = (ListView) activity.findViewById(R.id.listview_material);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("2号", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txt_detailed_material_type)).getText().toString());
        assertEquals("9", new MaterialCacheDao(activity.getApplication()).findById("1").get(0).getTypeId());

        TextView save = (TextView) activity.findViewById(R.id.textview_actionbar_righticon);
        // The save control is the action bar's right text, which must be visible and read 保存.
        // Clicking its area must return RESULT_OK with total equal to the sum of counts, here 2.
        assertTrue(save.isShown() && "保存".equals(save.getText().toString()));
        activity.findViewById(R.id.action_bar_relativelayout_right_area_text).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("total", 0));
    }

    @Test
    public void addingTheSameModelAgainSumsItAndDeletingDropsIt() throws Exception {
        add(0, 3);
        add(0, 2); // the count stays at 3, two more taps make 5: 3 + 5
        ListView rows = (ListView) activity.findViewById(R.id.listview_material);
        // The second add of the same model must merge into the existing row rather than add a new
        // one.
        assertEquals(1, rows.getAdapter().getCount());
        // The cache row for type 6 carries the merged sum.
        assertEquals("8", new MaterialCacheDao(activity.getApplication()).findByTypeId("6").getSum());

        // The delete button of a freshly made row view must remove the row from both the adapter
        // and the cache, so findByTypeId then gives null.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.txt_detailed_material_delete).performClick();
        assertEquals(0, rows.getAdapter().getCount());
        assertTrue(new MaterialCacheDao(activity.getApplication()).findByTypeId("6") == null);
    }

    @Test
    public void addingWithoutAMaterialOrWithCountZeroIsRefused() throws Exception {
        // With nothing chosen, add is refused with a toast.
        activity.findViewById(R.id.button_detailedmaterial_tianjia).performClick();
        assertEquals("请选择材料", ShadowToast.getTextOfLatestToast());
        // A chosen model with no plus taps keeps a zero count and is refused as well, so the list
        // stays empty.
        add(0, 0);
        assertEquals("所选材料数量不能为零", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) activity.findViewById(R.id.listview_material)).getAdapter().getCount());
    }
}
