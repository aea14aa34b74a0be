/*
 * Fills the certification form for doctor 1002, who starts uncertified on a fresh stub server, and
 * checks what reaches the server. chooseHospitalAndTitle drives the hospital chooser as a separate
 * activity and hands its result back through the form's shadow. It then picks a title from a
 * dialog and types a department. The first test adds a certificate photo by faking both the
 * gallery pick and the crop before confirming. The second confirms without a photo and expects a
 * toast and no server change. Both tests share the form and its shadow from setUp.
 */
package org.talvetra.healthdoctor.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.module.login_register.ChooseProvincesActivity;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;
import org.talvetra.healthdoctor.widget.dialog.PhotoPickDialog;

import stubs.server.StubServer;

/** Certification with a hospital from the chooser, a title, a department and a certificate photo. */
@RunWith(RobolectricTestRunner.class)
public class NewCertificationActivityTest {
    private StubServer server;
    private NewCertificationActivity form;
    private ShadowActivity shadow;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        TestApp.login("13800000002", "654321");  // doctor 1002, not certified
        form = Robolectric.buildActivity(NewCertificationActivity.class).setup().get();
        shadow = shadowOf(form);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps a row of the chooser's list once the list shows these rows. */
    private static void tap(ChooseProvincesActivity chooser, String rows, int row) throws Exception {
        ListView list = (ListView) chooser.findViewById(R.id.listview_choose_province);
        // Waits until the list's joined texts equal rows exactly, so that each tap lands only
        // after the chooser shows the expected level.
        Loopers.idleMainUntil(() -> rows.equals(rows(list)), 10_000);
        list.performItemClick(null, row, row);
    }

    /**
     * Concatenates the texts of every adapter row; a null adapter gives an empty result, so the
     * wait above keeps polling.
     */
    private static String rows(ListView list) {
        String s = "";
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            s += TestApp.texts(list.getAdapter().getView(i, null, list));
        }
        return s;
    }

    private void chooseHospitalAndTitle() throws Exception {
        form.findViewById(R.id.input_info_rl_choose_hospital).performClick();
        ShadowActivity.IntentForResult choose = shadow.getNextStartedActivityForResult();
        // The chooser is started for a result, with request code 6.
        assertEquals(6, choose.requestCode);
        ChooseProvincesActivity chooser = Robolectric.buildActivity(ChooseProvincesActivity.class, choose.intent).setup().get();
        // Goes province, then city, then hospital; row 1 of the last list is 北京市心血管病医院.
        tap(chooser, "北京市|上海市|广东省|", 0);
        tap(chooser, "北京市|", 0);
        tap(chooser, "北京市第一人民医院|北京市心血管病医院|", 1);
        Loopers.idleMainUntil(chooser::isFinishing, 10_000);
        // Robolectric does not carry results between separately built activities, so the chooser's
        // result code and intent are passed back by hand.
        shadow.receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("北京市心血管病医院", ((TextView) form.findViewById(R.id.input_info_txt_hospital)).getText().toString());

        form.findViewById(R.id.input_info_rl_choose_level).performClick();
        android.app.Dialog titles = ShadowDialog.getLatestDialog();
        ListView list = (ListView) titles.findViewById(R.id.input_info_dialog_lv);
        // Row 2 is used as both position and id, with a view built for it; it is the title 主治医师
        // that the server later stores.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        ((EditText) form.findViewById(R.id.input_info_edit_department)).setText("心内科");
        TestApp.idle(100);  // ButterKnife takes one tap per main-loop turn
    }

    @Test
    public void theFilledFormSendsHospitalTitleDepartmentAndPhotoAndTheDoctorIsBeingCertified() throws Exception {
        chooseHospitalAndTitle();
        form.findViewById(R.id.input_info_img_select_img).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.choose_pic).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        File photo = new File(form.getCacheDir(), "certificate.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        // The pick result points at a real 40 by 30 PNG written with ImageIO.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Accepting the pick makes the form start a crop for a result.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop's output is faked by copying the photo into PhotoPickDialog.tempFile, the file
        // the crop is pointed at.
        java.nio.file.Files.copy(photo.toPath(), PhotoPickDialog.tempFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The result intent is empty because the picture is taken from the temp file.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        TestApp.idle(100);

        form.findViewById(R.id.input_info_btn_confirm).performClick();
        // The form finishing marks that the submission has returned.
        Loopers.idleMainUntil(form::isFinishing, 10_000);
        JsonObject doctor = server.state.find("doctors", "userid", "1002");
        // status has moved to "1"; the other test shows it is "0" when nothing is sent.
        assertEquals("1", doctor.get("status").getAsString());
        // 2002 is the stub's id for the hospital chosen in the chooser.
        assertEquals("2002", doctor.get("hospitalId").getAsString());
        assertEquals("主治医师", doctor.get("title").getAsString());
        assertEquals("心内科", doctor.get("section").getAsString());
        // Only that some certificate path was stored is checked.
        assertTrue(doctor.get("certificatePicPath").getAsString().length() > 0);
    }

    @Test
    public void withoutAPhotoTheFormAsksForTheWholeDataAndSendsNothing() throws Exception {
        chooseHospitalAndTitle();
        form.findViewById(R.id.input_info_btn_confirm).performClick();
        // A fixed 300 ms idle is used because no finishing event exists to wait on.
        TestApp.idle(300);
        assertEquals("请输入完整的资料", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.state.find("doctors", "userid", "1002").get("status").getAsString());
    }
}
