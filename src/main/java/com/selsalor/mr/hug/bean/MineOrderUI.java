/*
 * Holds one order row for display as fifteen String fields. The only way to build it is one
 * constructor that sets every field. After that, the setters can change each field on its own.
 */
package com.selsalor.mr.hug.bean;

public class MineOrderUI {


	/**
	 * These are user fields copied into the row, not linked to any other bean.
	 */
	private String avator;
	private String username;
	private String live_place;
	private String uid;
	private String mobile_zone;
	private String mobile;
	private String main_title;
	private String index_img_url;
	/**
	 * The identifiers bid, uid and pid are Strings, so equality checks must use equals.
	 */
	private String bid;
	private String product_time;
	/**
	 * quota and price_final are text. Any sum or comparison needs a parse that can fail on null or
	 * non-numeric values.
	 */
	private String quota;
	private String price_final;
	/**
	 * status and is_comment are kept as raw strings. Code that branches on them must match the
	 * exact text.
	 */
	private String status;
	private String is_comment;
	private String pid;

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getLive_place() {
		return live_place;
	}

	public void setLive_place(String live_place) {
		this.live_place = live_place;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMobile_zone() {
		return mobile_zone;
	}

	public void setMobile_zone(String mobile_zone) {
		this.mobile_zone = mobile_zone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMain_title() {
		return main_title;
	}

	public void setMain_title(String main_title) {
		this.main_title = main_title;
	}

	public String getIndex_img_url() {
		return index_img_url;
	}

	public void setIndex_img_url(String index_img_url) {
		this.index_img_url = index_img_url;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getProduct_time() {
		return product_time;
	}

	public void setProduct_time(String product_time) {
		this.product_time = product_time;
	}

	public String getQuota() {
		return quota;
	}

	public void setQuota(String quota) {
		this.quota = quota;
	}

	public String getPrice_final() {
		return price_final;
	}

	public void setPrice_final(String price_final) {
		this.price_final = price_final;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIs_comment() {
		return is_comment;
	}

	public void setIs_comment(String is_comment) {
		this.is_comment = is_comment;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * The arguments go in declaration order. Every parameter is a String, so two arguments placed
	 * in the wrong order still compile and silently land in the wrong fields. There is no
	 * no-argument constructor, so a tool that needs one cannot create this class.
	 */
	public MineOrderUI(String avator,String username,String live_place,String uid,String mobile_zone,
					   String mobile,String main_title,String index_img_url,String bid,String product_time,
					   String quota,String price_final,String status,String is_comment,String pid){
		this.avator = avator;
		this.username = username;
		this.live_place = live_place;
		this.uid = uid;
		this.mobile_zone = mobile_zone;
		this.mobile = mobile;
		this.main_title = main_title;
		this.index_img_url = index_img_url;
		this.bid = bid;
		this.product_time = product_time;
		this.quota = quota;
		this.price_final = price_final;
		this.status = status;
		this.is_comment = is_comment;
		this.pid = pid;
	}


}
