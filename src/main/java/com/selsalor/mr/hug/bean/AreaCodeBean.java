/*
 * Holds a list of country and code String pairs under data; an absent list reads as null, not as
 * empty.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class AreaCodeBean {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String country;
		private String code;

		public String getCountry() {
			return country;
		}

		public String getCode() {
			return code;
		}
	}
}
