package org.talvetra.healthdoctor.eventdefine;

/**
 * 筛选手术事件: the patient list switches to the surgery source and reloads.
 */
public class FilterOperateEvent {
}
