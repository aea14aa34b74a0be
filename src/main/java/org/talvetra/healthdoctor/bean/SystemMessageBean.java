/*
 * One system message with time, content, type and record id; clickable is 0 when the message can
 * be clicked and 1 when it cannot.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class SystemMessageBean implements Serializable {
    private static final long serialVersionUID = -8042178005199202830L;
    public String time;
    public String content;
    public String clickable;//0可以点击1不能点击
    public String type;
    public String recordId;
}
