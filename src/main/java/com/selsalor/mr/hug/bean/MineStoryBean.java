/*
 * A mutable flat record with a getter and a setter for every field, so callers can build and edit
 * it directly, unlike the read-only reply holders in this package. The three int fields default to
 * 0 and the strings to null.
 */
package com.selsalor.mr.hug.bean;

public class MineStoryBean {
	private String description;
	private String img_url;
	private String uid;
	private String introduction;
	private int detail_id;
	private int detail_num;
	/**
	 * Stored as given, since no setter checks ranges or compares index with detail_num.
	 */
	private int index;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public int getDetail_id() {
		return detail_id;
	}

	public void setDetail_id(int detail_id) {
		this.detail_id = detail_id;
	}

	public int getDetail_num() {
		return detail_num;
	}

	public void setDetail_num(int detail_num) {
		this.detail_num = detail_num;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
