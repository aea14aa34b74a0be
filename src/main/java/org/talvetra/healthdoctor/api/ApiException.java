/*
 * Unchecked exception that carries a numeric code beside its message; the code stays 0 until
 * setCode is called.
 */
package org.talvetra.healthdoctor.api;

public class ApiException extends RuntimeException {

    private int Code = 0;

    public ApiException(String message) {
        super(message);
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

}
