/*
 * Response whose data holds fifteen profile fields, all typed String. Count-like fields such as
 * patientNum and integral are strings too, so any numeric use needs parsing by the caller.
 */
package org.talvetra.healthdoctor.api.bean;

public class GetInfoBeanResp extends BaseBeanResp {

    public Data data;

    public static class Data {
        public String cardId;
        public String certificateCardid;
        public String certificatePicPath;
        public String domain;
        public String headpic;
        public String integral;
        public String introduction;
        public String monthIntegral;
        public String name;
        public String operationNum;
        public String patientNum;
        public String section;
        public String status;
        public String title;
        public String ylHospitalHid;
    }
}
