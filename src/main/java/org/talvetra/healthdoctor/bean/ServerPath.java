/*
 * Holds the server address returned in the field server_path.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class ServerPath implements Serializable {
    public String server_path;//服务器地址
}
