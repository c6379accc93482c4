/*
 * Holds a list of live entries, each with a title, surface_url, counters, status, created_at,
 * live_url, live_id and a nested UBean for its user. Every value is a String or a reference, so
 * absent ones read as null.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class LiveStarGalaxyBean {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String main_title;
		private String surface_url;
		private String share_num;
		private String seen_num;
		private String like_num;
		private String status;
		private String created_at;
		private String live_url;
		private String live_id;
		/**
		 * This entry keeps live_place only inside u, while LiveStarSolarBean.DataBean.LiveBean
		 * stores live_place both on the entry and in its UBean.
		 */
		private UBean u;

		public String getMain_title() {
			return main_title;
		}

		public String getSurface_url() {
			return surface_url;
		}

		public String getShare_num() {
			return share_num;
		}

		public String getSeen_num() {
			return seen_num;
		}

		public String getLike_num() {
			return like_num;
		}

		public String getStatus() {
			return status;
		}

		public String getCreated_at() {
			return created_at;
		}

		public String getLive_url() {
			return live_url;
		}

		public String getLive_id() {
			return live_id;
		}

		public UBean getU() {
			return u;
		}

		public static class UBean {
			private String uid;
			private String username;
			private String avator;
			private String live_place;

			public String getUid() {
				return uid;
			}

			public String getUsername() {
				return username;
			}

			public String getAvator() {
				return avator;
			}

			public String getLive_place() {
				return live_place;
			}
		}
	}
}
