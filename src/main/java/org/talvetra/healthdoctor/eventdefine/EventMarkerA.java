package org.talvetra.healthdoctor.eventdefine;

/**
 * 事件标识A，仅用于区分事件和注册对应事件的方法.
 */
public final class EventMarkerA {
}
