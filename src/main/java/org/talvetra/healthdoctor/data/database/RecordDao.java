/*
 * Base DAO for RecordBean rows. It creates the DbHelper that subclasses such as DiseaseListDao
 * reach through the protected field and getDbHelper. It saves or updates records and finds one by
 * id, printing and swallowing database errors.
 */
package org.talvetra.healthdoctor.data.database;

import android.app.Application;

import org.talvetra.healthdoctor.data.database.bean.RecordBean;
import org.xutils.ex.DbException;

public class RecordDao{

    protected DbHelper dbHelper;
    public RecordDao(Application application) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(application);
        }
    }

    public final void save(RecordBean cacheDAO) {
        try {
            dbHelper.getDbManager().saveOrUpdate(cacheDAO);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries through getDbHelper so that a subclass override supplies the handle; returns null
     * when no row matches or the query fails.
     */
    public final RecordBean findById(String id) {
        RecordBean recordBean = null;
        try {
            recordBean = getDbHelper().getDbManager().selector(RecordBean.class).where("id","=", id).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return recordBean;
    }

    public DbHelper getDbHelper() {
        return dbHelper;
    }
}
