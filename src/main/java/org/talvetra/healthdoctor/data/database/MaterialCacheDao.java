/*
 * Caches material entries as MaterialCachBean rows through a DbHelper created per instance.
 * Callers save or update entries, read them all, by id or by typeId, and delete all of them or
 * those of one typeId. Database errors are printed and swallowed, so list finders fall back to an
 * empty list and the single finder to null.
 */
package org.talvetra.healthdoctor.data.database;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.MaterialCachBean;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 素材缓存DAO
 */
public final class MaterialCacheDao {

    protected String tag = this.getClass().getSimpleName();

    protected DbHelper dbHelper;

    public MaterialCacheDao(Application application) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(application);
        }
    }

    /**
     * saveOrUpdate inserts a new row or replaces the one with the same primary key.
     */
    public final void save(MaterialCachBean cacheDAO) {
        try {
            dbHelper.getDbManager().saveOrUpdate(cacheDAO);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from an empty list, so a failure before assignment returns empty rather than null;
     * the result of findAll replaces it.
     */
    public final List<MaterialCachBean> findAll2() {
        List<MaterialCachBean> list = new ArrayList<>();
        try {
            list = dbHelper.getDbManager().selector(MaterialCachBean.class).findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Matches the id column against the string pid and returns all matches, or the initial empty
     * list if the query fails.
     */
    public final List<MaterialCachBean> findById(String pid) {
        List<MaterialCachBean> list = new ArrayList<>();
        try {
            list = dbHelper.getDbManager().selector(MaterialCachBean.class).where("id", "=", pid).findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the first row of the given typeId, or null when none matches or the query fails.
     */
    public final MaterialCachBean findByTypeId(String typeId) {
        MaterialCachBean bean= null;
        try {
            bean = dbHelper.getDbManager().selector(MaterialCachBean.class).where("typeId", "=", typeId).findFirst();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return bean;
    }
    /**
     * Clears the whole table in one statement.
     */
    public final void deleteAll() {
        try {
            dbHelper.getDbManager().delete(MaterialCachBean.class);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes every cached row whose typeId equals the argument.
     */
    public final void deleteByTypeId(String typeId) {
        try {
            dbHelper.getDbManager().delete(MaterialCachBean.class,WhereBuilder.b("typeId", "=", typeId));

        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
