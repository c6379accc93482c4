/*
 * Holds a list of message entries, each with a body, from_id and created_at kept as raw Strings,
 * so any date parsing falls to callers.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class AllMessageBean {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String body;
		private String from_id;
		private String created_at;

		public String getBody() {
			return body;
		}

		public String getFrom_id() {
			return from_id;
		}

		public String getCreated_at() {
			return created_at;
		}
	}
}
