/*
 * Holds one uuid string; unlike most beans here, it is not Serializable.
 */
package org.talvetra.healthdoctor.bean;

public class UuidBean {
    public String uuid;
}
