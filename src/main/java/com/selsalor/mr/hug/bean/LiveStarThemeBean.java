/*
 * Mutable, serializable holder for one theme, with String fields written through plain setters.
 */
package com.selsalor.mr.hug.bean;

import java.io.Serializable;

/**
 * Java derives the serialization id from the class shape here, so adding, removing or retyping a
 * field changes it, and instances serialized earlier then fail with InvalidClassException.
 */
public class LiveStarThemeBean implements Serializable {
	private String theme_title;
	private String theme_id;
	private String surface_url;
	private String has_started;
	private String end_time;
	private String desc;
	private String weight;

	public String getTheme_title() {
		return theme_title;
	}

	public void setTheme_title(String theme_title) {
		this.theme_title = theme_title;
	}

	public String getTheme_id() {
		return theme_id;
	}

	public void setTheme_id(String theme_id) {
		this.theme_id = theme_id;
	}

	public String getSurface_url() {
		return surface_url;
	}

	public void setSurface_url(String surface_url) {
		this.surface_url = surface_url;
	}

	public String getHas_started() {
		return has_started;
	}

	public void setHas_started(String has_started) {
		this.has_started = has_started;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
