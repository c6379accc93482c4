/*
 * Holds a data list whose DataBean elements declare no fields of their own.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class LiveRecommendUserBean {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
	}
}
