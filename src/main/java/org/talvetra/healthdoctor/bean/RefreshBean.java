/*
 * Carries an update message with a description, a status and a link, and prints itself readably
 * through nested toString calls.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class RefreshBean implements Serializable {
    public UpdateMessage updateMessage;

    /**
     * This is a non-static inner class, so each instance refers to its RefreshBean, and Java
     * serialization writes that outer object too.
     */
    public class UpdateMessage implements Serializable {
        public String updateDescrip;
        public String updateStatus;
        public String updateUrl;

        @Override
        public String toString() {
            return "UpdateMessage{" +
                    "updateDescrip='" + updateDescrip + '\'' +
                    ", updateStatus='" + updateStatus + '\'' +
                    ", updateUrl='" + updateUrl + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "RefreshBean{" +
                "updateMessage=" + updateMessage +
                '}';
    }
}
