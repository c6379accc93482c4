/*
 * Mutable holder for one live entry: user fields, title and links, three counters, a status and
 * two timestamps. Every field is a String written through a plain setter, with nothing validated
 * or converted.
 */
package com.selsalor.mr.hug.bean;

public class LiveOnRoadBeanCom {
	private String uid;
	private String username;
	private String avator;
	private String live_place;
	private String ulive_place;
	private String title;
	private String surface_url;
	/**
	 * The counters are Strings, so incrementing one means parse and write back:
	 * setLike_num(String.valueOf(Integer.parseInt("41") + 1)) stores "42", while null or
	 * non-numeric text throws NumberFormatException.
	 */
	private String share_num;
	private String seen_num;
	private String like_num;
	/**
	 * status is free text, and the setter checks no value.
	 */
	private String status;
	private String created_at;
	/**
	 * created_at and update_at are raw text; nothing here orders them or checks that one follows
	 * the other.
	 */
	private String update_at;
	private String live_id;
	private String live_url;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public String getLive_place() {
		return live_place;
	}

	public void setLive_place(String live_place) {
		this.live_place = live_place;
	}

	public void setUlive_place(String ulive_place) {
		this.ulive_place = ulive_place;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSurface_url() {
		return surface_url;
	}

	public void setSurface_url(String surface_url) {
		this.surface_url = surface_url;
	}

	public String getShare_num() {
		return share_num;
	}

	public void setShare_num(String share_num) {
		this.share_num = share_num;
	}

	public String getSeen_num() {
		return seen_num;
	}

	public void setSeen_num(String seen_num) {
		this.seen_num = seen_num;
	}

	public String getLike_num() {
		return like_num;
	}

	public void setLike_num(String like_num) {
		this.like_num = like_num;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getUpdate_at() {
		return update_at;
	}

	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}

	public String getLive_id() {
		return live_id;
	}

	public void setLive_id(String live_id) {
		this.live_id = live_id;
	}

	public String getLive_url() {
		return live_url;
	}

	public void setLive_url(String live_url) {
		this.live_url = live_url;
	}
}
