/*
 * Wraps a response with an int code, a message and a DataBean holding two category lists, all and
 * hot. An absent code reads 0 and an absent list reads null, so callers check before iterating.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class ActivityIndexCategoryBean {
	private int code;
	private String message;
	private DataBean data;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<AllBean> all;
		private List<HotBean> hot;

		public List<AllBean> getAll() {
			return all;
		}

		public List<HotBean> getHot() {
			return hot;
		}

		public static class AllBean {
			private String category;
			private String icon_imgurl;
			private String category_id;

			public String getCategory() {
				return category;
			}

			public String getIcon_imgurl() {
				return icon_imgurl;
			}

			/**
			 * category_id is a String here but an int in ActivityArrowBean.CategoryBean, so
			 * matching the two needs Integer.parseInt or String.valueOf.
			 */
			public String getCategory_id() {
				return category_id;
			}
		}

		public static class HotBean {
		}
	}
}
