/*
 * Saves and removes disease record rows whose table depends on the record type passed in. The
 * constructor maps the type's ordinal through DiseaseRecordType to the class of its record object.
 * The id finder and the deleter use that class's table, while save stores whichever
 * YlDiseaseRecord it is given.
 */
package org.talvetra.healthdoctor.data.database;

import android.app.Application;

import java.util.List;

import org.talvetra.healthdoctor.config.DiseaseRecordType;
import org.talvetra.healthdoctor.data.database.bean.YlDiseaseRecord;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 档案缓存数据存储器
 */
public final class YlDiseaseRecordDao {

    protected DbHelper dbHelper;
    private Class<?> entityClass;

    public YlDiseaseRecordDao(Application application, int recordtype) {
        // Runs before the DbHelper exists. The class is the runtime class of the record object, so
        // finders and deletes use that class's table for the life of this DAO.
        entityClass = DiseaseRecordType.fromOrdinal(recordtype).record.getClass();

        if (this.dbHelper == null) {
            dbHelper = new DbHelper(application);
        }
    }


    public final void save(YlDiseaseRecord diseaseRecord) {
        try {
            dbHelper.getDbManager().saveOrUpdate(diseaseRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every row of the chosen table with this id, as an untyped list, or null on failure.
     */
    public final List findById(String recordId) {
        List list = null;
        try {
            list = dbHelper.getDbManager().selector(entityClass).where("id","=", recordId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }


    public final void deleteById(String id) {
        try {
            dbHelper.getDbManager().delete(entityClass, WhereBuilder.b("id","=", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
