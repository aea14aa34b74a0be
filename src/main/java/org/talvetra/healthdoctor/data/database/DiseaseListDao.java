/*
 * Reads and writes DiseaseListBean rows through the DbHelper inherited from RecordDao, whose
 * constructor creates it. Database errors are printed and swallowed, so lookups return null
 * instead of throwing.
 */
package org.talvetra.healthdoctor.data.database;

import android.app.Application;

import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.DiseaseListBean;
import org.xutils.ex.DbException;

public final class DiseaseListDao extends RecordDao {

    public DiseaseListDao(Application application) {
        super(application);
    }


    public final void save(DiseaseListBean d) {
        try {
            getDbHelper().getDbManager().saveOrUpdate(d);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the string id to int before querying, so "12" finds row 12. A non-numeric id throws
     * NumberFormatException, which the DbException catch does not handle.
     */
    public final DiseaseListBean findById2(String id) {
        DiseaseListBean recordBean = null;
        try {
            int id1= Integer.parseInt(id);
            recordBean = getDbHelper().getDbManager().selector(DiseaseListBean.class).where("id","=", id1).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return recordBean;
    }


    /**
     * Returns the first row whose id matches, or null when none exists or the query fails.
     */
    public final DiseaseListBean findById(int diseaseId) {
        DiseaseListBean recordBean = null;
        try {
            recordBean = getDbHelper().getDbManager().selector(DiseaseListBean.class).where("id","=", diseaseId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return recordBean;
    }

    /**
     * Returns the rows of the given type; the list is null after a failed query.
     */
    public final List<DiseaseListBean> findByType(int type) {
        List<DiseaseListBean> list = null;
        try {
            list = getDbHelper().getDbManager().selector(DiseaseListBean.class).where("type", "=", type).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Overrides RecordDao's accessor and returns the same inherited field.
     */
    @Override
    public final DbHelper getDbHelper() {
        return dbHelper;
    }

}
