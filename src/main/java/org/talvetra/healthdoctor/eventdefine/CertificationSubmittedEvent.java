package org.talvetra.healthdoctor.eventdefine;

/**
 * 认证提交事件: the certification was sent, so the personal tab (which shows its state)
 * refreshes.
 */
public class CertificationSubmittedEvent extends RefreshPersonalEvent {
}
