package org.talvetra.healthdoctor.eventdefine;

/**
 * 刷新个人中心事件: the personal tab reloads the user info on its next resume.
 */
public class RefreshPersonalEvent {
}
