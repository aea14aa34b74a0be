package org.talvetra.healthdoctor.eventdefine;

/**
 * 新消息事件: IM messages arrived (posted by the incoming-message observer).
 */
public class NewMessageEvent {
}
