/*
 * Saves SimpleRecordBean rows through a DbHelper created per instance. Save is its only operation,
 * and a failed write is printed, not rethrown.
 */
package org.talvetra.healthdoctor.data.database;

import android.app.Application;

import org.talvetra.healthdoctor.data.database.bean.SimpleRecordBean;
import org.xutils.ex.DbException;

/**
 * 简要记录DAO
 */
public final class SimpleRecordDao {

    protected String tag = this.getClass().getSimpleName();

    protected DbHelper dbHelper;

    public SimpleRecordDao(Application application) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(application);
        }
    }

    public final void save(SimpleRecordBean cacheDAO) {
        try {
            dbHelper.getDbManager().saveOrUpdate(cacheDAO);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


}
