/*
 * Home page counters for a doctor, all held as strings: total records, records this month and
 * pending items.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class HomePageDocMessageBean implements Serializable {
    private static final long serialVersionUID = 726096170805954128L;
    public String allRecordNumber;//床位患者生成档案总数
    public String currentMonthRecordNumber;//本月建档数
    public String waitTodoMessageNumber;//待办数目
}
