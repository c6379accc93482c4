/*
 * A mutable flat record with a getter and a setter for each of its 21 String fields.
 * MineProfileBean.DataBean has every one of these fields, also as strings, so values copy across
 * without conversion. UserInfoBean.DataBean holds gender and is_hug as ints, which need
 * String.valueOf before they can be stored here. No setter validates or trims, so null and empty
 * values pass through unchanged, and unset fields read null.
 */
package com.selsalor.mr.hug.bean;

public class UserInfoSetBean {
	private String city;
	/**
	 * Each id is paired with a name (city and city_id, country and country_id, province and
	 * province_id), but nothing keeps a pair consistent. Setting one leaves the other as it was,
	 * so update both together.
	 */
	private String city_id;
	private String country;
	private String country_id;
	private String province;
	private String province_id;
	private String email;
	private String gender;
	/**
	 * Likewise independent of gender: changing one never changes the other.
	 */
	private String gender_desc;
	private String introduction;
	private String is_hug;
	private String live_year;
	private String live_place;
	private String mobile;
	private String mobile_zone;
	private String profession;
	private String qq;
	private String weibo;
	private String weixin;
	private String realname;
	private String username;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountry_id() {
		return country_id;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGender_desc() {
		return gender_desc;
	}

	public void setGender_desc(String gender_desc) {
		this.gender_desc = gender_desc;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getIs_hug() {
		return is_hug;
	}

	public void setIs_hug(String is_hug) {
		this.is_hug = is_hug;
	}

	public String getLive_year() {
		return live_year;
	}

	public void setLive_year(String live_year) {
		this.live_year = live_year;
	}

	public String getLive_place() {
		return live_place;
	}

	public void setLive_place(String live_place) {
		this.live_place = live_place;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile_zone() {
		return mobile_zone;
	}

	public void setMobile_zone(String mobile_zone) {
		this.mobile_zone = mobile_zone;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWeibo() {
		return weibo;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
