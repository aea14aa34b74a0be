/*
 * One pending item; type and status are string codes, and their comments say only some of those
 * codes need pictures downloaded.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class TodoBean implements Serializable {
    private static final long serialVersionUID = -8616514689716587076L;
    public String patientName;
    public String readStatus;
    public String recordid;
    public String time;
    public String type;//1 建档信息上传 2 健康信息上传 3 基本信息完善 4.待接听视频消息 5.待接听音频消息(只有该两种消息需要下载图片)
    public String status;//1 未审核通过，2添加私人医生返回信息 3 私人医生待办消息，4 系统消息（只有该四种消息需要下载图片）
    public String uploaderName;
    public String adminDoctorName;
}
