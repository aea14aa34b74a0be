/*
 * Drives AddReferralActivity under Robolectric against a stub server that is started for each
 * test, with a login done before the form is built. The filled-in test walks each screen the form
 * launches: it takes the Intent the form started, builds that activity by hand, acts in it, and
 * passes its result back to the form with receiveResult, because Robolectric neither runs a
 * started activity nor returns its result by itself. It then submits and checks the referral and
 * picture records the stub server stored. The second test checks which field the form reports
 * missing first and that no referral is added.
 */
package org.talvetra.healthdoctor.module.referral.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.im.LocalImage;
import org.talvetra.healthdoctor.module.choosecity.ChooseCityActivity;
import org.talvetra.healthdoctor.patientcase.photopicker.PhotoPickActivity;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** A referral filled in (ID lookup, doctor search, area levels, dictation, a picture) and submitted. */
@RunWith(RobolectricTestRunner.class)
public class AddReferralActivityTest {
    private StubServer server;
    private ActivityController<AddReferralActivity> controller;
    private AddReferralActivity form;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        TestApp.login();
        // The activity is built only after the server is up and the login is done, because setup()
        // runs create, start and resume at once and the form may load data from the start.
        controller = Robolectric.buildActivity(AddReferralActivity.class).setup();
        form = controller.get();
    }

    @After
    public void tearDown() {
        // The activity is destroyed before the server stops, so its lifecycle ends while the
        // server is still running.
        controller.destroy();
        server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Each level of the area chooser is a new ChooseCityActivity, started by the form or by the
     * level before it. This waits up to 5 s for that Intent and builds the activity from it, so
     * the next level can be tapped.
     */
    private static ChooseCityActivity nextLevel(Activity from) throws Exception {
        return Robolectric.buildActivity(ChooseCityActivity.class, TestApp.nextStarted(from, 5_000)).setup().get();
    }

    /** Taps a row of one level of the area chooser once the level is loaded. */
    private static void chooseArea(ChooseCityActivity level, int row) throws Exception {
        RecyclerView list = (RecyclerView) level.findViewById(R.id.rv_choose_city);
        // Rows only get a view holder after the level's data has loaded and been laid out on the
        // main looper, so the tap waits up to 10 s for the row before clicking it.
        Loopers.idleMainUntil(() -> list.findViewHolderForAdapterPosition(row) != null, 10_000);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rl_choose_city).performClick();
    }

    /** Taps submit once ButterKnife's click debounce has passed. */
    private void submit() throws Exception {
        TestApp.idle(100);
        form.findViewById(R.id.tv_right_tb).performClick();
    }

    @Test
    public void aFilledInReferralIsStoredWithItsPictureForTheChosenDoctor() throws Exception {
        ((EditText) form.findViewById(R.id.edit_idcard_referral)).setText("310104199003150034");
        // Typing the ID number is the only input given, and name, phone and gender are then filled
        // in by the form's lookup. Only the name is polled; phone and gender are asserted straight
        // after, so they are expected to arrive in the same update.
        Loopers.idleMainUntil(() -> text(form, R.id.edit_name_referral).equals("刘强"), 10_000);
        assertEquals("13900000003", text(form, R.id.edit_phone_referral));
        assertEquals("男", text(form, R.id.tv_gender_referral));

        // the doctor: searched by name and picked from the results
        form.findViewById(R.id.ll_choose_referral_doc).performClick();
        // The same Intent is passed to receiveResult below, so the form can match the result to
        // the request it made.
        Intent search = TestApp.nextStarted(form, 5_000);
        SearchReferralDoctorActivity doctors = Robolectric.buildActivity(SearchReferralDoctorActivity.class, search).setup().get();
        ((EditText) doctors.findViewById(R.id.search_edit)).setText("王芳");
        ListView results = (ListView) doctors.findViewById(R.id.listview_search);
        // The test waits for exactly one search hit before clicking row 0, so a late or partial
        // result list cannot pick the wrong doctor.
        Loopers.idleMainUntil(() -> results.getAdapter().getCount() == 1, 10_000);
        shadowOf(results).performItemClick(0);
        shadowOf(form).receiveResult(search, shadowOf(doctors).getResultCode(), shadowOf(doctors).getResultIntent());
        assertEquals("王芳", text(form, R.id.tv_doc_referral));

        // the area: province, city, district
        TestApp.idle(100);
        // The 100 ms idle before this tap plays the same role as the wait in submit().
        form.findViewById(R.id.tv_address_referral).performClick();
        ChooseCityActivity provinces = nextLevel(form);
        // Rows are chosen by position in the seeded list: 1, then 0, then 0. No receiveResult is
        // called for these levels, yet the form's address is expected to show the three names
        // joined with no separator.
        chooseArea(provinces, 1);                        // 上海市
        ChooseCityActivity cities = nextLevel(provinces);
        chooseArea(cities, 0);                           // 上海市
        chooseArea(nextLevel(cities), 0);                // 黄浦区
        assertEquals("上海市上海市黄浦区", text(form, R.id.tv_address_referral));

        // the report, dictated into the speech stand-in
        TestApp.idle(100);
        // The dictation dialog's text field is reached structurally, as the first child of the
        // first child of its content view. Confirming by the button's label should copy the typed
        // text into the report field.
        form.findViewById(R.id.tv_transform_voice_text).performClick();
        Dialog voice = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) voice.findViewById(android.R.id.content);
        ((EditText) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).setText("阵发性房颤");
        TestApp.clickText(voice.getWindow().getDecorView(), "确定");
        assertEquals("阵发性房颤", text(form, R.id.edit_add_report_referral));

        // a picture, as the picker returns it
        RecyclerView pics = (RecyclerView) form.findViewById(R.id.rv_add_pic_referral);
        Loopers.idleMainUntil(() -> pics.findViewHolderForAdapterPosition(0) != null, 5_000);
        // Row 0 of the picture list carries the view that opens the picker. The picker is expected
        // to allow up to 10 pictures through EXTRA_MAX.
        pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item_add_referral).performClick();
        Intent pick = TestApp.nextStarted(form, 5_000);
        assertEquals(PhotoPickActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(10, pick.getIntExtra("EXTRA_MAX", 0));
        // A real 20 by 20 PNG is written to a temp file, so the picked LocalImage points at a
        // readable image. It is handed back under "data" as an ArrayList, in the form the picker
        // returns.
        File photo = File.createTempFile("report", ".png");
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        ArrayList<LocalImage> picked = new ArrayList<>();
        picked.add(new LocalImage(photo.getAbsolutePath()));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picked));

        submit();
        // Submitting can take up to 15 s. The test treats the form finishing as the signal that
        // the referral is stored.
        Loopers.idleMainUntil(form::isFinishing, 15_000);
        // The stored referral is found by the sender's doctor id. It should hold the chosen
        // doctor's id, the chosen district's area id and the dictated text, and its picRelationId
        // should be shared by exactly one stored picture.
        JsonObject referral = server.state.find("referrals", "fromDoctorId", "1001");
        assertEquals("1002", referral.get("toDoctorId").getAsString());
        assertEquals("310101", referral.get("patientAreaId").getAsString());
        assertEquals("阵发性房颤", referral.get("uploadDescript").getAsString());
        assertEquals(1, server.state.where("pictures", "idylRecord", referral.get("picRelationId").getAsString()).size());
    }

    @Test
    public void theFormNamesTheFirstMissingFieldAndSendsNothing() throws Exception {
        // Each submit reports only the first missing field, in this order: doctor, ID number,
        // area. Setting the doctor's display text directly is enough to pass the first check.
        submit();
        assertEquals("请选择医生", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.tv_doc_referral)).setText("王芳");
        submit();
        assertEquals("请填写身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit_idcard_referral)).setText("310104199003150034");
        Loopers.idleMainUntil(() -> text(form, R.id.edit_name_referral).equals("刘强"), 10_000);
        submit();
        assertEquals("请选择患者所在地", ShadowToast.getTextOfLatestToast());
        // The server starts with two referrals, so a count of two means none of the failed submits
        // stored anything.
        assertEquals(2, server.state.list("referrals").size()); // the seeded ones
    }
}
