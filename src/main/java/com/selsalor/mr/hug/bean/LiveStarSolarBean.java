/*
 * Models a response whose DataBean holds two lists, live entries and schedule entries, each
 * element pointing to a nested UBean. The two UBean types differ: the live one carries uid,
 * username, avator and live_place, while the schedule one carries only avator and username. A
 * schedule entry's user id is therefore read from ScheduleBean.uid. Absent Strings and objects
 * read as null.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class LiveStarSolarBean {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<LiveBean> live;
		private List<ScheduleBean> schedule;

		public List<LiveBean> getLive() {
			return live;
		}

		public List<ScheduleBean> getSchedule() {
			return schedule;
		}

		public static class LiveBean {
			private String live_id;
			/**
			 * live_place sits on the entry and again in u, and nothing ties the two copies
			 * together, so they can differ.
			 */
			private String live_place;
			private String main_title;
			private String surface_url;
			private String share_num;
			private String seen_num;
			private String like_num;
			private String status;
			private String created_at;
			private String updated_at;
			private String live_url;
			private UBean u;

			public String getLive_id() {
				return live_id;
			}

			public String getLive_url() {
				return live_url;
			}

			public String getLive_place() {
				return live_place;
			}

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

			public String getUpdated_at() {
				return updated_at;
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

		public static class ScheduleBean {
			/**
			 * live_id is a String here as in LiveBean, so the two compare with equals rather than
			 * ==.
			 */
			private String live_id;
			private String live_place;
			private String main_title;
			private String schedule_id;
			/**
			 * schedule_time is raw text; nothing here parses it or orders schedule entries by it.
			 */
			private String schedule_time;
			private String theme_id;
			private String uid;
			/**
			 * is_mine and can_play are ints, so an absent value reads as 0, which cannot be told
			 * apart from an explicit 0.
			 */
			private int is_mine;
			private int can_play;
			private UBean u;

			public String getLive_id() {
				return live_id;
			}

			public String getLive_place() {
				return live_place;
			}

			public String getMain_title() {
				return main_title;
			}

			public String getSchedule_id() {
				return schedule_id;
			}

			public String getSchedule_time() {
				return schedule_time;
			}

			public String getTheme_id() {
				return theme_id;
			}

			public String getUid() {
				return uid;
			}

			public int getIs_mine() {
				return is_mine;
			}

			public int getCan_play() {
				return can_play;
			}

			public UBean getU() {
				return u;
			}

			public static class UBean {
				private String avator;
				private String username;

				public String getAvator() {
					return avator;
				}

				public String getUsername() {
					return username;
				}
			}
		}
	}
}
