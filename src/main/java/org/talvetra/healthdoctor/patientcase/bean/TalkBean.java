package org.talvetra.healthdoctor.patientcase.bean;

import java.io.Serializable;

/**
 * A note of the patient file screen; the screen only keeps a list of them.
 */
public class TalkBean implements Serializable {
    private static final long serialVersionUID = 1L;

}
