package org.talvetra.healthdoctor.eventdefine;

/**
 * 显示病例事件: "my cases" on the personal tab shows the patient list's surgery cases,
 * so it is a FilterOperateEvent for the patient list.
 */
public class ShowCasesEvent extends FilterOperateEvent {
}
