package org.talvetra.healthdoctor.api.bean;

import java.io.Serializable;
import java.util.List;

public class PriDocUnReadMsgBeanResp extends BaseBeanResp implements Serializable{

    public Data data;

    @Override
    public String toString() {
        return "PriDocUnReadMsgBeanResp{" +
                "data=" + data +
                '}';
    }

    /**
     * Static nested classes, so Gson and callers can create them without an outer instance.
     */
    public static class Data {

        /**
         * Null when the array is absent, and an empty list for an empty array.
         */
        public List<PrivateDoctorMessagesBean> privateDoctorMessages;
        @Override
        public String toString() {
            return "Data{" +
                    "privateDoctorMessages=" + privateDoctorMessages +
                    '}';
        }

        public static class PrivateDoctorMessagesBean {
            public String lastTime;
            public String patientCardid;
            public String patientHeadpic;
            public String patientId;
            public String patientName;
            public String teamId;
            public String recordId;
            public String currentStatus;

            /**
             * Leaves out recordId and currentStatus, and prints patientCardid without quotes.
             */
            @Override
            public String toString() {
                return "PrivateDoctorMessagesBean{" +
                        "lastTime='" + lastTime + '\'' +
                        ", patientCardid=" + patientCardid +
                        ", patientHeadpic='" + patientHeadpic + '\'' +
                        ", patientId='" + patientId + '\'' +
                        ", patientName='" + patientName + '\'' +
                        ", teamId='" + teamId + '\'' +
                        '}';
            }
        }
    }
}
