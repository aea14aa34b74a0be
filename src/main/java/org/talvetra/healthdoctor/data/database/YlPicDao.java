/*
 * Tracks single pictures as YlPicBean rows through a DbHelper created per instance. It can save or
 * update, list all rows, list by the foreignid column and delete by local path. Errors are
 * printed, and the list finders then return the empty list they started with.
 */
package org.talvetra.healthdoctor.data.database;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 单张图片信息DAO
 */
public final class YlPicDao {

    private DbHelper dbHelper;

    public YlPicDao(Application application) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(application);
        }
    }

    public final void save(YlPicBean pic) {

        try {
            dbHelper.getDbManager().saveOrUpdate(pic);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public final List<YlPicBean> findAll2() {
        List<YlPicBean> list = new ArrayList<>();
        try {
            list = dbHelper.getDbManager().selector(YlPicBean.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns every picture row whose foreignid equals the argument.
     */
    public final List<YlPicBean> findByForeignId(String foreignId) {
        List<YlPicBean> list = new ArrayList<>();
        try {
            list = dbHelper.getDbManager().selector(YlPicBean.class).where("foreignid", "=", foreignId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Deletes the rows whose localPath equals the argument exactly.
     */
    public final  void deleteByLocalPath(String localPath)  {
        try {
            dbHelper.getDbManager().delete(YlPicBean.class, WhereBuilder.b("localPath", "=", localPath));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
