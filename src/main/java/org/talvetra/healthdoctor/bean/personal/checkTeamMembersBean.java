/*
 * Holds a team's group ID, a token and its member list. The members use the nested membersBean
 * type, which is Comparable. The ordering is based only on isAdmin, so sorting the list puts
 * higher isAdmin values first. All fields are public and also have getters and setters. toString
 * prints the list through each member's own toString.
 */
package org.talvetra.healthdoctor.bean.personal;

import java.io.Serializable;
import java.util.List;

import org.talvetra.healthdoctor.domainbean.BaseBean;

public class checkTeamMembersBean extends BaseBean implements Serializable {

    /**
     * The accessor pair is spelled Groupid with a lowercase i, but it reads and writes the groupId
     * field; toString also labels it groupid.
     */
    public String getGroupid() {
        return groupId;
    }

    public void setGroupid(String groupid) {
        this.groupId = groupid;
    }

    public String groupId;

    public String token;

    public List<membersBean> members;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the list itself, not a copy, so sorting or editing it in place changes this bean.
     */
    public List<membersBean> getMembers() {
        return members;
    }

    public void setMembers(List<membersBean> members) {
        this.members = members;
    }

    @Override public String toString() {
        return "checkTeamMembersBean{"
                + "groupid='"
                + groupId
                + '\''
                + ", token='"
                + token
                + '\''
                + ", members="
                + members
                + '}';
    }

    /**
     * Non-static inner class, so creating one in Java code needs an enclosing checkTeamMembersBean
     * instance. Its natural order comes from isAdmin alone, so two members with equal isAdmin
     * compare as 0 even when every other field differs.
     */
    public class membersBean implements Comparable<membersBean> {

        public String doctorHeadpic;

        public String doctorHospitalName;

        public String doctorId;

        public String doctorName;

        public String doctorSection;

        public String isAdmin;

        /**
         * Private, unlike the other fields, so it can only be reached through getRole and setRole;
         * toString does not print it.
         */
        private String role;

        /**
         * 0表示普通，1表示虚拟，2表示管理员
         */
        @Override public int compareTo(membersBean another) {

            // Negates String.compareTo on isAdmin, which gives descending lexicographic order. For
            // example, "1".compareTo("0") is 1, negated to -1, so a member with "1" sorts before
            // one with "0". The comparison is by characters, not numbers, so multi-digit values
            // would order by their first differing character. Both members must have a non-null
            // isAdmin, because compareTo is called on this.isAdmin and is passed another.isAdmin.
            return -this.isAdmin.compareTo(another.isAdmin);
        }

        public String getDoctorHeadpic() {
            return doctorHeadpic;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setDoctorHeadpic(String doctorHeadpic) {
            this.doctorHeadpic = doctorHeadpic;
        }

        public String getDoctorHospitalName() {
            return doctorHospitalName;
        }

        public void setDoctorHospitalName(String doctorHospitalName) {
            this.doctorHospitalName = doctorHospitalName;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getDoctorSection() {
            return doctorSection;
        }

        public void setDoctorSection(String doctorSection) {
            this.doctorSection = doctorSection;
        }

        public String getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(String isAdmin) {
            this.isAdmin = isAdmin;
        }

        @Override public String toString() {
            return "membersBean{"
                    + "doctorHeadpic='"
                    + doctorHeadpic
                    + '\''
                    + ", doctorHospitalName='"
                    + doctorHospitalName
                    + '\''
                    + ", doctorId='"
                    + doctorId
                    + '\''
                    + ", doctorName='"
                    + doctorName
                    + '\''
                    + ", doctorSection='"
                    + doctorSection
                    + '\''
                    + ", isAdmin='"
                    + isAdmin
                    + '\''
                    + '}';
        }
    }
}
