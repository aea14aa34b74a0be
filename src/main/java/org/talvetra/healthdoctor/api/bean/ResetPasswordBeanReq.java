/*
 * Request bean for a password reset that carries the old password, a verification value and the
 * new password; its setters return this so that calls can be chained.
 */
package org.talvetra.healthdoctor.api.bean;

public class ResetPasswordBeanReq extends BaseBeanReq
{

    public String oldPassword;
    public String verification;
    public String password;

    public String getVerification()
    {
        return verification;
    }

    public ResetPasswordBeanReq setVerification(String verification)
    {
        this.verification = verification;
        return this;
    }

    public String getPassword()
    {
        return password;
    }

    public ResetPasswordBeanReq setPassword(String password)
    {
        this.password = password;
        return this;
    }

}
