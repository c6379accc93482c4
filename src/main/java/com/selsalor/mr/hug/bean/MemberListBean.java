/*
 * Holds a list of members, each with only a username and an avator String; an absent list reads as
 * null.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class MemberListBean {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String username;
		private String avator;

		public String getUsername() {
			return username;
		}

		public String getAvator() {
			return avator;
		}
	}
}
