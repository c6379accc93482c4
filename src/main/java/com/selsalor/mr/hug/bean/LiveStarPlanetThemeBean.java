/*
 * Holds a list of themes with the same seven String fields as LiveStarThemeBean but getters only,
 * so turning one into the other means copying each field through LiveStarThemeBean's setters.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class LiveStarPlanetThemeBean {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String theme_title;
		private String theme_id;
		private String surface_url;
		private String has_started;
		private String end_time;
		private String desc;
		/**
		 * weight and has_started are Strings, so ordering by weight needs Integer.parseInt, which
		 * throws on null.
		 */
		private String weight;

		public String getTheme_title() {
			return theme_title;
		}

		public String getTheme_id() {
			return theme_id;
		}

		public String getSurface_url() {
			return surface_url;
		}

		public String getHas_started() {
			return has_started;
		}

		public String getEnd_time() {
			return end_time;
		}

		public String getDesc() {
			return desc;
		}

		public String getWeight() {
			return weight;
		}
	}
}
