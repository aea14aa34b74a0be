package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

/**
 * One cell of the tag grid (widget/TagLayout): its text, the server tag id and type, and whether it is picked.
 */
public class TagLayoutBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String tag;

    private String type;

    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public TagLayoutBean() {
    }

    public TagLayoutBean(String tag) {
        this.tag = tag;
    }

}
