/*
 * Holds a code and a list of story details, each with a description, img_url, uid and two int
 * fields.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class MSSMyStoryBean {
	private int code;
	private List<DetailsBean> data;

	public int getCode() {
		return code;
	}

	public List<DetailsBean> getData() {
		return data;
	}

	public static class DetailsBean {
		private String description;
		private String img_url;
		private String uid;
		private int detail_id;
		/**
		 * index is an int, so a missing value reads as 0, the same as an explicit 0, and nothing
		 * here sorts the list by it.
		 */
		private int index;

		public String getDescription() {
			return description;
		}

		public String getImg_url() {
			return img_url;
		}

		public String getUid() {
			return uid;
		}

		public int getDetail_id() {
			return detail_id;
		}

		public int getIndex() {
			return index;
		}
	}
}
