/*
 * Holds a code and a DataBean that wraps a fan list, each element holding four Strings behind
 * getters only. These match FansAndFollowBean's constructor in the same order, so a row converts
 * with new FansAndFollowBean(f.getUid(), f.getAvator(), f.getUsername(), f.getHas_followed()).
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class MineFansBean {
	private int code;
	private DataBean data;

	public int getCode() {
		return code;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<FanBean> fan;

		public List<FanBean> getFan() {
			return fan;
		}

		public static class FanBean {
			private String uid;
			private String avator;
			private String username;
			private String has_followed;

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
		}
	}
}
