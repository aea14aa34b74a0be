package org.talvetra.healthdoctor.eventdefine;

/**
 * 随访刷新事件: a follow-up was handled.
 */
public class FollowUpRefreshEvent {
}
