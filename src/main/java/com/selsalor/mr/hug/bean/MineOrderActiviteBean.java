/*
 * Holds a code and a DataBean that wraps a bookings list. Each element mixes user details, a
 * number split into mobile_zone and mobile, product details and booking fields such as bid,
 * product_time, quota, price_final, status and is_comment, all as Strings.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class MineOrderActiviteBean {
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
			private String username;
			private String live_place;
			private String uid;
			private String mobile_zone;
			/**
			 * mobile and mobile_zone are stored apart, so a full number is built by joining them,
			 * zone first.
			 */
			private String mobile;
			private String main_title;
			private String index_img_url;
			private String bid;
			private String product_time;
			private String quota;
			/**
			 * price_final and quota are text; parse them with new BigDecimal or Integer.parseInt
			 * before arithmetic, checking for null first, since both calls throw on null.
			 */
			private String price_final;
			private String status;
			/**
			 * status and is_comment are Strings, so tests use equals, not ==, because == compares
			 * identity and can be false for equal text.
			 */
			private String is_comment;
			private String pid;

			public String getAvator() {
				return avator;
			}

			public String getUsername() {
				return username;
			}

			public String getLive_place() {
				return live_place;
			}

			public String getUid() {
				return uid;
			}

			public String getMobile_zone() {
				return mobile_zone;
			}

			public String getMobile() {
				return mobile;
			}

			public String getMain_title() {
				return main_title;
			}

			public String getIndex_img_url() {
				return index_img_url;
			}

			public String getBid() {
				return bid;
			}

			public String getProduct_time() {
				return product_time;
			}

			public String getQuota() {
				return quota;
			}

			public String getPrice_final() {
				return price_final;
			}

			public String getStatus() {
				return status;
			}

			public String getIs_comment() {
				return is_comment;
			}

			public String getPid() {
				return pid;
			}
		}
	}
}
