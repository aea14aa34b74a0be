package org.talvetra.healthdoctor.eventdefine;

/**
 * 电话问诊接受事件: the doctor accepted a phone consultation.
 */
public class PhoneInquiryAcceptedEvent {
}
