/*
 * One phone message from a patient: dial and upload times, a description and pictures, plus string
 * flags where readStatus is 0 for read and 1 for unread.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;
import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.YlPicBean;

public class PhoneMessageBean implements Serializable {
    private static final long serialVersionUID = -8616514689716587076L;
    public String patientName;
    public String dialTime;
    public String patientId;
    public String readStatus;//0为已读，1为未读
    public String currentStatus;//0为处理中，1为已处理
    public String patientDescript;//患者描述
    public String uploadTime;//上传时间
    public List<YlPicBean> pics;//图片列表
}
