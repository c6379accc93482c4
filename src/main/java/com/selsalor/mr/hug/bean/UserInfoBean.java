/*
 * Holds a read-only code and a DataBean of user fields, filled only by reflection, so strings
 * start null and ints start at 0. Note the mixed types: fans_num is a string, while follow_num,
 * is_hug and gender are ints. In MineProfileBean all four are strings.
 */
package com.selsalor.mr.hug.bean;

public class UserInfoBean {
	private int code;
	private DataBean data;

	public int getCode() {
		return code;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String uid;
		private String username;
		private String avator;
		private String surface_url;
		private String live_place;
		private String introduction;
		private String tls_sig;
		private String mobile;
		private String mobile_zone;
		private String mobile_zone_desc;
		private String fans_num;
		/**
		 * These ints read 0 when unset, so a 0 cannot be told apart from a missing value.
		 */
		private int is_hug;
		private int gender;
		private int follow_num;

		public String getUid() {
			return uid;
		}

		public String getUsername() {
			return username;
		}

		public String getAvator() {
			return avator;
		}

		public String getSurface_url() {
			return surface_url;
		}

		public String getLive_place() {
			return live_place;
		}

		public String getIntroduction() {
			return introduction;
		}

		public String getTls_sig() {
			return tls_sig;
		}

		public String getMobile() {
			return mobile;
		}

		public String getMobile_zone() {
			return mobile_zone;
		}

		public String getMobile_zone_desc() {
			return mobile_zone_desc;
		}

		public String getFans_num() {
			return fans_num;
		}

		public int getIs_hug() {
			return is_hug;
		}

		public int getGender() {
			return gender;
		}

		public int getFollow_num() {
			return follow_num;
		}
	}
}
