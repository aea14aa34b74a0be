/*
 * Holds one follow-up reply template's ID, title and content as public String fields, with a fixed
 * serialVersionUID for Java serialization.
 */
package org.talvetra.healthdoctor.bean.followup;

import java.io.Serializable;

/**
 * 回复列表bean
 */
public class FollowUpReplyListBean implements Serializable{
	   private static final long serialVersionUID = -6210575624442266864L;
	/**
	 * 模板ID
	 */
    public  String templateId;
    public  String title;
    public  String content;
    
}
