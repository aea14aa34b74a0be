/*
 * Drives a consult's team chat and its picture gallery against an in-process IM and the stub
 * backend. setUp resets the app, starts the server, logs in to the app and then to the IM, and
 * lets the login work finish. Each chat test puts patient messages into the IM with deliver, opens
 * team 6001's chat from a bare host activity, and reads the outcome from the list adapter, from
 * the IM's newest message via lastSent, and from the server's tuwens records. The main test
 * replies by text, picture and voice and then ends the consult; the others pull older messages,
 * group a description with its picture, and save one picture from the gallery. tearDown closes a
 * chat that was opened before stopping the server.
 */
package org.talvetra.healthdoctor.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.InProcessIm;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.module.message.MessageFragmentLazyTest;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.ShadowFileImageDecoder;
import org.talvetra.healthdoctor.utils.IdCardUtils;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.State;
import stubs.server.StubServer;

/** The team chat of a consult - history, text, picture and voice through the IM stand-in, ending it; the picture gallery. */
@RunWith(RobolectricTestRunner.class)
public class TuWenZiXunActivityTest {
    private StubServer server;
    /**
     * Left null by the gallery download test, which never opens a chat; tearDown checks for that.
     */
    private ActivityController<TuWenZiXunActivity> controller;
    private TuWenZiXunActivity chat;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        TestApp.login();
        NimLoginHelper.loginNim(); // as TabActivity does
        // Gives the IM login a moment on the main looper before any chat opens.
        TestApp.idle(100);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    /** Opens team 6001's chat as a consult row does (NimUIKit.startTeamSession). */
    private ListView openChat() throws Exception {
        // startTeamSession needs an activity to start from; a plain one serves, and nextStarted
        // waits up to 10 s for the intent it fires.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NimUIKit.startTeamSession(host, "6001");
        controller = Robolectric.buildActivity(TuWenZiXunActivity.class, TestApp.nextStarted(host, 10_000)).setup();
        chat = controller.get();
        // Lets the chat load the team's messages before the list is read.
        TestApp.idle(200);
        return (ListView) chat.findViewById(R.id.listview_tuwen_im_message_list);
    }

    /** A click on the chat's buttons (xUtils drops a click that comes within 300 ms of the one before). */
    private void tap(int id) throws Exception {
        // 350 ms is longer than the 300 ms window, so successive taps in one test are never
        // dropped.
        Thread.sleep(350);
        chat.findViewById(id).performClick();
    }

    /** The row showing the text (the IM keeps the team's messages of earlier tests). */
    private static int rowShowing(ListView list, String text) {
        // Rows are scanned from the last one back, so the newest match wins; with 5 rows it checks
        // 4 down to 0 and gives -1 when none shows the text.
        for (int i = list.getAdapter().getCount() - 1; i >= 0; i--) {
            if (MessageFragmentLazyTest.texts(list.getAdapter().getView(i, null, list), new ArrayList<>()).contains(text)) return i;
        }
        return -1;
    }

    /** The newest message the IM keeps for team 6001. */
    private IMMessage lastSent() {
        final List<IMMessage> all = new ArrayList<>();
        // An empty team message at time 0 is the anchor and the limit is 1, so the list gets at
        // most one message; the idle lets a callback posted to the main looper run, and get(0)
        // throws if nothing came.
        InProcessIm.get().pullMessageHistory(MessageBuilder.createEmptyMessage("6001", SessionTypeEnum.Team, 0), 1, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable e) {
                        all.addAll(result);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return all.get(0);
    }

    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A small real PNG, so code that decodes or sends the picture has actual image data.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        return file;
    }

