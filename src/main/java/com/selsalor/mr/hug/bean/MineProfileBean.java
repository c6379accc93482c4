/*
 * Holds a read-only profile reply: an int code plus a DataBean of profile strings and a list of
 * DetailsBean entries. No code in these classes assigns a field, and there are no setters, so
 * values arrive only by reflection. Until then strings and lists are null and ints are 0. Callers
 * walk getData() and then getDetails(), and must check each step for null.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class MineProfileBean {
	/**
	 * Reads 0 when unset, so a 0 cannot be told apart from a missing code.
	 */
	private int code;
	private DataBean data;

	public int getCode() {
		return code;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String username;
		private String live_place;
		/**
		 * The counts follow_num, fans_num, product_num and live_num are strings, so callers parse
		 * them and must handle null or non-numeric text themselves.
		 */
		private String follow_num;
		private String fans_num;
		private String product_num;
		private String live_num;
		private String avator;
		private String surface_url;
		private String hug_imgurl;
		private String is_hug;
		private String introduction;
		private String live_year;
		private String realname;
		private String email;
		private String profession;
		private String gender;
		private String gender_desc;
		private String weixin;
		private String weibo;
		private String qq;
		private String mobile_zone;
		private String mobile;
		private String country;
		private String country_id;
		private String city;
		private String city_id;
		private String province;
		private String province_id;
		/**
		 * Unlike the string counts above, this is an int and reads 0 when unset.
		 */
		private int introduce_num;
		/**
		 * May be null or empty. Each entry carries its own detail_id and index, and nothing here
		 * orders the list by index.
		 */
		private List<DetailsBean> details;

		public String getUsername() {
			return username;
		}

		public String getLive_place() {
			return live_place;
		}

		public String getFollow_num() {
			return follow_num;
		}

		public String getFans_num() {
			return fans_num;
		}

		public String getProduct_num() {
			return product_num;
		}

		public String getLive_num() {
			return live_num;
		}

		public String getAvator() {
			return avator;
		}

		public String getSurface_url() {
			return surface_url;
		}

		public String getHug_imgurl() {
			return hug_imgurl;
		}

		public String getIs_hug() {
			return is_hug;
		}

		public String getIntroduction() {
			return introduction;
		}

		public String getLive_year() {
			return live_year;
		}

		public String getRealname() {
			return realname;
		}

		public String getEmail() {
			return email;
		}

		public String getProfession() {
			return profession;
		}

		public String getGender() {
			return gender;
		}

		public String getGender_desc() {
			return gender_desc;
		}

		public String getWeixin() {
			return weixin;
		}

		public String getWeibo() {
			return weibo;
		}

		public String getQq() {
			return qq;
		}

		public String getMobile_zone() {
			return mobile_zone;
		}

		public String getMobile() {
			return mobile;
		}

		public String getCountry() {
			return country;
		}

		public String getCountry_id() {
			return country_id;
		}

		public String getCity() {
			return city;
		}

		public String getCity_id() {
			return city_id;
		}

		public String getProvince() {
			return province;
		}

		public String getProvince_id() {
			return province_id;
		}

		public int getIntroduce_num() {
			return introduce_num;
		}

		public List<DetailsBean> getDetails() {
			return details;
		}

		/**
		 * One entry of the details list, with plain read-only fields that start null or 0 like its
		 * parent's.
		 */
		public static class DetailsBean {
			private String description;
			private String img_url;
			private String uid;
			private int detail_id;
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
}
