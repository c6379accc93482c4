/*
 * Builds a user row from four Strings passed to its constructor.
 */
package com.selsalor.mr.hug.bean;

public class FansAndFollowBean {
	private String uid;
	private String avator;
	private String username;
	private String has_followed;

	public FansAndFollowBean(String uid, String avator, String username, String has_followed) {
		this.uid = uid;
		this.avator = avator;
		this.username = username;
		this.has_followed = has_followed;
	}

	public String getUid() {
		return uid;
	}

	public String getAvator() {
		return avator;
	}

	public String getUsername() {
		return username;
	}

	public String getHas_followed() {
		return has_followed;
	}

	/**
	 * has_followed is the only field with a setter, so it alone can change after construction;
	 * uid, avator and username stay as passed.
	 */
	public void setHas_followed(String has_followed) {
		this.has_followed = has_followed;
	}
}
