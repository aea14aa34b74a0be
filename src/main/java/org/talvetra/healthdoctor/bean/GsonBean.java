/*
 * A generic reply shape: a numeric return code, an error message and an untyped data payload.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class GsonBean implements Serializable {

    private static final long serialVersionUID = 2070708278390952471L;

    public int ret_code;
    public String err_msg;
    public Object data;
}
