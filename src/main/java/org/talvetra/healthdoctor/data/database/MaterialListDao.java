/*
 * Saves and queries MaterialListBean rows through a DbHelper created per instance, by parent id or
 * by id. Errors are printed. The list finder then returns the empty list it started with, and the
 * single finder returns null.
 */
package org.talvetra.healthdoctor.data.database;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.bean.MaterialListBean;
import org.xutils.ex.DbException;

public final class MaterialListDao {

    protected String tag = this.getClass().getSimpleName();

    protected DbHelper dbHelper;

    public MaterialListDao(Application application) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(application);
        }
    }

    public final void save(MaterialListBean cacheDAO) {
        try {
            dbHelper.getDbManager().saveOrUpdate(cacheDAO);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every row whose pid column equals the argument.
     */
    public final List<MaterialListBean> findByPid(String pid) {
        List<MaterialListBean> list = new ArrayList<>();
        try {
            list = dbHelper.getDbManager().selector(MaterialListBean.class).where("pid", "=", pid).findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the first row with the given id, or null when none matches.
     */
    public final MaterialListBean findById(String cacheID) {
        MaterialListBean bean = null;
        try {
           bean = dbHelper.getDbManager().selector(MaterialListBean.class).where("id", "=", cacheID).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
