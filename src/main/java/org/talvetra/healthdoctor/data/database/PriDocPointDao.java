/*
 * Keeps PriDocPointBean rows keyed by teamId through a DbHelper created per instance. It can save
 * or update, delete per team, list all rows or fetch one team's row. Errors are printed and
 * swallowed, so the finders return null on failure.
 */
package org.talvetra.healthdoctor.data.database;

import android.app.Application;

import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.PriDocPointBean;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * PriDocPointBean 的 DAO
 */
public final class PriDocPointDao {

    protected DbHelper dbHelper;

    public PriDocPointDao(Application application) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(application);
        }
    }

    /**
     * Inserts a new row, or replaces the one that shares its primary key.
     */
    public final void save(PriDocPointBean status) {

        try {
            dbHelper.getDbManager().saveOrUpdate(status);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * 根据teamId删除数据
     */
    public final void deleteByTeamId(String id) {

        try {
            dbHelper.getDbManager().delete(PriDocPointBean.class, WhereBuilder.b("teamId", "=", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every row in the table, or null if the query fails.
     */
    public final List<PriDocPointBean> findAll2() {
        List<PriDocPointBean> list = null;
        try {
            list = dbHelper.getDbManager().selector(PriDocPointBean.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the first row found for the team; if several rows share a teamId, only one comes
     * back.
     */
    public final PriDocPointBean findByTeamId(String teamId) {
        PriDocPointBean bean = null;
        try {
            bean = dbHelper.getDbManager().selector(PriDocPointBean.class).where("teamId", "=", teamId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
