/*
 * Opens the picture editor for record r1 as the imaging tab does. It first clears the picture list
 * kept by AppExit, then clicks choose_pic in the dialog the editor shows at start. pickAndCrop
 * answers the gallery intent with a file URI and checks that a crop intent follows. It then writes
 * a small JPEG to PhotoPickDialog.tempFile in the crop app's place, answers the crop and waits for
 * the tag grid to fill. The tests then tag and finish, add and delete a tag against the stub
 * server, or cancel the pick. A finished picture ends up in AppExit's list.
 */
package org.talvetra.healthdoctor.patientcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;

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
import org.talvetra.healthdoctor.bean.TagLayoutBean;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;
import org.talvetra.healthdoctor.utils.AppExit;
import org.talvetra.healthdoctor.widget.dialog.PhotoPickDialog;

import stubs.server.StubServer;

/** A picture picked from the gallery, cropped, tagged and handed to the case, as the imaging tab opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class EditPictureActivityTest {
    private StubServer server;
    private EditPictureActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        TestApp.login();
        // The picture list belongs to AppExit rather than to the activity, so it is cleared before
        // each test.
        AppExit.clearPicBeans();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPictureActivity.class).putExtra("recordId", "r1");
        activity = Robolectric.buildActivity(EditPictureActivity.class, intent).setup().get();
        // The dialog shown during setup is the pick dialog, and choose_pic starts the gallery
        // intent that the tests read next.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_pic).performClick();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private GridView pickAndCrop() throws Exception {
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The gallery answer carries only a data URI for the chosen file.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/a.jpg"))));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // A successful pick must be followed by a crop request.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the crop app writes the cut picture where it was told
        try (FileOutputStream out = new FileOutputStream(PhotoPickDialog.tempFile)) {
            // A 4 by 3 bitmap compressed at quality 90 gives a valid JPEG file at the temp path.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop result carries an empty intent, so the picture reaches the editor only through
        // the temp file.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());

        GridView tags = (GridView) activity.findViewById(R.id.gridview_tag_illcase);
        // More than one cell means the tags have loaded, since the add cell is always there.
        Loopers.idleMainUntil(() -> tags.getAdapter() != null && tags.getAdapter().getCount() > 1, 10_000);
        return tags;
    }

    @Test
    public void pickingCroppingTaggingAndFinishingHandsThePictureToTheCase() throws Exception {
        GridView tags = pickAndCrop();
        // Cell 1 is chosen as the tag. The finish button then needs the 2200 idle before the
        // activity reports finishing.
        tags.performItemClick(null, 1, 1);
        activity.findViewById(R.id.btn_fragment_edit_pic_fihish).performClick();
        TestApp.idle(2200);

        assertTrue(activity.isFinishing());
        YlPicBean pic = AppExit.getPicBeans().get(0);
        // The saved picture must point at the crop's temp file, carry the tag from cell 1 and
        // belong to record r1 from the intent.
        assertEquals(PhotoPickDialog.tempFile.getPath(), pic.getLocalPath());
        assertEquals("超声", pic.getTag1());
        assertEquals("r1", pic.getForeignid());
    }

    @Test
    public void aTagAddedAndThenDeletedInEditModeIsGoneFromTheServer() throws Exception {
        GridView tags = pickAndCrop();
        int added = tags.getAdapter().getCount() - 1;   // the add cell, after the last tag
        // Clicking the add cell opens a dialog where the new tag's name is typed and confirmed.
        tags.performItemClick(null, added, added);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_add_tag)).setText("动态心电");
        dialog.findViewById(R.id.txt_add_tag_sure).performClick();
        // The item at the add cell's old position gains an id once the server answers. This shows
        // that the new tag has taken that slot and the add cell has moved one place on.
        Loopers.idleMainUntil(() -> ((TagLayoutBean) tags.getAdapter().getItem(added)).getId() != null, 10_000);

        // txt_edit_tags switches to edit mode, where each tag view has a delete button.
        activity.findViewById(R.id.txt_edit_tags).performClick();
        tags.getAdapter().getView(added, null, tags).findViewById(R.id.img_tag_delete).performClick();
        // The deletion is checked on the server's tags rather than on the grid.
        Loopers.idleMainUntil(() -> server.state.where("tags", "name", "动态心电").isEmpty(), 10_000);
    }

    @Test
    public void cancellingThePickClosesTheEditorWithoutAPicture() throws Exception {
        // Cancelling the gallery pick with no data must finish the editor and add no picture.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(0, AppExit.getPicBeans().size());
    }
}
