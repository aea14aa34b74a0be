// Stand-in for a class of the NetEase IM UI kit (not servable here): the EventBus event by which the
// kit asks the app to open a patient's page (module/service/NotifyService receives it).
package com.netease.nim.uikit.model;

public class IMEvent {
    private final String patientId;

    public IMEvent(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientId() {
        return patientId;
    }
}
