package org.talvetra.healthdoctor.eventdefine;

/**
 * 数值事件
 */
public final class ValueEvent {
    //一个数值
    public int value;
}
