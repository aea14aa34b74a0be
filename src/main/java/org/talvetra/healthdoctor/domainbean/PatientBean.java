package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;

/**
 * The patient returned by sync/add_patient.do.
 */
public class PatientBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String cardId;

    private String name;

    private String phoneNum;

    private String headpic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

}
