/*
 * Carries one token string, which its field comment describes as a six-digit random key.
 */
package org.talvetra.healthdoctor.bean;

public class ForgetPwdBean {
    public String token;//上传数据密钥六位随机数
}
