package org.talvetra.healthdoctor.eventdefine;

/**
 * 刷新待办事件: the to-do list reloads.
 */
public class RefreshTodoEvent {
}
