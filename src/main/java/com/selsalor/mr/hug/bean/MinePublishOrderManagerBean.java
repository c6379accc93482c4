/*
 * Holds a read-only code and a DataBean wrapping a list of BookingsBean rows, each made of display
 * strings and a long created_at. Nothing here sets a field, so the list and every string start
 * null and the numbers start at 0.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class MinePublishOrderManagerBean {
	private int code;
	private DataBean data;

	public int getCode() {
		return code;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<BookingsBean> bookings;

		public List<BookingsBean> getBookings() {
			return bookings;
		}

		public static class BookingsBean {
			private String avator;
			private String price_final;
			private String username;
			private String live_place;
			private String quota;
			private String status;
			/**
			 * This is a long, unlike the string fields beside it, and nothing here fixes its time
			 * unit.
			 */
			private long created_at;

			public String getAvator() {
				return avator;
			}

			public String getPrice_final() {
				return price_final;
			}

			public String getUsername() {
				return username;
			}

			public String getLive_place() {
				return live_place;
			}

			public String getQuota() {
				return quota;
			}

			public String getStatus() {
				return status;
			}

			public long getCreated_at() {
				return created_at;
			}
		}
	}
}
