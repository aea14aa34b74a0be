/*
 * Caches patient cases as PatientCaseDbBean rows through a DbHelper created per instance. It
 * supports full saves, a single-column update of focusPatient and a read of the whole table.
 * Errors are printed and swallowed.
 */
package org.talvetra.healthdoctor.data.database;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.PatientCaseDbBean;
import org.xutils.ex.DbException;

/**
 * 患者病例缓存DAO
 */
public final class PatientCaseDao {

    protected String tag = this.getClass().getSimpleName();

    protected DbHelper dbHelper;

    public PatientCaseDao(Application application) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(application);
        }
    }

    public final void save(PatientCaseDbBean cacheDAO) {
        try {
            dbHelper.getDbManager().saveOrUpdate(cacheDAO);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only the focusPatient column of the row that matches the bean's primary key, then
     * looks the row up again by cardId and returns its patientId. An empty string means no
     * matching card or a database failure.
     */
    public final String updateFocusPatient(PatientCaseDbBean cacheDAO){
        String id = "";
        try {
            dbHelper.getDbManager().update(cacheDAO,"focusPatient");
            PatientCaseDbBean bean = dbHelper.getDbManager().selector(PatientCaseDbBean.class).where("cardId","=",cacheDAO.getCardId()).findFirst();
            id = bean == null ? "" : bean.getPatientId();
        } catch (DbException e) {
            e.printStackTrace();
            id = "";
        }
        return id;
    }


    /**
     * Returns all cached cases, or an empty list if the query fails.
     */
    public final List<PatientCaseDbBean> findAll2() {
        List<PatientCaseDbBean> list = new ArrayList<>();
        try {
                list = dbHelper.getDbManager().selector(PatientCaseDbBean.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }
}
