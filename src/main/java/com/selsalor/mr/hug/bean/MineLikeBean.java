package com.selsalor.mr.hug.bean;

import java.util.List;

/**
 * Holds a code and a DataBean that wraps a favorites list, each element combining user fields
 * (uid, username, avator, live_place) with item fields (pid, main_title, img_url, price_total,
 * favorite_num), all Strings.
 */
public class MineLikeBean {
	private int code;
	private DataBean data;

	public int getCode() {
		return code;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<FavoritesBean> favorites;

		public List<FavoritesBean> getFavorites() {
			return favorites;
		}

		public static class FavoritesBean {
			private String avator;
			private String main_title;
			private String img_url;
			private String live_place;
			private String username;
			/**
			 * price_total and favorite_num are Strings: Double.parseDouble("19.9") gives 19.9,
			 * while null throws NullPointerException, so check before parsing.
			 */
			private String price_total;
			/**
			 * pid is a String here, as in ActivityTypeProductBean, so the two compare directly
			 * with equals.
			 */
			private String pid;
			private String favorite_num;
			private String uid;

			public String getUid() {
				return uid;
			}

			public String getAvator() {
				return avator;
			}

			public String getMain_title() {
				return main_title;
			}

			public String getImg_url() {
				return img_url;
			}

			public String getLive_place() {
				return live_place;
			}

			public String getUsername() {
				return username;
			}

			public String getPrice_total() {
				return price_total;
			}

			public String getPid() {
				return pid;
			}

			public String getFavorite_num() {
				return favorite_num;
			}
		}
	}
}
