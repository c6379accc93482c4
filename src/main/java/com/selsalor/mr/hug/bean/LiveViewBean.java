/*
 * Models a response in three levels. The outer level holds an int code, a message, a DataEntity
 * payload and an untyped meta list. DataEntity holds the fields of one live session, and UEntity
 * inside it holds the user fields. A caller reads getData() and then getU(), and either call can
 * return null when that part was never set, so every step needs a null check.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class LiveViewBean {

	/**
	 * Only this field and the flag fields inside UEntity are not strings at the top level. Any
	 * check of the result has to compare this int, because message is free text.
	 */
	private int code;
	private String message;

	private DataEntity data;
	/**
	 * The wildcard type allows reading elements only as Object. Nothing except null can be added
	 * through this reference.
	 */
	private List<?> meta;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public List<?> getMeta() {
		return meta;
	}

	public void setMeta(List<?> meta) {
		this.meta = meta;
	}

	/**
	 * A static nested class, so it can be created without an outer LiveViewBean. Almost every
	 * field is a String, including values such as duration, width, height, status and the share,
	 * like and seen counts. Code that does arithmetic or comparisons on them must parse first and
	 * handle null or non-numeric text.
	 */
	public static class DataEntity {
		private String live_id;
		private String task_id;
		private String chat_room_id;
		private String uid;
		private String service_code;
		private String main_title;
		private String surface_url;
		private String live_place;
		private String live_url;
		private String replay_url;
		/**
		 * Unlike its neighbours, this field is typed Object. A caller must check its runtime type
		 * before using it.
		 */
		private Object input_bytes;
		private String duration;
		private String width;
		private String height;
		/**
		 * Status-like fields such as status, is_terminate and is_live are Strings, so tests
		 * against them are string equality checks. Using == on them would compare references.
		 */
		private String status;
		private String share_num;
		private String like_num;
		private String seen_num;
		private String category;
		private String theme_id;
		/**
		 * The timestamps are kept as raw strings. Sorting them as text orders them in time only if
		 * they share one fixed-width format.
		 */
		private String created_at;
		private String updated_at;
		private String is_terminate;
		private String live_room_id;
		private String live_group_id;
		private String vid;
		private String qq_replay_url;
		private String is_live;

		/**
		 * The nested user object stays null until setU is called.
		 */
		private UEntity u;

		public String getLive_id() {
			return live_id;
		}

		public void setLive_id(String live_id) {
			this.live_id = live_id;
		}

		public String getTask_id() {
			return task_id;
		}

		public void setTask_id(String task_id) {
			this.task_id = task_id;
		}

		public String getChat_room_id() {
			return chat_room_id;
		}

		public void setChat_room_id(String chat_room_id) {
			this.chat_room_id = chat_room_id;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getService_code() {
			return service_code;
		}

		public void setService_code(String service_code) {
			this.service_code = service_code;
		}

		public String getMain_title() {
			return main_title;
		}

		public void setMain_title(String main_title) {
			this.main_title = main_title;
		}

		public String getSurface_url() {
			return surface_url;
		}

		public void setSurface_url(String surface_url) {
			this.surface_url = surface_url;
		}

		public String getLive_place() {
			return live_place;
		}

		public void setLive_place(String live_place) {
			this.live_place = live_place;
		}

		public String getLive_url() {
			return live_url;
		}

		public void setLive_url(String live_url) {
			this.live_url = live_url;
		}

		public String getReplay_url() {
			return replay_url;
		}

		public void setReplay_url(String replay_url) {
			this.replay_url = replay_url;
		}

		public Object getInput_bytes() {
			return input_bytes;
		}

		public void setInput_bytes(Object input_bytes) {
			this.input_bytes = input_bytes;
		}

		public String getDuration() {
			return duration;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}

		public String getWidth() {
			return width;
		}

		public void setWidth(String width) {
			this.width = width;
		}

		public String getHeight() {
			return height;
		}

		public void setHeight(String height) {
			this.height = height;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getShare_num() {
			return share_num;
		}

		public void setShare_num(String share_num) {
			this.share_num = share_num;
		}

		public String getLike_num() {
			return like_num;
		}

		public void setLike_num(String like_num) {
			this.like_num = like_num;
		}

		public String getSeen_num() {
			return seen_num;
		}

		public void setSeen_num(String seen_num) {
			this.seen_num = seen_num;
		}

		public String getCategory() {
			return category;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		public String getTheme_id() {
			return theme_id;
		}

		public void setTheme_id(String theme_id) {
			this.theme_id = theme_id;
		}

		public String getCreated_at() {
			return created_at;
		}

		public void setCreated_at(String created_at) {
			this.created_at = created_at;
		}

		public String getUpdated_at() {
			return updated_at;
		}

		public void setUpdated_at(String updated_at) {
			this.updated_at = updated_at;
		}

		public String getIs_terminate() {
			return is_terminate;
		}

		public void setIs_terminate(String is_terminate) {
			this.is_terminate = is_terminate;
		}

		public String getLive_room_id() {
			return live_room_id;
		}

		public void setLive_room_id(String live_room_id) {
			this.live_room_id = live_room_id;
		}

		public String getLive_group_id() {
			return live_group_id;
		}

		public void setLive_group_id(String live_group_id) {
			this.live_group_id = live_group_id;
		}

		public String getVid() {
			return vid;
		}

		public void setVid(String vid) {
			this.vid = vid;
		}

		public String getQq_replay_url() {
			return qq_replay_url;
		}

		public void setQq_replay_url(String qq_replay_url) {
			this.qq_replay_url = qq_replay_url;
		}

	
		public UEntity getU() {
			return u;
		}

		public void setU(UEntity u) {
			this.u = u;
		}
		
		public String getIs_live() {
			return is_live;
		}

		public void setIs_live(String is_live) {
			this.is_live = is_live;
		}

		/**
		 * This holds the user fields for one session. Its live_place and uid duplicate names on
		 * DataEntity, so the two copies can disagree if they are set separately.
		 */
		public static class UEntity {
			private String uid;
			private String username;
			private String live_place;
			private String avator;
			/**
			 * The follow state is a String, not a boolean, so callers must compare text to read
			 * it.
			 */
			private String is_followed;

			public String getUid() {
				return uid;
			}

			public void setUid(String uid) {
				this.uid = uid;
			}

			public String getUsername() {
				return username;
			}

			public void setUsername(String username) {
				this.username = username;
			}

			public String getLive_place() {
				return live_place;
			}

			public void setLive_place(String live_place) {
				this.live_place = live_place;
			}

			public String getAvator() {
				return avator;
			}

			public void setAvator(String avator) {
				this.avator = avator;
			}

			public String getIs_followed() {
				return is_followed;
			}

			public void setIs_followed(String is_followed) {
				this.is_followed = is_followed;
			}
		}
	}
}
