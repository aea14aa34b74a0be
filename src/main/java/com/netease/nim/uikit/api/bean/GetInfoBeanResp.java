/*
 * Profile response whose Data supplies the fields that savePersonalInfo copies into the preference
 * file.
 */
package com.netease.nim.uikit.api.bean;

public class GetInfoBeanResp extends BaseBeanResp {

    /*
    * data object 返回数据
    * */
    public Data data;

    public static class Data {
        /*
        * name string 用户姓名
        * */
        public String name;

        /*
        * headpic string 头像
        * */
        public String headpic;

        /**
         * None of these five fields are stored by savePersonalInfo; they exist only on the parsed
         * response.
         */
        public String certificateCardid;
        public String patientNum;
        public String operationNum;
        public String integral;
        public String monthIntegral;
        /*
        * cardId string 医生编号
        *
        * */
        public String cardId;
        public String certificatePicPath;
        public String domain;
        public String introduction;
        public String section;
        public String status;
        public String title;
        public String ylHospitalHid;
    }
}
