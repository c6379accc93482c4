/*
 * Holds account values as Strings: phpsessid, mobile zone and number with a zone description, uid,
 * user name and is_hug; every accessor reads or overwrites one field with no checking.
 */
package com.selsalor.mr.hug.bean;

public class SharedPreferencesBean {
	private String phpsessid;
	private String mobile_zone;// 区号
	private String mobile; // 手机号
	private String mobile_zone_desc;
	private String uid;
	private String user_name;
	/**
	 * Text rather than a boolean; callers compare its exact string value, and null means it was
	 * never set.
	 */
	private String is_hug;
	
	

	public String getIs_hug() {
		return is_hug;
	}

	public void setIs_hug(String is_hug) {
		this.is_hug = is_hug;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getPhpsessid() {
		return phpsessid;
	}

	public void setPhpsessid(String phpsessid) {
		this.phpsessid = phpsessid;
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

	public String getMobile_zone_desc() {
		return mobile_zone_desc;
	}

	public void setMobile_zone_desc(String mobile_zone_desc) {
		this.mobile_zone_desc = mobile_zone_desc;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
