/*
 * Carries only a template ID as a public String, with a fixed serialVersionUID for serialization.
 */
package org.talvetra.healthdoctor.bean.followup;

import java.io.Serializable;

/**
 * 模板bean
 */
public class TemplateBean implements Serializable{
	   private static final long serialVersionUID = -3434943537724201141L;
	/**
	 * 模板ID
	 */
	 public  String templateId;
}
