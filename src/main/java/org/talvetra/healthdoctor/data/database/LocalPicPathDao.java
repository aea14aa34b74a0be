/*
 * Stores local picture paths per patient as LocalPicPathBean rows, and each instance creates its
 * own DbHelper. Rows can be listed by patient id and removed either by patient id or by a single
 * picture path. Failures are printed and swallowed: the finder then returns null and the deletes
 * just return.
 */
package org.talvetra.healthdoctor.data.database;

import android.app.Application;

import java.util.List;

import org.talvetra.healthdoctor.patientcase.bean.LocalPicPathBean;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public final class LocalPicPathDao {

    protected DbHelper dbHelper;

    public LocalPicPathDao(Application application) {
        if (this.dbHelper == null) {
            this.dbHelper = new DbHelper(application);
        }
    }

    /**
     * 根据患者id查询数据
     */
    public final List<LocalPicPathBean> findByPatientId(String patientId) {
        List<LocalPicPathBean> list = null;
        try {
            list = this.dbHelper.getDbManager().selector(LocalPicPathBean.class).where("patientId", "=", patientId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Removes all of a patient's picture rows in one delete statement.
     */
    public final void deleteByPatientId(String patientId) {
        try {
            this.dbHelper.getDbManager().delete(LocalPicPathBean.class,WhereBuilder.b("patientId","=",patientId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes every row whose picPath equals the given string exactly, across all patients.
     */
    public final void deleteByPicPath(String localPicPath) {
        try {
            this.dbHelper.getDbManager().delete(LocalPicPathBean.class,WhereBuilder.b("picPath","=",localPicPath));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
