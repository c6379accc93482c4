/*
 * Holds a list of recommended users, each carrying uid, username, avator and a nested lives list
 * with live_id, surface_url, main_title and live_url.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class LiveRecommendFollowBean {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String uid;
		private String username;
		private String avator;
		/**
		 * lives can be null as well as empty, so callers check both before reading the first entry
		 * with get(0).
		 */
		private List<LivesBean> lives;

		public String getUid() {
			return uid;
		}

		public String getUsername() {
			return username;
		}

		public String getAvator() {
			return avator;
		}

		public List<LivesBean> getLives() {
			return lives;
		}

		public static class LivesBean {
			private String live_id;
			private String surface_url;
			private String main_title;
			private String live_url;

			public String getLive_id() {
				return live_id;
			}

			public String getSurface_url() {
				return surface_url;
			}

			public String getMain_title() {
				return main_title;
			}

			public String getLive_url() {
				return live_url;
			}
		}
	}
}
