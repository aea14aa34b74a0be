package com.briroro.healthdoctor.common.messaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.briroro.healthdoctor.common.data.DataManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.data.database.DiseaseListDao;
import org.talvetra.healthdoctor.data.database.MaterialListDao;
import org.talvetra.healthdoctor.data.database.bean.DiseaseListBean;
import org.talvetra.healthdoctor.module.login_register.LoginActivity;
import org.talvetra.healthdoctor.support.Loopers;
import org.talvetra.healthdoctor.support.TestApp;
import org.talvetra.healthdoctor.support.TestServer;

import stubs.server.StubServer;

/** The login fills the local disease-entry and material tables that the case forms read. */
@RunWith(RobolectricTestRunner.class)
public class PatientCaseServiceTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = TestServer.start();
        // a fresh process: no case cache yet (it is made by the first DataManager use)
        Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    @Test
    public void afterTheLoginTheDiseaseEntriesOfEachCaseTypeAndTheMaterialsAreInTheLocalTables() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_edit_password)).setText("123456");
        login.findViewById(R.id.login_btn_confirm).performClick();
        // one main-thread task at a time up to the login's answer, which starts the cache; the cache asks for every
        // case type before the answers are taken in on the main thread (as on a phone, where the answers take
        // longer than the local reads of the offset)
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(login).getNextStartedActivity() == null && System.currentTimeMillis() < end) {
            if (main.isIdle()) Thread.sleep(5); else main.runOneTask();
        }
        Field handler = PatientCaseService.class.getDeclaredField("handler");
        handler.setAccessible(true);
        CountDownLatch requested = new CountDownLatch(1);
        ((Handler) handler.get(DataManager.getInstance().cache)).post(requested::countDown);
        requested.await(10, TimeUnit.SECONDS);

        Application app = RuntimeEnvironment.getApplication();
        DiseaseListDao diseases = new DiseaseListDao(app);
        MaterialListDao materials = new MaterialListDao(app);
        // the answers come in on parallel calls, in any order
        Loopers.idleMainUntil(() -> size(diseases.findByType(1)) == 9 && size(diseases.findByType(5)) == 10
                && size(diseases.findByType(6)) == 13 && size(diseases.findByType(7)) == 7
                && size(materials.findByPid("5")) == 2, 10_000);
        assertEquals(2, size(materials.findByPid("-1")));
        assertEquals("WATCHMAN 21mm", materials.findById("2").getName());
        // every row keeps the catalogue's version, from which the next start asks only for newer entries
        DiseaseListBean height = diseases.findById2("1");
        assertEquals("身高", height.getName());
        assertEquals("20240101", height.getDbDiseaseTime());
    }
}
