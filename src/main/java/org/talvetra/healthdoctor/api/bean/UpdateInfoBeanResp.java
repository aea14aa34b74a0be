/*
 * Response for an info update; its nested Data holds the same five profile fields that
 * UpdateInfoBeanReq declares, under the same names.
 */
package org.talvetra.healthdoctor.api.bean;

public class UpdateInfoBeanResp extends BaseBeanResp
{

    public static class Data
    {
        public String domain;
        public String introduction;
        public String name;
        public String section;
        public String title;
    }

    public Data data;


}
