/*
 * Ties each disease-record kind to a record bean and lets an integer be turned back into a kind by
 * ordinal position. Order is significant: ordinal 0 is a placeholder, and pairs such as AFIB_OLD
 * and AFIB share a bean class. Reordering or inserting constants therefore changes what each
 * ordinal maps to.
 */
package org.talvetra.healthdoctor.config;

import org.talvetra.healthdoctor.data.database.bean.AfibDiseaseRecordBean;
import org.talvetra.healthdoctor.data.database.bean.AtDiseaseRecordBean;
import org.talvetra.healthdoctor.data.database.bean.FollowUpDiseaseRecordBean;
import org.talvetra.healthdoctor.data.database.bean.LaacDiseaseRecordBean;
import org.talvetra.healthdoctor.data.database.bean.PiDiseaseRecordBean;
import org.talvetra.healthdoctor.data.database.bean.SuptrteDiseaseRecordBean;
import org.talvetra.healthdoctor.data.database.bean.VtDiseaseRecordBean;
import org.talvetra.healthdoctor.data.database.bean.YlDiseaseRecord;

public enum DiseaseRecordType
{
    /**
     * Each constant creates its bean once, when the enum loads, so every user of a constant shares
     * that single instance.
     */
    PLACE_HOLDER_0(new YlDiseaseRecord()) //占位
    , VISIT_DOCOTR(new FollowUpDiseaseRecordBean())
    , AFIB_OLD(new AfibDiseaseRecordBean())  // 房颤（old）
    , AT_OLD(new AtDiseaseRecordBean())  // at(old)
    , VT_OLD(new VtDiseaseRecordBean())  // vt(old)

    , LAAC(new LaacDiseaseRecordBean())

    , AFIB(new AfibDiseaseRecordBean())  // 房颤
    , AT(new AtDiseaseRecordBean())  // at
    , VT(new VtDiseaseRecordBean())  // vt

    , VISIT_PATIENT(new FollowUpDiseaseRecordBean())
    , SVT(new SuptrteDiseaseRecordBean())  // svt
    , PI(new PiDiseaseRecordBean())// pi
    ;

    private DiseaseRecordType(YlDiseaseRecord record)
    {
        this.record = record;
    }

    public YlDiseaseRecord record;

    /**
     * There are twelve constants, numbered 0 to 11. For example, fromOrdinal(5) returns LAAC,
     * while -1 or 12 throws IndexOutOfBoundsException.
     */
    public static DiseaseRecordType fromOrdinal(int ordinal) {
        if (ordinal < 0 || ordinal >= DiseaseRecordType.values().length) {
            throw new IndexOutOfBoundsException("Invalid ordinal");
        }
        return DiseaseRecordType.values()[ordinal];
    }
}
