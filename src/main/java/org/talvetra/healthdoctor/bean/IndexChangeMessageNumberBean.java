/*
 * Counts shown on the doctor's home page, covering new patients, new records, unread and pending
 * messages, plus a list of the newest record summaries.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;
import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.SimpleRecordBean;

/**
 * 用处:医生主页消息情况分布数目(含档案信息)
 */
public class IndexChangeMessageNumberBean implements Serializable{
    private static final long serialVersionUID = -6105584811154611367L;
    public int newPatientNumber;//新患者数
    public int newRecordNumber;//20条更新信息
    public int unReadNumber;//未读消息数
    public int waitTodoMessageNumber;//待办消息数
    public List<SimpleRecordBean> newRecords;//最新20条信息
}
