/*
 * Checks that SharedPreferencesUtils writes every field of UserInfoSetBean into the myInfo
 * preferences and reads each back into the matching field. It also checks that keys never written
 * read back as empty strings. Robolectric supplies the application whose preferences file both
 * tests share.
 */
package com.selsalor.mr.hug.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.selsalor.mr.hug.bean.UserInfoSetBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilsTest {

	private static SharedPreferences myInfo() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("myInfo", Context.MODE_PRIVATE);
	}

	@Test
	public void everyMyInfoKeyRoundTrips() {
		// Each value is its key plus -v, so a field saved under another key or read into another
		// getter fails its own assertion.
		UserInfoSetBean bean = new UserInfoSetBean();
		bean.setLive_year("live_year-v");
		bean.setUsername("username-v");
		bean.setRealname("realname-v");
		bean.setEmail("email-v");
		bean.setProfession("profession-v");
		bean.setGender("gender-v");
		bean.setGender_desc("gender_desc-v");
		bean.setIntroduction("introduction-v");
		bean.setWeixin("weixin-v");
		bean.setWeibo("weibo-v");
		bean.setQq("qq-v");
		bean.setMobile_zone("mobile_zone-v");
		bean.setMobile("mobile-v");
		bean.setCountry("country-v");
		bean.setCountry_id("country_id-v");
		bean.setCity("city-v");
		bean.setCity_id("city_id-v");
		bean.setProvince("province-v");
		bean.setProvince_id("province_id-v");
		bean.setIs_hug("is_hug-v");
		bean.setLive_place("live_place-v");
		SharedPreferencesUtils.setShared(bean, myInfo());
		// Checks the raw key name as well as the round trip, so a matching rename on both sides is
		// still caught.
		assertEquals("live_year-v", myInfo().getString("live_year", null));
		UserInfoSetBean read = SharedPreferencesUtils.getUserInfoShareBean(myInfo());
		assertEquals("live_year-v", read.getLive_year());
		assertEquals("username-v", read.getUsername());
		assertEquals("realname-v", read.getRealname());
		assertEquals("email-v", read.getEmail());
		assertEquals("profession-v", read.getProfession());
		assertEquals("gender-v", read.getGender());
		assertEquals("gender_desc-v", read.getGender_desc());
		assertEquals("introduction-v", read.getIntroduction());
		assertEquals("weixin-v", read.getWeixin());
		assertEquals("weibo-v", read.getWeibo());
		assertEquals("qq-v", read.getQq());
		assertEquals("mobile_zone-v", read.getMobile_zone());
		assertEquals("mobile-v", read.getMobile());
		assertEquals("country-v", read.getCountry());
		assertEquals("country_id-v", read.getCountry_id());
		assertEquals("city-v", read.getCity());
		assertEquals("city_id-v", read.getCity_id());
		assertEquals("province-v", read.getProvince());
		assertEquals("province_id-v", read.getProvince_id());
		assertEquals("is_hug-v", read.getIs_hug());
		assertEquals("live_place-v", read.getLive_place());
	}

	@Test
	public void missingKeysReadBackEmpty() {
		// Only city is written. Commit is synchronous, so the read below sees it.
		myInfo().edit().putString("city", "北京").commit();
		UserInfoSetBean read = SharedPreferencesUtils.getUserInfoShareBean(myInfo());
		assertEquals("北京", read.getCity());
		// Absent keys read back as "" rather than null, so callers can show them without a null
		// check.
		assertEquals("", read.getMobile());
		assertEquals("", read.getLive_place());
	}
}
