/*
 * Moves the user's profile form between three shapes: preferences, a server profile DataBean and a
 * UserInfoSetBean. getUserInfoShareBean and getQuestData each build a bean whose 21 fields are
 * never null. setShared writes such a bean back under the same keys, so a bean from getQuestData
 * can be stored with setShared and read back with getUserInfoShareBean.
 */
package com.selsalor.mr.hug.util;

import android.content.SharedPreferences;

import com.selsalor.mr.hug.bean.MineProfileBean;
import com.selsalor.mr.hug.bean.UserInfoSetBean;

/** The "myInfo" preferences (the user's own profile form) as a UserInfoSetBean. */
public class SharedPreferencesUtils {

	/**
	 * Each missing key reads as an empty string, so a form that was never saved yields a bean of
	 * empty fields rather than nulls.
	 */
	public static UserInfoSetBean getUserInfoShareBean(SharedPreferences sp) {
		UserInfoSetBean b = new UserInfoSetBean();
		// These keys must match the ones setShared writes; renaming only one side loses that field
		// on the next read.
		b.setLive_year(sp.getString("live_year", ""));
		b.setUsername(sp.getString("username", ""));
		b.setRealname(sp.getString("realname", ""));
		b.setEmail(sp.getString("email", ""));
		b.setProfession(sp.getString("profession", ""));
		b.setGender(sp.getString("gender", ""));
		b.setGender_desc(sp.getString("gender_desc", ""));
		b.setIntroduction(sp.getString("introduction", ""));
		b.setWeixin(sp.getString("weixin", ""));
		b.setWeibo(sp.getString("weibo", ""));
		b.setQq(sp.getString("qq", ""));
		b.setMobile_zone(sp.getString("mobile_zone", ""));
		b.setMobile(sp.getString("mobile", ""));
		b.setCountry(sp.getString("country", ""));
		b.setCountry_id(sp.getString("country_id", ""));
		b.setCity(sp.getString("city", ""));
		b.setCity_id(sp.getString("city_id", ""));
		b.setProvince(sp.getString("province", ""));
		b.setProvince_id(sp.getString("province_id", ""));
		b.setIs_hug(sp.getString("is_hug", ""));
		b.setLive_place(sp.getString("live_place", ""));
		return b;
	}

	/**
	 * checkNullString turns null into "" and any other value into its toString, so non-string
	 * fields from the server also become text.
	 */
	public static UserInfoSetBean getQuestData(MineProfileBean.DataBean d) {
		UserInfoSetBean b = new UserInfoSetBean();
		// The set and order of fields mirror getUserInfoShareBean, so both sources give the same
		// bean shape.
		b.setLive_year(StringUtils.checkNullString(d.getLive_year()));
		b.setUsername(StringUtils.checkNullString(d.getUsername()));
		b.setRealname(StringUtils.checkNullString(d.getRealname()));
		b.setEmail(StringUtils.checkNullString(d.getEmail()));
		b.setProfession(StringUtils.checkNullString(d.getProfession()));
		b.setGender(StringUtils.checkNullString(d.getGender()));
		b.setGender_desc(StringUtils.checkNullString(d.getGender_desc()));
		b.setIntroduction(StringUtils.checkNullString(d.getIntroduction()));
		b.setWeixin(StringUtils.checkNullString(d.getWeixin()));
		b.setWeibo(StringUtils.checkNullString(d.getWeibo()));
		b.setQq(StringUtils.checkNullString(d.getQq()));
		b.setMobile_zone(StringUtils.checkNullString(d.getMobile_zone()));
		b.setMobile(StringUtils.checkNullString(d.getMobile()));
		b.setCountry(StringUtils.checkNullString(d.getCountry()));
		b.setCountry_id(StringUtils.checkNullString(d.getCountry_id()));
		b.setCity(StringUtils.checkNullString(d.getCity()));
		b.setCity_id(StringUtils.checkNullString(d.getCity_id()));
		b.setProvince(StringUtils.checkNullString(d.getProvince()));
		b.setProvince_id(StringUtils.checkNullString(d.getProvince_id()));
		b.setIs_hug(StringUtils.checkNullString(d.getIs_hug()));
		b.setLive_place(StringUtils.checkNullString(d.getLive_place()));
		return b;
	}

	/**
	 * Writes every field through one editor. A null field passed to putString is treated by
	 * Android as removing the key, so the next getUserInfoShareBean reads it as "".
	 */
	public static void setShared(UserInfoSetBean b, SharedPreferences sp) {
		SharedPreferences.Editor et = sp.edit();
		et.putString("live_year", b.getLive_year());
		et.putString("username", b.getUsername());
		et.putString("realname", b.getRealname());
		et.putString("email", b.getEmail());
		et.putString("profession", b.getProfession());
		et.putString("gender", b.getGender());
		et.putString("gender_desc", b.getGender_desc());
		et.putString("introduction", b.getIntroduction());
		et.putString("weixin", b.getWeixin());
		et.putString("weibo", b.getWeibo());
		et.putString("qq", b.getQq());
		et.putString("mobile_zone", b.getMobile_zone());
		et.putString("mobile", b.getMobile());
		et.putString("country", b.getCountry());
		et.putString("country_id", b.getCountry_id());
		et.putString("city", b.getCity());
		et.putString("city_id", b.getCity_id());
		et.putString("province", b.getProvince());
		et.putString("province_id", b.getProvince_id());
		et.putString("is_hug", b.getIs_hug());
		et.putString("live_place", b.getLive_place());
		// commit blocks until the values are written, so a read right after sees them.
		et.commit();
	}
}
