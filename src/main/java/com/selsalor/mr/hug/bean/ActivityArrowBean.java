/*
 * Holds one category header and the entries under it, each entry pairing a UserBean with a
 * ProductBean. No setter or constructor assigns the private fields, so a new instance reads null
 * for objects and 0 for ints until the fields are filled by reflection. Each getter hands back the
 * stored reference itself.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class ActivityArrowBean {
	private CategoryBean category;
	private List<DataBean> data;

	public CategoryBean getCategory() {
		return category;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class CategoryBean {
		private String category;
		private int category_id;
		/**
		 * hug_num is a String, so counting needs parsing: Integer.parseInt("7") gives 7, while a
		 * null or non-numeric value throws NumberFormatException.
		 */
		private String hug_num;
		private String icon_imgurl;

		public String getCategory() {
			return category;
		}

		public int getCategory_id() {
			return category_id;
		}

		public String getHug_num() {
			return hug_num;
		}

		public String getIcon_imgurl() {
			return icon_imgurl;
		}
	}

	public static class DataBean {
		private UserBean user;
		private ProductBean product;

		public UserBean getUser() {
			return user;
		}

		public ProductBean getProduct() {
			return product;
		}

		public static class UserBean {
			private String username;
			private String uid;
			private String avator;

			public String getUsername() {
				return username;
			}

			public String getUid() {
				return uid;
			}

			public String getAvator() {
				return avator;
			}
		}

		public static class ProductBean {
			/**
			 * pid is an int here, so an absent value reads as 0, whereas ActivityTypeProductBean
			 * and the banner product keep pid as a String.
			 */
			private int pid;
			private String main_title;
			private String favorite_num;
			private String price_total;
			private String region;
			private String index_img_url;

			public int getPid() {
				return pid;
			}

			public String getMain_title() {
				return main_title;
			}

			public String getFavorite_num() {
				return favorite_num;
			}

			public String getPrice_total() {
				return price_total;
			}

			public String getRegion() {
				return region;
			}

			public String getIndex_img_url() {
				return index_img_url;
			}
		}
	}
}
