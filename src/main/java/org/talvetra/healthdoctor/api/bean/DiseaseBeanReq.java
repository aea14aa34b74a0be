/*
 * Request adding two disease fields, sent under the JSON keys dieasetime and dieasetype.
 */
package org.talvetra.healthdoctor.api.bean;

public class DiseaseBeanReq extends BaseBeanReq{
    public String dieasetime;
    public String dieasetype;

    /**
     * The text also includes the inherited token.
     */
    @Override
    public String toString() {
        return "ZuoXinErBean{" +
                ", dieasetime='" + dieasetime + '\'' +
                ", dieasetype='" + dieasetype + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
