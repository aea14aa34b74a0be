/*
 * Unchecked exception carrying a server return code alongside its message; the code stays 0 until
 * setCode is called.
 */
package com.netease.nim.uikit.api;

public class ApiException extends RuntimeException {
    private int Code = 0;

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public int getCode(){
        return Code;
    }

    public void setCode(int returnCode){
        this.Code = returnCode;
    }

}
