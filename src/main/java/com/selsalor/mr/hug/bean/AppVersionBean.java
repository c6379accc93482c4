/*
 * Wraps one version record under data.
 */
package com.selsalor.mr.hug.bean;

public class AppVersionBean {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String os;
		private String version_info;
		private String download_url;
		private String version;
		/**
		 * is_force is a String, not a boolean, so checks compare text; calling equals on the
		 * constant side returns false instead of throwing when the field is null.
		 */
		private String is_force;

		public String getOs() {
			return os;
		}

		public String getVersion_info() {
			return version_info;
		}

		public String getDownload_url() {
			return download_url;
		}

		public String getVersion() {
			return version;
		}

		public String getIs_force() {
			return is_force;
		}
	}
}
