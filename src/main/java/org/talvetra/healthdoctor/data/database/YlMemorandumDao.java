/*
 * Saves YlMemorandumBean rows through a DbHelper that the constructor always creates. Save is the
 * only operation, and a failed write is printed and dropped.
 */
package org.talvetra.healthdoctor.data.database;

import android.app.Application;

import org.talvetra.healthdoctor.data.database.bean.YlMemorandumBean;
import org.xutils.ex.DbException;

/**
 * 备忘录DAO
 */
public final class YlMemorandumDao {

    private DbHelper dbHelper;

    public YlMemorandumDao(Application application) {
            dbHelper = new DbHelper(application);
    }

    public final void save(YlMemorandumBean m) {

        try {
            dbHelper.getDbManager().saveOrUpdate(m);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
