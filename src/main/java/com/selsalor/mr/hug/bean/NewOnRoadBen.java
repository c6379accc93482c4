/*
 * Holds a read-only list of DataEntity records, each described by string fields plus a nested
 * UEntity carrying username and avator. No field is assigned in code, so the list, every string
 * and u stay null until filled by reflection. Its fields are those of OnRoadBean.DataBean plus
 * three more strings: live_room_id, live_group_id and replay_url.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class NewOnRoadBen {
	private List<DataEntity> data;

	public List<DataEntity> getData() {
		return data;
	}

	public static class DataEntity {
		private String live_id;
		private String uid;
		private String main_title;
		/**
		 * The counts and created_at are strings here, so parse them with a check for null and bad
		 * format.
		 */
		private String like_num;
		private String seen_num;
		private String share_num;
		private String created_at;
		private String surface_url;
		private String status;
		private String live_room_id;
		private String live_group_id;
		private String live_url;
		private String replay_url;
		private UEntity u;

		public String getLive_id() {
			return live_id;
		}

		public String getUid() {
			return uid;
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

		public String getCreated_at() {
			return created_at;
		}

		public String getSurface_url() {
			return surface_url;
		}

		public String getStatus() {
			return status;
		}

		public String getLive_room_id() {
			return live_room_id;
		}

		public String getLive_group_id() {
			return live_group_id;
		}

		public String getLive_url() {
			return live_url;
		}

		public String getReplay_url() {
			return replay_url;
		}

		public UEntity getU() {
			return u;
		}

		public static class UEntity {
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
