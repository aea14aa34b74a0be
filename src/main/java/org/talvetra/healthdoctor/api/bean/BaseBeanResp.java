/*
 * Status fields common to response beans: ret_code and err_msg as the server sends them, plus
 * signPrivateKey, each with a chaining setter.
 */
package org.talvetra.healthdoctor.api.bean;

public class BaseBeanResp {

    public String err_msg;
    /**
     * Declared as an int, so an absent ret_code reads as 0 after Gson parsing.
     */
    public int ret_code;
    public String signPrivateKey;

    public String getErr_msg() {
        return err_msg;
    }

    public BaseBeanResp setErr_msg(String err_msg) {
        this.err_msg = err_msg;
        return this;
    }

    public int getRet_code() {
        return ret_code;
    }

    public BaseBeanResp setRet_code(int ret_code) {
        this.ret_code = ret_code;
        return this;
    }

    public String getSignPrivateKey() {
        return signPrivateKey;
    }

    public BaseBeanResp setSignPrivateKey(String signPrivateKey) {
        this.signPrivateKey = signPrivateKey;
        return this;
    }

    /**
     * Lists only err_msg and ret_code; signPrivateKey is left out of the text.
     */
    @Override
    public String toString() {
        return "BaseBeanResp{" +
                "err_msg='" + err_msg + '\'' +
                ", ret_code=" + ret_code +
                '}';
    }
}
