/*
 * Saves the signed-in user's fields to the private preferences file "HugShareInfo" and reads them
 * back into a SharedPreferencesBean. The class holds no state, so any instance reads what another
 * wrote; the key names in the two methods must stay in step.
 */
package com.selsalor.mr.hug.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.selsalor.mr.hug.bean.SharedPreferencesBean;

public class SharedPreferencesCom {
	public  void setSharedPreferencesCom(Context context,SharedPreferencesBean spBean) {
		SharedPreferences mySharedPreferences= context.getSharedPreferences("HugShareInfo", 
		Activity.MODE_PRIVATE); 
		SharedPreferences.Editor  editor  =  mySharedPreferences.edit();   
		editor.putString("user_name",spBean.getUser_name());  
		editor.putString("phpsessid",spBean.getPhpsessid()); 
		editor.putString("mobile_zone",spBean.getMobile_zone());
		editor.putString("mobile",spBean.getMobile());
		editor.putString("is_hug",spBean.getIs_hug());
		editor.putString("uid",spBean.getUid());
		editor.putString("mobile_zone_desc",spBean.getMobile_zone_desc());
		// commit writes synchronously before returning, so a read right after sees the new values.
		editor.commit();
	}
	public  SharedPreferencesBean  getSharedPreferencesCom(Context context) {
		SharedPreferences mySharedPreferences= context.getSharedPreferences("HugShareInfo", 
		Activity.MODE_PRIVATE); 
		SharedPreferencesBean spBean=new SharedPreferencesBean();
		// A key never written comes back as "", so a fresh install yields a bean of empty strings
		// rather than nulls.
		spBean.setUser_name(mySharedPreferences.getString("user_name", "")); 
		spBean.setPhpsessid(mySharedPreferences.getString("phpsessid","")); 
		spBean.setMobile_zone(mySharedPreferences.getString("mobile_zone", ""));	
		spBean.setMobile(mySharedPreferences.getString("mobile", ""));		
		spBean.setIs_hug(mySharedPreferences.getString("is_hug", ""));
		spBean.setUid(mySharedPreferences.getString("uid", ""));
		spBean.setMobile_zone_desc(mySharedPreferences.getString("mobile_zone_desc", ""));
		return spBean;
	}
}
