/*
 * A read-only list of DataBean entries, each holding only an avator string; the list and its
 * entries may be null.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class RecommendBean {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String avator;

		public String getAvator() {
			return avator;
		}
	}
}
