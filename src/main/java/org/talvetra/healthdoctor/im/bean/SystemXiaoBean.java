/*
 * Wraps the list of system message entries. Each Unreadids holds a record id and a type string,
 * and SystemXiaoAdapter uses the type to pick the row's icon and label. The list is null until it
 * is set.
 */
package org.talvetra.healthdoctor.im.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 系统消息 list of the system message screen: one Unreadids entry per message.
 */
public class SystemXiaoBean implements Serializable {

    private List<Unreadids> unreadids;

    public List<Unreadids> getUnreadids() {
        return unreadids;
    }

    public void setUnreadids(List<Unreadids> unreadids) {
        this.unreadids = unreadids;
    }

    public static class Unreadids implements Serializable {
        private String recordid;
        private String type;

        public String getRecordid() {
            return recordid;
        }

        public void setRecordid(String recordid) {
            this.recordid = recordid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
