/*
 * Maps mobile and mobile_zone each to a list of strings; data and both lists may be null.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class VerifyCodeBean {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<String> mobile;
		private List<String> mobile_zone;

		public List<String> getMobile() {
			return mobile;
		}

		public List<String> getMobile_zone() {
			return mobile_zone;
		}
	}
}
