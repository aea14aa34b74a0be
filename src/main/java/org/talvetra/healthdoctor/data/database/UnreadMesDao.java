/*
 * Stores unread message entries as UnreadMes rows through a DbHelper created per instance. It
 * offers save or update, a full listing and a lookup by id. Errors are printed and swallowed.
 */
package org.talvetra.healthdoctor.data.database;

import android.app.Application;

import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.UnreadMes;
import org.xutils.ex.DbException;

/**
 * 未读消息DAO
 */
public final class UnreadMesDao {

    protected DbHelper dbHelper;

    public UnreadMesDao(Application application) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(application);
        }
    }

    public final void save(UnreadMes mes) {
        try {
            dbHelper.getDbManager().saveOrUpdate(mes);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns all rows, or null after a failed query.
     */
    public final List<UnreadMes> findAll2() {
        List<UnreadMes> list = null;
        try {
            list = dbHelper.getDbManager().selector(UnreadMes.class).findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the first entry whose id matches, or null if none matches or the query fails.
     */
    public final UnreadMes findById(String id) {
        UnreadMes bean = null;
        try {
            bean = dbHelper.getDbManager().selector(UnreadMes.class)
                    .where("id", "=", id).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
