/*
 * Response envelope that every typed response extends; subclasses add a data field. Setters return
 * this for chaining.
 */
package com.netease.nim.uikit.api.bean;

public class BaseBeanResp {
    // err_msg string  返回值文字描述
    public String err_msg;

    // ret_code integer   Y 返回码:0 - 正常 1008 - 缺少参数 2000 - 时间戳过⻓耗 2001 - 签名错误 2002 - 访问密钥失败 2003 - token 验证失败 2004 - 接⼝访问权限接口⻆角⾊不符
    public int ret_code;

    /**
     * Separate from the field of the same name inside Register2Resp.Data.
     */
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
     * Prints only err_msg and ret_code; signPrivateKey is left out.
     */
    @Override
    public String toString() {
        return "BaseBeanResp{" +
                "err_msg='" + err_msg + '\'' +
                ", ret_code=" + ret_code +
                '}';
    }
}
