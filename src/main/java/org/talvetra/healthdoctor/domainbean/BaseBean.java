/*
 * Holds the status fields shared by the beans that extend it: an error message, a numeric return
 * code and a raw data string, each with a getter and a setter.
 */
package org.talvetra.healthdoctor.domainbean;

public class BaseBean {

    /**
     * err_msg : string
     * ret_code : 0
     */
    /**
     * 错误信息
     */
    protected String err_msg;
    /**
     * 错误代码
     */
    protected int ret_code;
    /**
     * data is kept as an unparsed String and stays null until set. ret_code, being a primitive
     * int, reads 0 when never assigned.
     */
    protected String data;

    public  void setData(String data){
        this.data = data;
    }
    public String getData(){
        return data;
    }
    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public int getRet_code() {
        return ret_code;
    }

    @Override
    public String toString() {
        // data is printed in quotes, so an unset value shows as data='null'.
        return "BaseBean{" +
                "err_msg='" + err_msg + '\'' +
                ", ret_code=" + ret_code +
                ", data='" + data + '\'' +
                '}';
    }
}
