/*
 * Nested lists: ws holds WS items, each with a cw list of CW, which hold a string w.
 */
package org.talvetra.healthdoctor.patientcase.bean;

import java.util.ArrayList;

public class VoiceBean {
    public ArrayList<WS> ws ;

    public class WS{
        public ArrayList<CW> cw ;
    }

    public class CW {
        public String w ;
    }
}
