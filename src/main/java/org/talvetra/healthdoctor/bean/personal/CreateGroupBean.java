/*
 * Pairs a token with a group ID. Both are public fields that also have getters and setters.
 * groupId is typed as Number, so it can hold any numeric subtype.
 */
package org.talvetra.healthdoctor.bean.personal;

import java.io.Serializable;

import org.talvetra.healthdoctor.domainbean.BaseBean;

public class CreateGroupBean extends BaseBean implements Serializable {
    @Override public String toString() {
        // Prints token quoted and groupId unquoted, e.g. token "abc" and groupId 12 give
        // CreateGroupBean{token='abc', groupId=12}.
        return "CreateGroupBean{" + "token='" + token + '\'' + ", groupId=" + groupId + '}';
    }

    public  String token;

    public  Number groupId;

    public  String getToken() {
        return token;
    }

    public  void setToken(String token) {
        this.token = token;
    }

    public Number  getGroupId() {
        return groupId;
    }

    public  void setGroupId(Number  groupId) {
        this.groupId = groupId;
    }
}
