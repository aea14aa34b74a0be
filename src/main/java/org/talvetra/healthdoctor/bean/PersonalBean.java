/*
 * A personal profile where every field is a string, so counts such as operationNum, patientNum and
 * integral must be parsed before any arithmetic.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class PersonalBean implements Serializable {
    private static final long serialVersionUID = 891249700219129098L;
    public String headpic;
    public String name;
    public String section;
    public String status;
    public String domain;
    public String certificateCardid;
    public String certificatePicPath;
    public String operationNum;
    public String patientNum;
    public String introduction;
    public String integral;
    public String title;
    public String ylHospitalHid;
    public String monthIntegral;
    public String cardId;
}
