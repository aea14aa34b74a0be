/*
 * Holds one token, which its comment describes as a six-digit random upload key.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class TokenBean implements Serializable {
    private static final long serialVersionUID = -8496491452422389116L;
    public String token;//上传数据密钥六位随机数
}
