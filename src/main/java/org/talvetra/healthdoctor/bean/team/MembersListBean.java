/*
 * Wraps a list of MembersBean entries in one public field so the whole member list can be carried
 * as a Serializable object.
 */
package org.talvetra.healthdoctor.bean.team;

import java.io.Serializable;
import java.util.List;

/**
 * 成员列表对象
 */
public class MembersListBean implements Serializable{
     private static final long serialVersionUID = -1174416009766535362L;

	/**
    * 团队成员列表
    */
    public List<MembersBean> members;
       
}
