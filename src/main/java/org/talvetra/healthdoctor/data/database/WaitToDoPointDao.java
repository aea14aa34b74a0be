/*
 * Removes a record's WaitoDoPointBean rows through a DbHelper created per instance; deleting is
 * its only operation.
 */
package org.talvetra.healthdoctor.data.database;

import android.app.Application;

import org.talvetra.healthdoctor.data.database.bean.WaitoDoPointBean;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 待办提醒DAO
 */
public final class WaitToDoPointDao {

    protected DbHelper dbHelper;

    public WaitToDoPointDao(Application application) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(application);
        }
    }
    /**
     * Deletes every row whose RecordId column equals the argument; errors are printed and not
     * reported.
     */
    public final void deleteByRecordId(String recordId) {
        try {
            dbHelper.getDbManager().delete(WaitoDoPointBean.class, WhereBuilder.b("RecordId", "=", recordId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
