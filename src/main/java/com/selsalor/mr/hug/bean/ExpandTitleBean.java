/*
 * A serializable holder for a single activity title, built empty or from the title string.
 */
package com.selsalor.mr.hug.bean;

import java.io.Serializable;

public class ExpandTitleBean implements Serializable{
	/**
	 * The fixed UID keeps serialized instances readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -7764392987117357287L;

	public ExpandTitleBean(){
	}
	/** 活动标题 */
	private String actTitle;
	public ExpandTitleBean(String actTitle) {
		this.actTitle = actTitle;
	}
	@Override
	public String toString() {
		return "ExpandTitleBean [actTitle=" + actTitle + "]";
	}

	public String getActTitle() {
		return actTitle;
	}

	public void setActTitle(String actTitle) {
		this.actTitle = actTitle;
	}
	
	
}
