/*
 * The full view of one pending patient item: identity and contact, disease, source doctor and
 * hospital, descriptions, and the newest record with its other values and pictures.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;
import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.YlPicBean;

public class WaitToDoMessageBean implements Serializable {
    private static final long serialVersionUID = -6121945903603350627L;
    public String patientId;
    public int recordId;//--最新的uploadrecord的recordid
    /**
     * This is a long, unlike the string times elsewhere; its comment ties it to the first visit
     * and to showing how long the item has waited.
     */
    public long doctorStartTime;//--第一个人访问时间，为了展示等待时长
    public String patientName;//--姓名
    public String diseaseType;//--所患疾病
    public String phoneNum;
    public String age;
    public String area;
    public String sourceDoctorName;//--来源医生名
    public String sourceHospital;//--来源医生所在医院
    public String uploadDescript;//--上次的更新记录描述，本次的更新记录描述
    public String headPic;
    public String patientDescript;//患者描述
    public String diseaseTime;//疾病时间
    public String cardId;//身份证
    /**
     * Starts as the string "0", not null, whenever an instance is built with new.
     */
    public String isManagerDoctor = "0";//是否是该患者的管理医生

    public List<YLTheOther> ylTheOther;//互联网+项目其他检测值
    public List<YlPicBean> pics;//图片列表
    public YLRecordBean ylRecordBean;//互联网+项目最新值
}
