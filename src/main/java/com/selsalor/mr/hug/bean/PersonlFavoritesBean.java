/*
 * Holds one response with an int code, a message, an untyped meta list and a list of nested
 * DataBean records. DataBean declares the same 36 String fields, in the same order, as
 * MinePublishBean.DataBean, yet the two are distinct types, so a list of one cannot be assigned to
 * the other and moving records between them means copying each field through the accessors. Every
 * accessor reads or overwrites a single field directly, with no checks, copies or computed values,
 * so null, empty and malformed text reaches the reader unchanged.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class PersonlFavoritesBean {

	/**
	 * Defaults to 0 when never set, which cannot be told apart from a response that actually
	 * carried 0.
	 */
	private int code;
	private String message;
	/**
	 * Its element type is left open; reading yields Object, so callers must cast or inspect each
	 * element themselves.
	 */
	private List<?> meta;
	/**
	 * Starts null; getData returns the same list object that was stored, so a caller that modifies
	 * it changes this bean's contents too.
	 */
	private List<DataBean> data;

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

	public List<DataBean> getData() {
		return data;
	}

	/**
	 * Replaces the whole list; passing null puts it back in the unset state.
	 */
	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public List<?> getMeta() {
		return meta;
	}

	public void setMeta(List<?> meta) {
		this.meta = meta;
	}

	/**
	 * One record in data. Prices, quotas, counts and ids are all text, so the caller parses them
	 * before doing arithmetic; for example, joining price_total values "120" and "80" as Strings
	 * gives "12080", not 200.
	 */
	public static class DataBean {
		private String pid;
		private String uid;
		private String category_id;
		private String country_id;
		private String province_id;
		private String city_id;
		/**
		 * Minimum and maximum are separate strings with no ordering check between them.
		 */
		private String quota_min;
		private String quota_max;
		private String main_title;
		private String sub_title;
		private String attention;
		private String meet_address;
		private String address_note;
		private String feature;
		private String routes;
		private String duration;
		/**
		 * lang_ids, price_include_ids and term_ids each hold one String; the layout used for
		 * several ids is not defined in this class.
		 */
		private String lang_ids;
		private String price_include_ids;
		private String price_sale_profit;
		private String price_desc;
		private String index_img_url;
		private String detail_surface_url;
		private String status; // 发布状态
		private String created_at;
		private String term_ids;
		private String price_total;  // 全价
		private String is_favorite; //是否收藏
		private String region;
		private String favorite_num; // 关注
		/**
		 * Another count stored as text; a missing value is null, not 0.
		 */
		private String deal_num;
		private String like_num;// 喜欢
		/**
		 * Independent of status; nothing here clears it when status changes.
		 */
		private String refuse_reason;
		/**
		 * Both timestamps keep their incoming text form; ordering them as Strings is chronological
		 * only if the format is fixed-width and most-significant-first.
		 */
		private String updated_at;
		private String risk;
		private String unsubscribe_policy;
		/**
		 * A further price field with no link to price_total or price_sale_profit inside this
		 * class.
		 */
		private String price_for_hug;

		public String getPid() {
			return pid;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getCategory_id() {
			return category_id;
		}

		public void setCategory_id(String category_id) {
			this.category_id = category_id;
		}

		public String getProvince_id() {
			return province_id;
		}

		public void setProvince_id(String province_id) {
			this.province_id = province_id;
		}

		public String getCity_id() {
			return city_id;
		}

		public void setCity_id(String city_id) {
			this.city_id = city_id;
		}

		public String getQuota_min() {
			return quota_min;
		}

		public void setQuota_min(String quota_min) {
			this.quota_min = quota_min;
		}

		public String getQuota_max() {
			return quota_max;
		}

		public void setQuota_max(String quota_max) {
			this.quota_max = quota_max;
		}

		public String getMain_title() {
			return main_title;
		}

		public void setMain_title(String main_title) {
			this.main_title = main_title;
		}

		public String getSub_title() {
			return sub_title;
		}

		public void setSub_title(String sub_title) {
			this.sub_title = sub_title;
		}

		public String getFeature() {
			return feature;
		}

		public void setFeature(String feature) {
			this.feature = feature;
		}

		public String getAttention() {
			return attention;
		}

		public void setAttention(String attention) {
			this.attention = attention;
		}

		public String getMeet_address() {
			return meet_address;
		}

		public void setMeet_address(String meet_address) {
			this.meet_address = meet_address;
		}

		public String getAddress_note() {
			return address_note;
		}

		public void setAddress_note(String address_note) {
			this.address_note = address_note;
		}

		public String getRoutes() {
			return routes;
		}

		public void setRoutes(String routes) {
			this.routes = routes;
		}

		public String getDuration() {
			return duration;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}

		public String getTerm_ids() {
			return term_ids;
		}

		public void setTerm_ids(String term_ids) {
			this.term_ids = term_ids;
		}

		public String getLang_ids() {
			return lang_ids;
		}

		public void setLang_ids(String lang_ids) {
			this.lang_ids = lang_ids;
		}

		public String getPrice_sale_profit() {
			return price_sale_profit;
		}

		public void setPrice_sale_profit(String price_sale_profit) {
			this.price_sale_profit = price_sale_profit;
		}


		public String getPrice_include_ids() {
			return price_include_ids;
		}

		public void setPrice_include_ids(String price_include_ids) {
			this.price_include_ids = price_include_ids;
		}

		public String getPrice_desc() {
			return price_desc;
		}

		public void setPrice_desc(String price_desc) {
			this.price_desc = price_desc;
		}

		public String getIndex_img_url() {
			return index_img_url;
		}

		public void setIndex_img_url(String index_img_url) {
			this.index_img_url = index_img_url;
		}

		public String getDetail_surface_url() {
			return detail_surface_url;
		}

		public void setDetail_surface_url(String detail_surface_url) {
			this.detail_surface_url = detail_surface_url;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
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

		public String getPrice_total() {
			return price_total;
		}

		public void setPrice_total(String price_total) {
			this.price_total = price_total;
		}

		public String getRegion() {
			return region;
		}

		public void setRegion(String region) {
			this.region = region;
		}

		public String getFavorite_num() {
			return favorite_num;
		}

		public void setFavorite_num(String favorite_num) {
			this.favorite_num = favorite_num;
		}

		public String getLike_num() {
			return like_num;
		}

		public void setLike_num(String like_num) {
			this.like_num = like_num;
		}

		public String getDeal_num() {
			return deal_num;
		}

		public void setDeal_num(String deal_num) {
			this.deal_num = deal_num;
		}

		public String getRefuse_reason() {
			return refuse_reason;
		}

		public void setRefuse_reason(String refuse_reason) {
			this.refuse_reason = refuse_reason;
		}

		public String getCountry_id() {
			return country_id;
		}

		public void setCountry_id(String country_id) {
			this.country_id = country_id;
		}

		public String getPrice_for_hug() {
			return price_for_hug;
		}

		public void setPrice_for_hug(String price_for_hug) {
			this.price_for_hug = price_for_hug;
		}

		public String getRisk() {
			return risk;
		}

		public void setRisk(String risk) {
			this.risk = risk;
		}

		public String getUnsubscribe_policy() {
			return unsubscribe_policy;
		}

		public void setUnsubscribe_policy(String unsubscribe_policy) {
			this.unsubscribe_policy = unsubscribe_policy;
		}

		public String getIs_favorite() {
			return is_favorite;
		}

		/**
		 * Any text is accepted, so callers deciding whether a record is marked favorite must agree
		 * on the exact string values used.
		 */
		public void setIs_favorite(String is_favorite) {
			this.is_favorite = is_favorite;
		}
	}
}
