package org.talvetra.healthdoctor.eventdefine;

/**
 * 积分变化事件: the points changed, so the personal tab (which shows them) refreshes.
 */
public class IntegralChangedEvent extends RefreshPersonalEvent {
}
