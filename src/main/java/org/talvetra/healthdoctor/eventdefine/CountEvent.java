/*
 * Event object carrying a single public int count, default zero.
 */
package org.talvetra.healthdoctor.eventdefine;

/**
 * 计数事件
 */
public final class CountEvent {
    public int count;
}
