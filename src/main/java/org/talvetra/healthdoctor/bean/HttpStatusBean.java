/*
 * A common reply status: an integer return code with its error message text.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

/**
 * 通用返回码
 */
public class HttpStatusBean implements Serializable {
    private static final long serialVersionUID = -7478672328087760984L;
    public int ret_code;
    public String err_msg;
}
