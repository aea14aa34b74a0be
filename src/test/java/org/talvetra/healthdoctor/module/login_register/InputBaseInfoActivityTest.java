/*
 * Tests InputBaseInfoActivity for the second seeded account, 1002, whose server status starts at
 * 0. Helpers play each sub-screen by hand: chooseHospital drives ChooseProvincesActivity through
 * three list levels and feeds its result back, chooseTitle clicks a row in the title dialog, and
 * choosePhoto answers the gallery and crop intents with bitmaps written to disk. The first test
 * completes every field and checks the doctor record and the uploaded file on the server. The
 * second leaves out the photo, expects a rejection with the status unchanged, and then skips to
 * the tabs.
 */
package org.talvetra.healthdoctor.module.login_register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.module.welcome.TabActivity;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;
import org.talvetra.healthdoctor.widget.dialog.PhotoPickDialog;

import stubs.server.State;
import stubs.server.StubServer;

/** Registration, second step: hospital, title and certificate photo of a new account, then push + IM login and the tabs. */
@RunWith(RobolectricTestRunner.class)
public class InputBaseInfoActivityTest {
    private StubServer server;
    private InputBaseInfoActivity info;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        TestApp.login("13800000002", "654321"); // not yet certified, as after registering
        info = Robolectric.buildActivity(InputBaseInfoActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs the work the click posted, so the next step sees its dialog
        // or started intent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(ListView list, int expectedCount, int position) throws Exception {
        // The same ListView is refilled at each level. Waiting for the expected row count tells
        // one level from the next, since a click on the previous level's rows would pick the wrong
        // item.
        Loopers.idleMainUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == expectedCount, 10_000);
        // A null view is passed, so the click reaches the list's item click listener by position
        // and id only.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Province, city and hospital in ChooseProvincesActivity; hands its result back. */
    private void chooseHospital() throws Exception {
        tap(info, R.id.input_info_rl_choose_hospital);
        Intent chooser = shadowOf(info).getNextStartedActivity();
        Activity provinces = Robolectric.buildActivity(ChooseProvincesActivity.class, chooser).setup().get();
        ListView list = (ListView) provinces.findViewById(R.id.listview_choose_province);
        pick(list, 3, 2);     // 广东省
        pick(list, 2, 0);     // 广州市
        pick(list, 1, 0);     // 广州市第一人民医院
        // Picking the hospital finishes the chooser. Its result code and intent are then passed to
        // the info screen by hand through receiveResult.
        Loopers.idleMainUntil(provinces::isFinishing, 10_000);
        shadowOf(info).receiveResult(chooser, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
    }

    /** Title from the dialog's list. */
    private void chooseTitle(int position) throws Exception {
        tap(info, R.id.input_info_rl_choose_level);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.input_info_dialog_lv);
        // The dialog's list is laid out at 480 by 2000 so its rows exist as children and
        // getChildAt(position) returns a real view.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Local picture -> the system crop (which writes the cropped picture to PhotoPickDialog.tempFile). */
    private void choosePhoto() throws Exception {
        tap(info, R.id.input_info_img_select_img);
        // The photo dialog's choose_pic option starts the gallery intent captured next.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.choose_pic).performClick();
        Intent gallery = shadowOf(info).getNextStartedActivity();
        File picked = new File(info.getCacheDir(), "picked.png");
        // A 40 by 30 PNG written to the cache directory is returned as the gallery's pick.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picked));
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(info).getNextStartedActivity();
        // Receiving the pick makes the screen start the crop intent, which is checked by its
        // action.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The file must exist before the crop result is delivered, because the result intent
        // carries no data and the screen reads the image from this file.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(PhotoPickDialog.tempFile));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void hospitalTitleAndCertificateAreUploadedAndTheTabsOpen() throws Exception {
        chooseHospital();
        assertEquals("广州市第一人民医院", ((TextView) info.findViewById(R.id.input_info_txt_hospital)).getText().toString());
        ((EditText) info.findViewById(R.id.input_info_edit_department)).setText("心外科");
        chooseTitle(0);
        choosePhoto();
        tap(info, R.id.input_info_btn_confirm);

        Intent next = TestApp.nextStarted(info, 10_000);
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        JsonObject doctor = server.state.find("doctors", "userid", "1002");
        // 2004 is the server's id for the hospital picked at list positions 2, 0, 0.
        assertEquals("2004", State.str(doctor, "hospitalId"));
        assertEquals("心外科", State.str(doctor, "section"));
        // The title is compared with whatever the label shows, so the test does not depend on the
        // text of the dialog's first entry.
        assertEquals(((TextView) info.findViewById(R.id.input_info_txt_level)).getText().toString(), State.str(doctor, "title"));
        // Submitting the complete info moves the server status from 0 to 1.
        assertEquals("1", State.str(doctor, "status"));
        // The stored certificate path must be a key in the server's uploaded files.
        assertTrue(server.state.files.containsKey(State.str(doctor, "certificatePicPath")));
    }

    @Test
    public void withoutTheCertificatePhotoNothingIsUploadedButSkippingStillOpensTheTabs() throws Exception {
        chooseHospital();
        ((EditText) info.findViewById(R.id.input_info_edit_department)).setText("心外科");
        chooseTitle(0);
        tap(info, R.id.input_info_btn_confirm);
        // Without a photo the form is rejected with a toast, and the server status stays 0.
        assertEquals("请输入完整的资料", ShadowToast.getTextOfLatestToast());
        assertEquals("0", State.str(server.state.find("doctors", "userid", "1002"), "status"));

        // Skipping opens the tabs even though the profile is incomplete.
        tap(info, R.id.title_skip);
        assertEquals(TabActivity.class.getName(), TestApp.nextStarted(info, 10_000).getComponent().getClassName());
    }
}
