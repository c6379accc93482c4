/*
 * Holds a DataBean whose four fields are each a list of Strings rather than a single value, so
 * readers check for null and emptiness before taking get(0).
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class ForgetPasswordBean {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<String> mobile;
		private List<String> mobile_zone;
		private List<String> password;
		private List<String> smsCode;

		public List<String> getMobile() {
			return mobile;
		}

		public List<String> getMobile_zone() {
			return mobile_zone;
		}

		public List<String> getPassword() {
			return password;
		}

		public List<String> getSmsCode() {
			return smsCode;
		}
	}
}
