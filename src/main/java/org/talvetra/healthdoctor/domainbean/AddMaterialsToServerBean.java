/*
 * Carries one submission as string values and extends BaseBean, so the same object also holds the
 * inherited err_msg, ret_code and data. Every field listed in the block comment is declared as
 * String, even those the comment shows as 0, so numeric values travel as text. Callers fill it
 * through plain getters and setters in any order. toString prints the listed fields and then
 * appends BaseBean's own text.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;

/**
 * Implementing Serializable here does not reach BaseBean, which is not Serializable. Java
 * serialization therefore writes only this class's fields. On reading, BaseBean's no-argument
 * constructor runs, so err_msg, data and ret_code come back as null, null and 0.
 */
public class AddMaterialsToServerBean extends BaseBean implements Serializable {

    /**
     * doctor : 0
     * entity : 0
     * fourjibiaoce : 0
     * hospital : string
     * huanfeijingmaidaoguan : 0
     * idylRecord : string
     * leading : 0
     * operationPlatform : string
     * operationType : string
     * qita : 0
     * seriesNumberId : string
     * tenjibiaoce : 0
     * threeDxiaorongdaoguan : 0
     * tibiaocankaodianji : 0
     * time : 0
     * token : string
     */

    private String doctorName;//		string
    private String hospitalName;//		string


    /**
     * Fields the block comment shows as 0 are still Strings, so a caller holding a number must
     * convert it first. For example, String.valueOf(3) gives "3". Any field not set stays null.
     */
    private String doctor;
    private String entity;
    /**
     * Like its neighbours, this value is stored exactly as given; no field in this class is
     * checked or parsed on the way in.
     */
    private String fourjibiaoce;
    private String hospital;
    private String huanfeijingmaidaoguan;
    private String idylRecord;
    private String leading;
    private String operationPlatform;
    private String operationType;
    private String qita;
    private String seriesNumberId;
    private String tenjibiaoce;
    private String threeDxiaorongdaoguan;
    private String tibiaocankaodianji;
    /**
     * time is text as well, so a numeric time value has to be turned into a String before setTime.
     */
    private String time;
    /**
     * The token travels inside the same object as the submitted values; it is not kept anywhere
     * else by this class.
     */
    private String token;

    public String getDoctor() {
        return doctor;
    }

    /**
     * Each setter assigns the argument directly with no validation, so null or empty strings are
     * accepted and later printed as they are.
     */
    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getFourjibiaoce() {
        return fourjibiaoce;
    }

    public void setFourjibiaoce(String fourjibiaoce) {
        this.fourjibiaoce = fourjibiaoce;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getHuanfeijingmaidaoguan() {
        return huanfeijingmaidaoguan;
    }

    public void setHuanfeijingmaidaoguan(String huanfeijingmaidaoguan) {
        this.huanfeijingmaidaoguan = huanfeijingmaidaoguan;
    }

    public String getIdylRecord() {
        return idylRecord;
    }

    public void setIdylRecord(String idylRecord) {
        this.idylRecord = idylRecord;
    }

    public String getLeading() {
        return leading;
    }

    public void setLeading(String leading) {
        this.leading = leading;
    }

    public String getOperationPlatform() {
        return operationPlatform;
    }

    public void setOperationPlatform(String operationPlatform) {
        this.operationPlatform = operationPlatform;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getQita() {
        return qita;
    }

    public void setQita(String qita) {
        this.qita = qita;
    }

    public String getSeriesNumberId() {
        return seriesNumberId;
    }

    public void setSeriesNumberId(String seriesNumberId) {
        this.seriesNumberId = seriesNumberId;
    }

    public String getTenjibiaoce() {
        return tenjibiaoce;
    }

    public void setTenjibiaoce(String tenjibiaoce) {
        this.tenjibiaoce = tenjibiaoce;
    }

    public String getThreeDxiaorongdaoguan() {
        return threeDxiaorongdaoguan;
    }

    public void setThreeDxiaorongdaoguan(String threeDxiaorongdaoguan) {
        this.threeDxiaorongdaoguan = threeDxiaorongdaoguan;
    }

    public String getTibiaocankaodianji() {
        return tibiaocankaodianji;
    }

    public void setTibiaocankaodianji(String tibiaocankaodianji) {
        this.tibiaocankaodianji = tibiaocankaodianji;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Unset fields print as the text null inside quotes, e.g. doctor='null'. The hospital
        // value appears under the label icon_hospital. BaseBean's text follows after the closing
        // brace and a space.
        return "AddMaterialsToServerBean{" +
                "doctor='" + doctor + '\'' +
                ", entity='" + entity + '\'' +
                ", fourjibiaoce='" + fourjibiaoce + '\'' +
                ", icon_hospital='" + hospital + '\'' +
                ", huanfeijingmaidaoguan='" + huanfeijingmaidaoguan + '\'' +
                ", idylRecord='" + idylRecord + '\'' +
                ", leading='" + leading + '\'' +
                ", operationPlatform='" + operationPlatform + '\'' +
                ", operationType='" + operationType + '\'' +
                ", qita='" + qita + '\'' +
                ", seriesNumberId='" + seriesNumberId + '\'' +
                ", tenjibiaoce='" + tenjibiaoce + '\'' +
                ", threeDxiaorongdaoguan='" + threeDxiaorongdaoguan + '\'' +
                ", tibiaocankaodianji='" + tibiaocankaodianji + '\'' +
                ", time='" + time + '\'' +
                ", token='" + token + '\'' +
                "} " + super.toString();
    }

}
