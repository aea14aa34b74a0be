package org.talvetra.healthdoctor.eventdefine;

/**
 * 角标事件: module and commandId say which badge to refresh (module 1, command 2: new messages).
 */
public final class BadgeEvent {

    public int module;
    public int commandId;

    public BadgeEvent(int module, int commandId) {
        this.module = module;
        this.commandId = commandId;
    }
}
