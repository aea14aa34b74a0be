/*
 * A material name with an integer sum; unlike most beans here, it is not Serializable.
 */
package org.talvetra.healthdoctor.bean;

public class MaterialNameBean {
    public int sum;
    public String material;
}
