/*
 * Checks the profile screen for the default doctor 1001 against a fresh stub server, with
 * ShadowFileImageDecoder installed for the whole class. setUp waits until the name 李明 is shown, so
 * each test starts with the server's profile loaded. The portrait test fakes both the gallery and
 * the crop. It feeds back a picked PNG, checks that the crop is started on the shared temp file,
 * fills that file, and waits for the upload toast before reading the stored headpic.
 */
package org.talvetra.healthdoctor.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.ShadowFileImageDecoder;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;
import org.talvetra.healthdoctor.widget.dialog.PhotoPickDialog;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;

/** The profile screen shows the server's profile; a picked and cropped portrait is uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFileImageDecoder.class)
public class PersonalDetailsActivityTest {
    private StubServer server;
    private PersonalDetailsActivity details;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        TestApp.login();
        details = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        // The name is used as the readiness signal for the whole profile, since it is filled by
        // the same server answer as the other fields.
        Loopers.idleMainUntil(() -> text(R.id.personal_details_txt_name).equals("李明"), 10_000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileShowsTheServersFields() {
        assertEquals("心内科", text(R.id.personal_details_txt_section));
        assertEquals("主任医师", text(R.id.personal_details_txt_title));
        assertEquals("房颤导管消融", text(R.id.personal_details_txt_domain));
    }

    @Test
    public void aPortraitPickedFromTheGalleryAndCroppedIsUploadedAsTheDoctorsHeadPicture() throws Exception {
        details.findViewById(R.id.personal_details_img_portrait).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.getWindow().findViewById(R.id.choose_pic).performClick();
        ShadowActivity shadow = shadowOf(details);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The gallery pick is started with request code 2.
        assertEquals(2, pick.requestCode);

        File picked = new File(details.getCacheDir(), "picked.png");
        // A real 4 by 3 PNG is written so that the picked file decodes as an image.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picked);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop is started with request code 3, and its output extra names
        // PhotoPickDialog.tempFileUri, the file the test fills next.
        assertEquals(3, crop.requestCode);
        assertEquals(PhotoPickDialog.tempFileUri, crop.intent.getParcelableExtra("output"));

        // the crop writes its picture into the file the app named
        Files.copy(picked.toPath(), PhotoPickDialog.tempFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The result intent is empty because the picture is read from the temp file.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        Loopers.idleMainUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        String headpic = server.state.find("doctors", "userid", "1001").get("headpic").getAsString();
        // The stored value is the failure message, so an empty headpic shows up in the report.
        assertTrue(headpic, headpic.length() > 0);
    }
}
