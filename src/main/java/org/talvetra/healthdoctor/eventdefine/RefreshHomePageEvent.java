package org.talvetra.healthdoctor.eventdefine;

/**
 * 刷新首页事件: the home page reloads its news and stats.
 */
public class RefreshHomePageEvent {
}
