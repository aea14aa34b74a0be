package org.talvetra.healthdoctor.eventdefine;

/**
 * 事件标识
 */
public final class EventMarkerB {

}