    @Test
    public void theDoctorSeesTheHistoryRepliesWithTextPictureAndVoiceAndEndsTheConsult() throws Exception {
        InProcessIm.get().deliver("patient3001", MessageBuilder.createTextMessage("6001", SessionTypeEnum.Team, "术后胸闷怎么办"));
        ListView list = openChat();
        // Rows are counted after opening; each reply below must add exactly one row, giving
        // rows+1, rows+2 and rows+3.
        final int rows = list.getAdapter().getCount();
        // The delivered question is the newest message, so it sits in the last row, at index
        // rows-1.
        assertEquals(rows - 1, rowShowing(list, "术后胸闷怎么办"));
        // the patient is known from the ID card the kit hands on: 张三, male
        assertEquals(IdCardUtils.getAge("110101198001010010") + "岁 男", ((TextView) chat.findViewById(R.id.txt_im_tuwen_consultation_p_info)).getText().toString());
        assertFalse(chat.findViewById(R.id.textview_actionbar_righticon).isShown()); // a waiting consult: the first reply shows 结束回复
        assertFalse(ShadowToast.showedToast("没有这个病人"));

        ((EditText) chat.findViewById(R.id.edit_content)).setText("注意休息，按时服药");
        tap(R.id.btn_send);
        Loopers.idleMainUntil(() -> list.getAdapter().getCount() == rows + 1, 10_000);
        assertEquals("注意休息，按时服药", lastSent().getContent());
        // The first reply moves the server's record 7001 to status 1; ending the consult later
        // moves it to 3.
        assertEquals("1", State.str(server.state.find("tuwens", "recordId", "7001"), "tuwenStatus"));
        // The end button appears only after the first reply.
        assertTrue(chat.findViewById(R.id.textview_actionbar_righticon).isShown());

        tap(R.id.btn_tupian);
        // The picture button opens a choice dialog; the local-picture entry in it starts a picker.
        Loopers.idleMainUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10_000);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_localpic).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        // The picker's intent is answered with RESULT_OK and a file Uri, as a picker app would,
        // which sends that file as an image message.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("ecg.png"))));
        Loopers.idleMainUntil(() -> list.getAdapter().getCount() == rows + 2, 10_000);
        assertEquals(MsgTypeEnum.image, lastSent().getMsgType());

        tap(R.id.btn_yuyin);
        View talk = chat.findViewById(R.id.btn_press_to_send_audio);
        // The touch is aimed at the button's centre, so it must be visible and laid out with a
        // width before its position is read.
        Loopers.idleMainUntil(() -> talk.getVisibility() == View.VISIBLE && talk.getWidth() > 0, 10_000);
        int[] at = new int[2];
        talk.getLocationOnScreen(at);
        // A button at (20, 500) that is 200 by 40 gives x = 120 and y = 520.
        float x = at[0] + talk.getWidth() / 2f, y = at[1] + talk.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down, then 500 ms of idling, then up with an event time 500 ms after the down: a held
        // press that records and sends a voice message.
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        TestApp.idle(500);
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, x, y, 0));
        Loopers.idleMainUntil(() -> list.getAdapter().getCount() == rows + 3, 10_000);
        assertEquals(MsgTypeEnum.audio, lastSent().getMsgType());

        tap(R.id.textview_actionbar_righticon);
        // Ending the consult finishes the activity; the toast and the status 3 on the server
        // confirm it.
        Loopers.idleMainUntil(chat::isFinishing, 10_000);
        assertEquals("此次问诊结束", ShadowToast.getTextOfLatestToast());
        assertEquals("3", State.str(server.state.find("tuwens", "recordId", "7001"), "tuwenStatus"));
    }

    @Test
    public void aReplyStaysInTheChatWhenOlderMessagesArePulled() throws Exception {
        InProcessIm.get().deliver("patient3001", MessageBuilder.createTextMessage("6001", SessionTypeEnum.Team, "还需要复查吗"));
        ListView list = openChat();
        ((EditText) chat.findViewById(R.id.edit_content)).setText("一个月后复查");
        tap(R.id.btn_send);
        Loopers.idleMainUntil(() -> rowShowing(list, "一个月后复查") >= 0, 10_000);

        // The listener field is private, so reflection reaches it and onRefresh is called
        // directly, as the pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener"); // as a pull down calls it
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(chat.refreshLayout)).onRefresh();
        TestApp.idle(300);
        // The reply must still have a row once the older messages are merged in.
        assertTrue(rowShowing(list, "一个月后复查") >= 0);
    }

    @Test
    public void thePatientsDescriptionWithPicturesOpensTheGallery() throws Exception {
        File file = picture("report.png");
        Map<String, Object> describe = new HashMap<>();
        // The description carries group id g1 and the describe type; the image shares g1, which is
        // what joins them into one row.
        describe.put(AppConfig.groupIdKey, "g1");
        describe.put(AppConfig.txtTypeKey, "describe");
        describe.put(AppConfig.describeKey, "病情描述");
        Map<String, Object> sameGroup = new HashMap<>();
        sameGroup.put(AppConfig.groupIdKey, "g1");
        IMMessage text = MessageBuilder.createTextMessage("6001", SessionTypeEnum.Team, "这是我的检查报告");
        text.setRemoteExtension(describe);
        IMMessage image = MessageBuilder.createImageMessage("6001", SessionTypeEnum.Team, file, null);
        image.setRemoteExtension(sameGroup);
        ((FileAttachment) image.getAttachment()).setUrl(Uri.fromFile(file).toString());
        InProcessIm.get().deliver("patient3001", text);
        InProcessIm.get().deliver("patient3001", image);
        ListView list = openChat();
        int row = rowShowing(list, "这是我的检查报告");
        assertEquals(list.getAdapter().getCount() - 1, row); // the description and its picture in one row
        // The picture label with the count 1 is in the same row, so the grouped picture is counted
        // there.
        assertEquals(row, rowShowing(list, "查看图片(1)"));

        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent gallery = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImageHuangLangActivity.class.getName(), gallery.getComponent().getClassName());
        ImageHuangLangActivity pictures = Robolectric.buildActivity(ImageHuangLangActivity.class, gallery).setup().get();
        assertEquals(1, ((Gallery) pictures.findViewById(R.id.gallery)).getAdapter().getCount());
        // The gallery's static imageUrls holds the URL from the grouped image message.
        assertEquals(Uri.fromFile(file).toString(), ImageHuangLangActivity.imageUrls.get(0));
    }

    private static byte[] jpeg(int width) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The width 4 + i gives 4, 5 and 6 pixels, so the three pictures differ in their bytes.
        Bitmap.createBitmap(width, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    @Config(shadows = ShadowFileImageDecoder.class)
    public void theGalleryDownloadSavesThePictureShown() throws Exception {
        // three uploaded pictures, told apart by their bytes
        Constructor<StubServer.Upload> upload = StubServer.Upload.class.getDeclaredConstructor(String.class, String.class, byte[].class);
        // The Upload constructor is not public, so reflection builds the stored files; each is
        // keyed by a path that starts with a slash, while the URL appends the path without one.
        upload.setAccessible(true);
        ArrayList<String> urls = new ArrayList<>();
        List<byte[]> pictures = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pictures.add(jpeg(4 + i));
            server.state.files.put("/upload/pic/" + i + ".jpg", upload.newInstance(i + ".jpg", "image/jpeg", pictures.get(i)));
            urls.add(AppConfig.imageBaseUrl + "upload/pic/" + i + ".jpg");
        }
        ImageHuangLangActivity gallery = Robolectric.buildActivity(ImageHuangLangActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ImageHuangLangActivity.class).putStringArrayListExtra(TuWenZiXunActivity.urlListKey, urls)).setup().get();
        Gallery big = (Gallery) gallery.findViewById(R.id.gallery);
        big.onScroll(null, null, 300, 0);   // a swipe to the second picture builds the third one's view
        // The scroll leaves position 1 selected, so the download should save the second picture.
        assertEquals(1, big.getSelectedItemPosition());

        // The right icon asks for confirmation; the positive button starts the download, and the
        // wait lasts until a toast appears, up to 5 s.
        gallery.rightIconText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_positiveButton).performClick();
        Loopers.idleMainUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5_000);
        assertEquals("图片已保存到/HealtyHeart/Image", ShadowToast.getTextOfLatestToast());
        // The saved bytes must equal picture 1, not picture 2, whose view was also built, showing
        // the selected picture is the one saved.
        assertArrayEquals(pictures.get(1), Files.readAllBytes(gallery.savedFile.toPath()));
    }
}
