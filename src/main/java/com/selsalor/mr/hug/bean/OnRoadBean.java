/*
 * Holds a read-only list of DataBean records, each with string fields and a nested UBean holding
 * username and avator, so any of them may be null until filled by reflection. Its fields are a
 * subset of NewOnRoadBen.DataEntity, but the two types are unrelated, so a record of one cannot be
 * passed where the other is expected.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class OnRoadBean {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String live_id;
		private String created_at;
		private String main_title;
		private String like_num;
		private String seen_num;
		private String share_num;
		private String status;
		private String surface_url;
		private String live_url;
		private String uid;
		private UBean u;

		public String getUid() {
			return uid;
		}

		public String getLive_id() {
			return live_id;
		}

		public String getCreated_at() {
			return created_at;
		}

		public String getMain_title() {
			return main_title;
		}

		public String getLike_num() {
			return like_num;
		}

		public String getSeen_num() {
			return seen_num;
		}

		public String getShare_num() {
			return share_num;
		}

		public String getStatus() {
			return status;
		}

		public String getSurface_url() {
			return surface_url;
		}

		public String getLive_url() {
			return live_url;
		}

		public UBean getU() {
			return u;
		}

		public static class UBean {
			private String username;
			private String avator;

			public String getUsername() {
				return username;
			}

			public String getAvator() {
				return avator;
			}
		}
	}
}
