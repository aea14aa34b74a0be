/*
 * Request bean for an info update, holding five public profile text fields.
 */
package org.talvetra.healthdoctor.api.bean;

public class UpdateInfoBeanReq extends BaseBeanReq
{

    public String domain;
    public String name;
    public String section;
    public String introduction;
    public String title;


}
