package org.talvetra.healthdoctor.eventdefine;

/**
 * 病程上传事件: an edited patient file was uploaded and its local pictures removed,
 * so the patient file list drops its local rows.
 */
public class PatientFileUploadedEvent extends LocalDataChangedEvent {
}
