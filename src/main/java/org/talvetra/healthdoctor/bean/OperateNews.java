/*
 * An operation notice: title, integer message type and record id, time, patient, and the uploader
 * and managing doctor names.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class OperateNews implements Serializable {

    public String title;
    public int messageType;
    public int recordId;
    public String time;
    public String patientId;
    public String patientName;
    public String uploadName;
    public String adminDoctorName;
}
