/*
 * Holds three String ids: category, theme and schedule.
 */
package com.selsalor.mr.hug.bean;

public class StarLiveBean {
	/**
	 * Starts as "0" instead of null, so a fresh instance reports "0" until setCategory_id replaces
	 * it, even with null.
	 */
	private String category_id = "0";
	private String theme_id;
	private String schedule_id;

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getTheme_id() {
		return theme_id;
	}

	public void setTheme_id(String theme_id) {
		this.theme_id = theme_id;
	}

	public String getSchedule_id() {
		return schedule_id;
	}

	public void setSchedule_id(String schedule_id) {
		this.schedule_id = schedule_id;
	}

}
