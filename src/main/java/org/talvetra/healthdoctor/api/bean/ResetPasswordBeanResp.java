/*
 * Response for a password reset, which adds a single string payload, data, to what BaseBeanResp
 * carries.
 */
package org.talvetra.healthdoctor.api.bean;

public class ResetPasswordBeanResp extends BaseBeanResp
{

    public String data;

}
