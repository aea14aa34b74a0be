/*
 * Stores patient archive records as PatientAllRecordBean rows through a DbHelper created per
 * instance, and lists them by patientId. Save errors are printed and dropped; a failed lookup
 * returns null.
 */
package org.talvetra.healthdoctor.data.database;

import android.app.Application;

import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.PatientAllRecordBean;
import org.xutils.ex.DbException;

/**
 * 患者档案记录存储
 */
public final class PatientAllRecordDao {


    protected String tag = this.getClass().getSimpleName();

    protected DbHelper dbHelper;

    public PatientAllRecordDao(Application application) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(application);
        }
    }

    public final void save(PatientAllRecordBean bean) {
        try {
            dbHelper.getDbManager().saveOrUpdate(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns an untyped list of every record with the given patientId.
     */
    public final List findByPatientId(String id) {
        List list = null;
        try {
                    list = dbHelper.getDbManager().selector(PatientAllRecordBean.class).where("patientId", "=",id).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }
}
