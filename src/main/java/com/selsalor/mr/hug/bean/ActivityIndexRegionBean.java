/*
 * Carries a coded response whose DataBean lists regions twice, as all and hot, with each element
 * holding a region_id and a region_name String.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class ActivityIndexRegionBean {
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
			private String region_id;
			private String region_name;

			public String getRegion_id() {
				return region_id;
			}

			public String getRegion_name() {
				return region_name;
			}
		}

		/**
		 * HotBean has the same two String fields as AllBean but is a separate type, so an element
		 * of one list cannot go into the other without copying.
		 */
		public static class HotBean {
			private String region_id;
			private String region_name;

			public String getRegion_id() {
				return region_id;
			}

			public String getRegion_name() {
				return region_name;
			}
		}
	}
}
