/*
 * Event carrying a single public int index set by its constructor.
 */
package org.talvetra.healthdoctor.eventdefine;

/**
 * 索引事件
 */
public final class IndexEvent {

    public IndexEvent(int index) {
        this.index = index;
    }

    public int index;
}
