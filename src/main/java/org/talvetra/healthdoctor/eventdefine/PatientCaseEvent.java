/*
 * Event carrying a case id; the constructor always sets eventType to 6, which toString prints
 * after the id.
 */
package org.talvetra.healthdoctor.eventdefine;

public final class PatientCaseEvent {

    public PatientCaseEvent(int caseId) {
        this.caseId = caseId;
        this.eventType = 6;
    }

    public int caseId;
    public int eventType;

    @Override
    public String toString() {
        return "PatientCaseEvent:{" + caseId + "," + eventType +"}";
    }
}
