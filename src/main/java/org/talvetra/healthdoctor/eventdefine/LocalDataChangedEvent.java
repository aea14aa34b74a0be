package org.talvetra.healthdoctor.eventdefine;

/**
 * 本地数据变化事件: the local pictures of a patient file were removed.
 */
public class LocalDataChangedEvent {
}
