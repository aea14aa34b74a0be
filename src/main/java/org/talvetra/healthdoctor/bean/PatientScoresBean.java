/*
 * One score for a given type; both values are kept as strings, not numbers.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class PatientScoresBean implements Serializable {
    private static final long serialVersionUID = 9113093284109363631L;
    public String type;
    public String score;
}
