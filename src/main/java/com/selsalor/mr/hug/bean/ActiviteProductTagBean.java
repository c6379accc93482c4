/*
 * Holds tag data from a JSON reply. data wraps two lists, all and hot, and each entry carries a
 * tag name, tag_id and pid. Only HotBean exposes setters, and only for tag and tag_id.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class ActiviteProductTagBean {
	private DataBean data;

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
			private String tag;
			private String tag_id;
			private String pid;

			public String getTag() {
				return tag;
			}

			public String getTag_id() {
				return tag_id;
			}

			public String getPid() {
				return pid;
			}
		}

		public static class HotBean {
			private String tag;
			private String tag_id;
			private String pid;

			public String getTag() {
				return tag;
			}

			public void setTag(String tag) {
				this.tag = tag;
			}

			public String getTag_id() {
				return tag_id;
			}

			public void setTag_id(String tag_id) {
				this.tag_id = tag_id;
			}

			public String getPid() {
				return pid;
			}
		}
	}
}
