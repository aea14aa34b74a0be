/*
 * Describes one editable template: ID, title, content, a last-operation time as a long, and a
 * display switch, all public.
 */
package org.talvetra.healthdoctor.bean.template;

import java.io.Serializable;

/**
 * 模版列表list
 */
public class EditTemplateListBean implements Serializable{
	private static final long serialVersionUID = 2525684695377127653L;
	/**
     * 模版Id
     */
    public String templateId;
    /**
     * 模版标题
     */
    public String title;
    /**
     * 模版内容
     */
    public String content;
    /**
     * 最后操作 时间
     */
    public long lastOperationTime;
    
    /**
     * Starts as "1" in each instance made with new, so the switch reads "1" unless something else
     * assigns it.
     */
    public String isShow="1";//开关

}
