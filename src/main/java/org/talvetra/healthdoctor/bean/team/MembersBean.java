/*
 * Holds one team member's profile as public Strings for Java serialization, with no accessors or
 * checks. It has the same field names as checkTeamMembersBean's nested membersBean but no
 * ordering.
 */
package org.talvetra.healthdoctor.bean.team;

import java.io.Serializable;

/**
 * 成员信息
 */
public class  MembersBean implements Serializable {

	private static final long serialVersionUID = 5459885619894139281L;
	/**
     *团队中成员头像
     */
    public  String doctorHeadpic;
    /**
     *团队中成员姓名
     */
    public  String doctorName;
    /**
     *团队中成员Id
     */
    public  String doctorId;
    /**
     *团队中成员医院名称
     */
    public  String doctorHospitalName;
   /**
    * 团队中成员科室
    */
   public  String doctorSection;
   /**
    * 团队中成员管理员标识表示（1是管理员）
    */
   public  String isAdmin;
   /**
    * 用于区分普通用户与虚拟用户
    */
   public String role;
}
