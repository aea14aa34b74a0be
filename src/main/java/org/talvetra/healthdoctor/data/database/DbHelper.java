/*
 * Builds the xUtils database configuration for the signed-in user and opens the database with it.
 * The constructor initialises xUtils with the application, builds the config and tries to open the
 * database. getDbManager is the accessor the DAOs use, and it reopens lazily when that first open
 * failed. The config turns on write-ahead logging on each open and, on upgrade from a version
 * below 6, empties the app's databases directory.
 */
package org.talvetra.healthdoctor.data.database;

import android.app.Application;
import android.util.Log;

import java.io.File;

import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.utils.Constants;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 对外的DbHelper,数据库读写操作类
 */
public final class DbHelper {

    private DbManager dbManager;
    private DbManager.DaoConfig daoConfig;

    /**
     * x.Ext.init must run before x.getDb. initDaoConfig takes its directory from
     * Constants.application, so that field must already be set when this runs.
     */
    public DbHelper(Application application) {
        x.Ext.init(application);
        x.Ext.setDebug(false);
        initDaoConfig();
        // xUtils 3.8 declares DbException on getDb; a failure leaves dbManager null, and
        // getDbManager opens it again.
        try {
            dbManager = x.getDb(daoConfig);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent callers cannot open the database twice. If the constructor's
     * open failed, this retries, and a second failure surfaces as IllegalStateException instead of
     * a null return.
     */
    public final synchronized DbManager getDbManager() {
        if (dbManager == null) {
            if (daoConfig == null) {
                initDaoConfig();
            }
            try {
                dbManager = x.getDb(daoConfig);
            } catch (DbException e) {
                throw new IllegalStateException("Unable to open database", e);
            }
        }
        return dbManager;
    }

    private void initDaoConfig() {
        String filesDir = Constants.application.getFilesDir().toString();
        // The phone number is appended to the files path with no separator, so a files dir of
        // /x/files and phone 123 give /x/files123. With no stored number, getString2 returns ""
        // and the database sits in the files dir itself.
        File dirF = new File(filesDir + UserPrefs.getString2(Constants.application, "phoneNum"));

        Log.d("ContentValues", "initDaoConfig: " +dirF);

        daoConfig = new DbManager.DaoConfig()
                .setDbDir(dirF)
                .setDbName(DbConstants.DB_NAME)
                .setDbVersion(DbConstants.DB_VERSION)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        //版本号小于6时，删除应用 databases 目录下的所有文件
                        if (oldVersion<6){
                            File file = new File("/data/data/" + Constants.application.getPackageName() + "/databases");
                            deleteFiles(file);

                        }
                    }
                });
    }

    /**
     * Deletes only the direct children of a directory. File.delete fails quietly on a non-empty
     * subdirectory, so nested content stays, and a missing path or a plain file is left alone.
     */
    static void deleteFiles(File files) {
        if (!files.exists()) {
            return;
        }
        if (files.isDirectory()) {
            File[] temp = files.listFiles();
            for (File aTemp : temp) {
                aTemp.delete();
            }
        }
    }
}
