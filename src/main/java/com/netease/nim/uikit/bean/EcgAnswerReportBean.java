/*
 * Holds whether an ECG measurement was answered, plus its measure time and a list of picture URI
 * strings; toString prints the nested bean in Object's default form.
 */
package com.netease.nim.uikit.bean;

import java.util.List;

public class EcgAnswerReportBean {

    public boolean isAnswer;
    public MeasureDetailMessageBean measureDetailMessage;
    public static class MeasureDetailMessageBean {

        public String measureTime ;
        public List<String> measurePicUriList ;

    }

    @Override
    public String toString() {
        return "EcgAnswerReportBean{" +
                "isAnswer=" + isAnswer +
                ", measureDetailMessage=" + measureDetailMessage +
                '}';
    }
}
