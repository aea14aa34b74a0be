package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

/**
 * 互联网+其他测量值
 */
public class YLTheOther implements Serializable {
    private static final long serialVersionUID = -8680694762880575286L;

    public String idylRecord;
    /**
     * diseaseId and id are ints, but idylRecord stays a String, as in YLRecordBean.
     */
    public int diseaseId;
    public int id;
    public String value;
    /**
     * A type 0 record's memo (YlMemorandumBean) comes in ylTheOther too; the record screens parse it back from here.
     */
    public String memorandumid;
    public String info;
}
