/*
 * Holds a token and a list of group summaries, on top of the BaseBean status fields. Each
 * GroupMessages entry describes one group: the admin's name and picture, the group id, a member
 * count and an admin flag. Fields are public and also have accessors, so they can be read either
 * way. toString does not append BaseBean's text, so err_msg and ret_code do not appear in its
 * output.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyTeamBean extends BaseBean implements  Serializable {


    /**
     * token : string
     * groupMessages : [{"groupId":0,"adminName":"string","adminHeadPic":"string","groupNumber":0}]
     */

    public String token;
    /**
     * The list is null until set. The getter returns this same list, so edits made by a caller
     * change the bean.
     */
    public ArrayList<GroupMessages> groupMessages;

    public ArrayList<GroupMessages> getGroupMessages() {
        return groupMessages;
    }

    public void setGroupMessages(ArrayList<GroupMessages> groupMessages) {
        this.groupMessages = groupMessages;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "MyTeamBean{" +
                "token='" + token + '\'' +
                ", groupMessages=" + groupMessages +
                '}';
    }

    /**
     * GroupMessages is a non-static inner class, so each instance holds a reference to an
     * enclosing MyTeamBean and must be created through one, as outer.new GroupMessages().
     * Java-serializing an entry also writes that enclosing bean.
     */
    public  class GroupMessages implements Serializable {
        /**
         * groupId : 0
         * adminName : string
         * adminHeadPic : string
         * groupNumber : 0
         */

        public String adminName; //名字
        /**
         * groupId and groupNumber are typed as Number, so callers read them with intValue() or
         * longValue(). The concrete subclass is whatever was assigned.
         */
        public Number groupId;//群组id
        public String adminHeadPic;//头像
        public Number groupNumber;//群聊人数
        /**
         * Comparing with "1".equals(isAdmin) handles a null value without throwing.
         */
        public  String isAdmin;//非管理员是0，管理员是1

        public String getAdminName() {
            return adminName;
        }

        public void setAdminName(String adminName) {
            this.adminName = adminName;
        }

        public Number getGroupId() {
            return groupId;
        }

        public void setGroupId(Number groupId) {
            this.groupId = groupId;
        }

        public String getAdminHeadPic() {
            return adminHeadPic;
        }

        public void setAdminHeadPic(String adminHeadPic) {
            this.adminHeadPic = adminHeadPic;
        }

        public Number getGroupNumber() {
            return groupNumber;
        }

        public void setGroupNumber(Number groupNumber) {
            this.groupNumber = groupNumber;
        }

        public String getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(String isAdmin) {
            this.isAdmin = isAdmin;
        }

        @Override
        public String toString() {
            // A null groupId or groupNumber prints as null without quotes, while the string fields
            // appear inside quotes.
            return "GroupMessages{" +
                    "adminName='" + adminName + '\'' +
                    ", groupId=" + groupId +
                    ", adminHeadPic='" + adminHeadPic + '\'' +
                    ", groupNumber=" + groupNumber +
                    ", isAdmin='" + isAdmin + '\'' +
                    '}';
        }
    }
}
