/*
 * Records the outcome of a login, a success flag and failure text, on top of the BaseBean status
 * fields.
 */
package org.talvetra.healthdoctor.domainbean;

public class LoginBean extends BaseBean{
    /**
     * isLogin is false until setIslogin(true) is called, so a fresh bean reads as not logged in.
     */
    private boolean isLogin ;
    private String loginfailRes ;
    private String cookie;

    public LoginBean(){
        super.err_msg = null;
    }
    public void setIslogin(boolean islogin){
        isLogin = islogin;
    }
    public boolean getIslogin(){
        return isLogin;
    }

    public void setLoginfailRes(String failRes){
        loginfailRes = failRes;
    }
    public String getLoginfailRes(){
        return  loginfailRes;
    }
}
