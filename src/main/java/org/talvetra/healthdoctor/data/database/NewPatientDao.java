/*
 * Caches new patients as NewPatientBean rows and finds them by name. findByName uses the query
 * builder's like on patientName. searchByPinyin splits the input into pinyin syllables and runs
 * raw SQL against the NewPatient table, filling beans with only patientId and patientName from the
 * cursor. Errors are printed, and the finders then return null.
 */
package org.talvetra.healthdoctor.data.database;

import android.app.Application;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.NewPatientBean;
import org.talvetra.healthdoctor.utils.PinyinUtil;
import org.xutils.db.Selector;
import org.xutils.ex.DbException;

/**
 * 新患者缓存DAO
 */
public final class NewPatientDao {

    protected String tag = this.getClass().getSimpleName();

    protected DbHelper dbHelper;

    public NewPatientDao(Application application) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(application);
        }
    }

    public final void save(NewPatientBean cacheDAO) {
        try {
            dbHelper.getDbManager().saveOrUpdate(cacheDAO);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Wraps the name in %, so any patient whose name contains it matches; an empty name matches
     * every row with a name.
     */
    public final List findByName(String name) {
        List list = null;
        try {
                Selector selector = dbHelper.getDbManager().selector(NewPatientBean.class);
                list = selector.where("patientName","like","%"+name+"%").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Each syllable becomes its own pattern with no % added, so it matches pinyinName as a whole
     * value. Syllables a and b give: pinyinName like 'a' or pinyinName like 'b'.
     */
    public final List searchByPinyin(String patientName) {
        List<NewPatientBean> list = null;
        try {
            List<String> strings = PinyinUtil.splitSyllables(patientName);
            String strWhere = "";
            // 单引号转义，避免拼接到SQL中
            for (int i=0;i<strings.size();i++) {
                // The first syllable supplies only the quoted pattern, since the query text
                // already says "pinyinName like"; each later syllable adds an or clause. Doubling
                // single quotes turns a'b into 'a''b', which keeps the literal intact.
                if (i==0)strWhere = "'" + strings.get(i).toString().replace("'", "''") + "'" ;
                else strWhere = strWhere +" or pinyinName"+" like '"+String.valueOf(strings.get(i)).replace("'", "''")+"'";
            }

            list = new ArrayList<>();
            // With no syllables, strWhere stays empty and the SQL ends at "like". The resulting
            // error lands in one of the catches, which set the result to null.
            Cursor cursor = dbHelper.getDbManager().execQuery("select * from NewPatient where pinyinName like " + strWhere );
            while (cursor.moveToNext()) {
                NewPatientBean bean = new NewPatientBean();
                bean.setPatientId(cursor.getString(cursor.getColumnIndex("patientId")));
                bean.setPatientName(cursor.getString(cursor.getColumnIndex("patientName")));
                list.add(bean);
            }
            cursor.close();
        } catch (DbException e) {
            e.printStackTrace();
            list = null;
        }catch (Exception e){
            e.printStackTrace();
            list = null;
        }
        return list;
    }
}
