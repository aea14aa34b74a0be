/*
 * Writes MaterialSaveLocolBean rows through a DbHelper created per instance. Save or update is its
 * only operation, the same write as MaterialSaveLocalDao.save.
 */
package org.talvetra.healthdoctor.data.database;

import android.app.Application;

import org.talvetra.healthdoctor.data.database.bean.MaterialSaveLocolBean;
import org.xutils.ex.DbException;

/**
 * 素材缓存DAO
 */
public final class MaterialSaveLocalWriter {


    protected String tag = this.getClass().getSimpleName();

    protected DbHelper dbHelper;

    public MaterialSaveLocalWriter(Application application) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(application);
        }
    }

    /**
     * A failed write is printed and not reported to the caller.
     */
    public final void save(MaterialSaveLocolBean bean) {
        try {
            dbHelper.getDbManager().saveOrUpdate(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
