/*
 * Keeps locally saved material entries as MaterialSaveLocolBean rows grouped by recordId, and each
 * instance opens its own DbHelper. Entries are saved or updated one at a time, listed per record
 * and removed per record. Failures are printed and swallowed.
 */
package org.talvetra.healthdoctor.data.database;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.MaterialSaveLocolBean;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 素材缓存DAO
 */
public final class MaterialSaveLocalDao {


    protected String tag = this.getClass().getSimpleName();

    protected DbHelper dbHelper;

    public MaterialSaveLocalDao(Application application) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(application);
        }
    }

    /**
     * Inserts the entry, or replaces the row that has the same primary key.
     */
    public final void save(MaterialSaveLocolBean bean) {
        try {
            dbHelper.getDbManager().saveOrUpdate(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the record's entries, or the initial empty list if the query fails.
     */
    public final List<MaterialSaveLocolBean> findByRecordId(String recordId) {
        List<MaterialSaveLocolBean> list = new ArrayList<>();
        try {
            list = dbHelper.getDbManager().selector(MaterialSaveLocolBean.class).
                    where("recordId","=",recordId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Deletes every entry of the record in one statement.
     */
    public final void deleteByRecordId(String recordId) {
        try {
            dbHelper.getDbManager().delete(MaterialSaveLocolBean.class,
                WhereBuilder.b("recordId","=", recordId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
