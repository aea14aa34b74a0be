/*
 * Response whose data is a plain string; toString labels it RemovePicBeanResp.
 */
package org.talvetra.healthdoctor.api.bean;

public class NewRemovePicBeanResp extends BaseBeanResp {

    public String data;

    @Override
    public String toString() {
        return "RemovePicBeanResp{" +
                "data='" + data + '\'' +
                '}';
    }
}
