/*
 * Saves a login session through SharedPreferencesCom under Robolectric and reads it back through a
 * new instance, so the values must come from the context's preferences.
 */
package com.selsalor.mr.hug.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.selsalor.mr.hug.bean.SharedPreferencesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesComTest {
	@Test
	public void keepsTheLoginSessionAndReadsEmptyBeforeAnySave() {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferencesCom com = new SharedPreferencesCom();
		// Before any save the session reads as an empty string, not null.
		assertEquals("", com.getSharedPreferencesCom(context).getPhpsessid());
		SharedPreferencesBean bean = new SharedPreferencesBean();
		bean.setPhpsessid("PHPSESSID=abc");
		bean.setUid("7");
		bean.setMobile("13800000000");
		com.setSharedPreferencesCom(context, bean);
		// A fresh instance is used so the read cannot come from the object that wrote.
		SharedPreferencesBean read = new SharedPreferencesCom().getSharedPreferencesCom(context);
		assertEquals("PHPSESSID=abc", read.getPhpsessid());
		assertEquals("7", read.getUid());
		assertEquals("13800000000", read.getMobile());
		// is_hug was never set on the saved bean and reads back empty.
		assertEquals("", read.getIs_hug());
	}
}
