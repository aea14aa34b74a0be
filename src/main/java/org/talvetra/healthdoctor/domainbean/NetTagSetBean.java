/*
 * Holds the list of tags returned by the tag-list request.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tag list of user_info/list_tags.do.
 */
public class NetTagSetBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set, not an empty list; the getter returns this same list object.
     */
    private ArrayList<TagBean> tags;

    public ArrayList<TagBean> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagBean> tags) {
        this.tags = tags;
    }

}
