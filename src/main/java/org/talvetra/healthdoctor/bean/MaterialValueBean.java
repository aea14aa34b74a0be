/*
 * Holds one value string for a material id within the record named by idylRecord.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class MaterialValueBean implements Serializable {
    private static final long serialVersionUID = 4165360924020939462L;
    public String materialId;
    public String idylRecord;
    public String value;
}
