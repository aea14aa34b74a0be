/*
 * Tests the app's local tables through xUtils inside Robolectric. Before each test the xUtils
 * static application is pointed at the current one. One test saves four records, changes one, and
 * runs the draft box's query; the other saves two patients with pinyin names and searches them by
 * whole syllables and by initials.
 */
package org.talvetra.healthdoctor.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talvetra.healthdoctor.data.database.bean.NewPatientBean;
import org.talvetra.healthdoctor.data.database.bean.RecordBean;
import org.talvetra.healthdoctor.utils.PinyinUtil;
import org.xutils.x;

/** The local tables through xUtils: saved drafts as the draft box reads them, and the pinyin patient search. */
@RunWith(RobolectricTestRunner.class)
public class RecordDaoTest {
    private Application app;

    @Before
    public void resetXutils() throws Exception {
        // x.Ext keeps the first test's Application otherwise (recipe, runtime findings).
        app = RuntimeEnvironment.getApplication();
        // The field is private and static, so it is set through reflection with a null receiver.
        Field f = x.Ext.class.getDeclaredField("app");
        f.setAccessible(true);
        f.set(null, app);
    }

    private static RecordBean record(String id, String key2, long time) {
        RecordBean bean = new RecordBean();
        bean.setIdylRecord(id);
        bean.setKey2(key2);
        bean.setDiseaseTime(time);
        // A fixed disease type lets the test check that a column other than id, key2 and time
        // survives saving and loading.
        bean.setDiseaseType(6);
        return bean;
    }

    @Test
    public void draftsAreTheRecordsWithKey2OneNewestFirstAndSavingAgainUpdates() throws Exception {
        RecordDao dao = new RecordDao(app);
        dao.save(record("r1", "1", 100L));
        dao.save(record("r2", "0", 300L));
        dao.save(record("r3", "1", 200L));
        // the upload marks a draft as sent
        RecordBean sent = dao.findById("r3");
        sent.setKey2("0");
        // Saving a record whose id already exists replaces its row instead of adding one;
        // otherwise r3 would appear twice below.
        dao.save(sent);
        dao.save(record("r4", "1", 400L));

        // the query of MyDraftBoxActivity.loadDrafts
        List<RecordBean> drafts = new DbHelper(app).getDbManager().selector(RecordBean.class)
                .where("key2", "=", "1").orderBy("time", true).findAll();
        // After the changes only r1 (time 100) and r4 (time 400) still have key2 1; orderBy with
        // true sorts newest first, so r4 comes before r1.
        assertEquals(2, drafts.size());
        assertEquals("r4", drafts.get(0).getIdylRecord());
        assertEquals("r1", drafts.get(1).getIdylRecord());
        assertEquals(6, drafts.get(1).getDiseaseType());
        // An unknown id gives null rather than an exception.
        assertNull(dao.findById("missing"));
    }

    @Test
    public void pinyinSearchMatchesFullSyllablesAndInitials() {
        NewPatientDao dao = new NewPatientDao(app);
        NewPatientBean zhang = new NewPatientBean();
        zhang.setPatientId("p1");
        zhang.setPatientName("张三");
        // Pinyin names are stored as syllables joined by &&.
        zhang.setPinyinName("zhang&&san");
        dao.save(zhang);
        NewPatientBean li = new NewPatientBean();
        li.setPatientId("p2");
        li.setPatientName("李四");
        li.setPinyinName("li&&si");
        dao.save(li);

        // PatientSearchPresenter: a query with letters goes through toPinyin and searchByPinyin
        assertEquals("zhangs", PinyinUtil.toPinyin("张s"));
        List<NewPatientBean> found = dao.searchByPinyin(PinyinUtil.toPinyin("张s"));
        assertEquals(1, found.size());
        assertEquals("p1", found.get(0).getPatientId());
        // ls matches li&&si through the initials of both syllables.
        assertEquals("p2", ((NewPatientBean) dao.searchByPinyin("ls").get(0)).getPatientId());
        // No match gives an empty list, not null.
        assertEquals(0, dao.searchByPinyin("wang").size());
    }
}
