package com.briroro.healthdoctor.common.messaging;

/**
 * A part of the data that DataManager holds: reload() fetches it again, clear() resets it.
 */
public abstract class BaseMessage {

    public abstract void reload();

    public abstract void clear();
}
