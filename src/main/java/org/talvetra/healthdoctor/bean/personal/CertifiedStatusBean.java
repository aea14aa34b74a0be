/*
 * Holds a doctor's certification profile: identity, hospital, points and counts, all as Strings.
 * Every field is public and also has a plain getter and setter, so callers can read either way.
 * getHeadpic is the only accessor that alters what it returns. It substitutes a default image
 * path, so reading the headpic field directly and calling the getter can give different results.
 */
package org.talvetra.healthdoctor.bean.personal;

import java.io.Serializable;

import org.talvetra.healthdoctor.domainbean.BaseBean;

public class CertifiedStatusBean extends BaseBean implements Serializable {
    @Override public String toString() {
        // Builds a one-line dump of every field in a fixed order, each wrapped in single quotes; a
        // null field prints as the text null, e.g. name null gives ", name='null'".
        return "CertifiedStatusBean{"
                + "token='"
                + token
                + '\''
                + ", cardId='"
                + cardId
                + '\''
                + ", certificatePicPath='"
                + certificatePicPath
                + '\''
                + ", domain='"
                + domain
                + '\''
                + ", headpic='"
                + headpic
                + '\''
                + ", introduction='"
                + introduction
                + '\''
                + ", name='"
                + name
                + '\''
                + ", status='"
                + status
                + '\''
                + ", title='"
                + title
                + '\''
                + ", ylHospitalHid='"
                + ylHospitalHid
                + '\''
                + ", monthIntegral='"
                + monthIntegral
                + '\''
                + ", integral='"
                + integral
                + '\''
                + ", patientNum='"
                + patientNum
                + '\''
                + ", operationNum='"
                + operationNum
                + '\''
                + '}';
    }

    public String token;

    public String cardId;

    public String certificatePicPath;

    public String domain;

    /**
     * May be null or empty; callers that read this field directly get that raw value instead of
     * the default path that getHeadpic supplies.
     */
    public String headpic;

    public String introduction;

    public String name;

    public String status;

    public String title;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCertificatePicPath() {
        return certificatePicPath;
    }

    public void setCertificatePicPath(String certificatePicPath) {
        this.certificatePicPath = certificatePicPath;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Returns the fixed default path whenever the stored value is null or the empty string, e.g.
     * headpic "" yields "/upload/headpic/defaultheadpic.png". The null check comes first so equals
     * is never called on null. The field itself is left unchanged.
     */
    public String getHeadpic() {
        if (headpic == null || headpic.equals("")) return "/upload/headpic/defaultheadpic.png";

        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYlHospitalHid() {
        return ylHospitalHid;
    }

    public void setYlHospitalHid(String ylHospitalHid) {
        this.ylHospitalHid = ylHospitalHid;
    }

    /**
     * Public fields declared below the accessors; Java does not care about member order, so these
     * work with the getters above.
     */
    public String ylHospitalHid;

    public String monthIntegral;

    public String integral;

    public String patientNum;

    public String operationNum;

    public String getMonthIntegral() {
        return monthIntegral;
    }

    public void setMonthIntegral(String monthIntegral) {
        this.monthIntegral = monthIntegral;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getPatientNum() {
        return patientNum;
    }

    public void setPatientNum(String patientNum) {
        this.patientNum = patientNum;
    }

    public String getOperationNum() {
        return operationNum;
    }

    public void setOperationNum(String operationNum) {
        this.operationNum = operationNum;
    }
}
