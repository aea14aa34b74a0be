/*
 * Holds a single public String, newRole, with no other state or behavior.
 */
package org.talvetra.healthdoctor.bean.personal;

/**
 * 切换角色后发出这个事件
 */
public class PowerEvent {
	
	public String newRole;
}
