/*
 * Wraps a single title string.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class TitleBean implements Serializable {
    private static final long serialVersionUID = -6081780201378494370L;
    public String title;
}
