/*
 * Drives the big-image screen under Robolectric with one picture registered in AppExit and a local
 * path in the intent, then checks rotate, delete, save and the closing on an empty intent. setUp
 * resets the TestApp statics, rebuilds AppExit's picture list and starts the activity before
 * registering this test on the default EventBus. Because of that order, events posted while the
 * screen is being created are not caught. tearDown unregisters, so later tests don't post to a
 * stale instance.
 */
package org.talvetra.healthdoctor.patientcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.eventdefine.ValueEvent;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.utils.AppExit;

/** The big image of a picture just added to a case, opened as the imaging tab opens it: rotate, delete. */
@RunWith(RobolectricTestRunner.class)
public class ShowBigImageActivityTest {
    private ShowBigImageActivity activity;
    /**
     * Last ValueEvent received on the bus; it stays null if none arrives, and then the final check
     * of the first test throws instead of failing an assert.
     */
    private ValueEvent deleted;

    @Subscribe
    public void onDeleted(ValueEvent event) {
        deleted = event;
    }

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // Cleared first so the list holds exactly the one picture added next; the delete test
        // expects size 0 afterwards.
        AppExit.clearPicBeans();
        YlPicBean pic = new YlPicBean();
        pic.setLocalPath("/sdcard/a.jpg");
        AppExit.addPicBean(pic);
        Bundle bundle = new Bundle();
        // The list extras are present but null; only the single LocalPath names a picture.
        bundle.putSerializable("listPath", null);
        bundle.putSerializable("picIds", null);
        bundle.putInt("position", 0);
        // ServerPath is null on purpose: the save test relies on the picture having no server
        // copy.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowBigImageActivity.class)
                .putExtra("LocalPath", "/sdcard/a.jpg").putExtra("ServerPath", (String) null)
                .putExtra("isPatientFilePic", "true").putExtras(bundle);
        activity = Robolectric.buildActivity(ShowBigImageActivity.class, intent).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void rotatingTurnsAQuarterAndDeletingDropsThePictureFromTheCase() throws Exception {
        activity.findViewById(R.id.img_rotating).performClick();
        // One tap on rotate is expected to raise the rotation counter from 0 to 1.
        assertEquals(1, activity.rotation);

        View delete = activity.findViewById(R.id.img_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the confirmed delete time to run its posted work and bus event before the screen's
        // state is checked.
        TestApp.idle(100);
        assertTrue(activity.isFinishing());
        assertEquals(0, AppExit.getPicBeans().size());
        // The event posted on delete carries the value 0.
        assertEquals(0, deleted.value);
    }

    @Test
    public void savingAPictureThatHasNoServerCopySaysItFailed() throws Exception {
        activity.findViewById(R.id.img_loading).performClick();
        // Save asks through a custom-layout dialog, so its button is found by id rather than as an
        // AlertDialog button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_positiveButton).performClick();
        // The result toast arrives through work posted back to the main looper, so the looper is
        // polled for up to 5 s rather than idled once.
        Loopers.idleMainUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5_000);
        // The toast means "save failed".
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAnyPathTheScreenClosesAtOnce() {
        // No extras at all: neither a local nor a server path.
        ShowBigImageActivity empty = Robolectric.buildActivity(ShowBigImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowBigImageActivity.class).putExtras(new Bundle())).setup().get();
        assertTrue(empty.isFinishing());
    }
}
