/*
 * Holds a code and a list of titled entries, each with its own booking list giving username,
 * quota, avator and product_time.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class HugDataOrderOnedayBean {
	private int code;
	private List<DataBean> data;

	public int getCode() {
		return code;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String main_title;
		private List<BookingBean> booking;

		public String getMain_title() {
			return main_title;
		}

		public List<BookingBean> getBooking() {
			return booking;
		}

		public static class BookingBean {
			private String username;
			/**
			 * quota is a String, so Integer.parseInt("3") gives 3 for counting, while null or
			 * blank text throws NumberFormatException.
			 */
			private String quota;
			private String avator;
			private String product_time;

			public String getUsername() {
				return username;
			}

			public String getQuota() {
				return quota;
			}

			public String getAvator() {
				return avator;
			}

			public String getProduct_time() {
				return product_time;
			}
		}
	}
}
