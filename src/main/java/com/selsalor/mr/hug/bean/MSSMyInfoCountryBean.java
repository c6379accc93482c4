/*
 * Holds a code, a message and a list whose elements carry region_id and region_name Strings; code
 * reads 0 when absent and the list reads null.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class MSSMyInfoCountryBean {
	private int code;
	private String message;
	private List<DataBean> data;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String region_id;
		private String region_name;

		public String getRegion_id() {
			return region_id;
		}

		public String getRegion_name() {
			return region_name;
		}
	}
}
