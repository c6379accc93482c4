/*
 * Models a response whose DataBean gathers four lists: banner entries that pair a product with a
 * user, arrow entries, hot regions and story items. Only code is a primitive, so it reads 0 when
 * absent, while every list and nested object reads null. No member assigns the fields, so they
 * hold values only after reflective filling.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class ActivityIndexProductBean {
	private int code;
	private DataBean data;

	public int getCode() {
		return code;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<BannerBean> banner;
		/**
		 * Each arrow element is a full ActivityArrowBean, which is itself a category header plus
		 * its own list of user and product pairs, so this field nests two levels of lists.
		 */
		private List<ActivityArrowBean> arrow;
		private List<HotBean> hot;
		private List<StoryBean> story;

		public List<BannerBean> getBanner() {
			return banner;
		}

		public List<ActivityArrowBean> getArrow() {
			return arrow;
		}

		public List<HotBean> getHot() {
			return hot;
		}

		public List<StoryBean> getStory() {
			return story;
		}

		public static class BannerBean {
			private ProductBean product;
			private UserBean user;

			public ProductBean getProduct() {
				return product;
			}

			public UserBean getUser() {
				return user;
			}

			public static class ProductBean {
				/**
				 * pid is a String here but an int in ActivityArrowBean.DataBean.ProductBean, so
				 * comparing the two needs a conversion such as Integer.parseInt(pid).
				 */
				private String pid;
				private String index_img_url;
				private String region;
				private String main_title;
				private String price_total;
				private String sub_title;
				private String detail_surface_url;
				private String favorite_num;

				public String getPid() {
					return pid;
				}

				public String getIndex_img_url() {
					return index_img_url;
				}

				public String getRegion() {
					return region;
				}

				public String getMain_title() {
					return main_title;
				}

				public String getPrice_total() {
					return price_total;
				}

				public String getSub_title() {
					return sub_title;
				}

				public String getDetail_surface_url() {
					return detail_surface_url;
				}

				public String getFavorite_num() {
					return favorite_num;
				}
			}

			public static class UserBean {
				private String avator;
				private String uid;
				private String username;

				public String getAvator() {
					return avator;
				}

				public String getUid() {
					return uid;
				}

				public String getUsername() {
					return username;
				}
			}
		}

		public static class HotBean {
			/**
			 * region_id is an int in this HotBean, whereas ActivityIndexRegionBean keeps region_id
			 * as a String.
			 */
			private int region_id;
			private String region_name;
			private String surface_url;

			public int getRegion_id() {
				return region_id;
			}

			public String getRegion_name() {
				return region_name;
			}

			public String getSurface_url() {
				return surface_url;
			}
		}

		public static class StoryBean {
			private String main_title;
			private String surface_url;

			public String getMain_title() {
				return main_title;
			}

			public String getSurface_url() {
				return surface_url;
			}
		}
	}
}
