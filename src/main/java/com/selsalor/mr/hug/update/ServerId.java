/*
 * Holds the server's update description: a nested AppBuild with release notes, download URL,
 * dotted version string, a numeric grade and a required flag. DialogUpdate reads these to decide
 * whether and how to offer an update.
 */
package com.selsalor.mr.hug.update;

public class ServerId {

	private AppBuild appBuild;

	public AppBuild getAppBuild() {
		return appBuild;
	}

	public void setAppBuild(AppBuild appBuild) {
		this.appBuild = appBuild;
	}

	public static class AppBuild {
		private String info;
		private String url;
		private String version;
		private int versionGrade;
		/**
		 * When true, the update dialog hides its cancel button and cannot be dismissed.
		 */
		private boolean required;

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public int getVersionGrade() {
			return versionGrade;
		}

		public void setVersionGrade(int versionGrade) {
			this.versionGrade = versionGrade;
		}

		public boolean isRequired() {
			return required;
		}

		public void setRequired(boolean required) {
			this.required = required;
		}
	}
}
