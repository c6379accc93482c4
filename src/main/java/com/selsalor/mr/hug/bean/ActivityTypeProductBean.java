/*
 * Holds a code and a list of product entries, each with display strings and a nested UBean for its
 * user. Absent values read as null, and code reads 0.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class ActivityTypeProductBean {
	private int code;
	private List<DataBean> data;

	public int getCode() {
		return code;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String pid;
		private String main_title;
		/**
		 * favorite_num and price_total are Strings, so a price such as "12.50" must go through new
		 * BigDecimal or Double.parseDouble before arithmetic, and null input fails there.
		 */
		private String favorite_num;
		private String price_total;
		private String region;
		private String index_img_url;
		private UBean u;

		public String getPid() {
			return pid;
		}

		public String getMain_title() {
			return main_title;
		}

		public String getFavorite_num() {
			return favorite_num;
		}

		public String getPrice_total() {
			return price_total;
		}

		public String getRegion() {
			return region;
		}

		public String getIndex_img_url() {
			return index_img_url;
		}

		public UBean getU() {
			return u;
		}

		public static class UBean {
			private String username;
			private String uid;
			private String avator;

			public String getUsername() {
				return username;
			}

			public String getUid() {
				return uid;
			}

			public String getAvator() {
				return avator;
			}
		}
	}
}
