/*
 * Holds a single temporary token string named temptoken.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class TempTokenBean implements Serializable {
    private static final long serialVersionUID = 1576358152889596700L;
    public String temptoken;
}
