/*
 * Holds a code and a list of entries with bank_name, money and created_at, all Strings.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class MineAccountWithdrawListBean {
	private int code;
	private List<DataBean> data;

	public int getCode() {
		return code;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String bank_name;
		/**
		 * money is text: new BigDecimal("100.00") parses it exactly, while null throws
		 * NullPointerException.
		 */
		private String money;
		private String created_at;

		public String getBank_name() {
			return bank_name;
		}

		public String getMoney() {
			return money;
		}

		public String getCreated_at() {
			return created_at;
		}
	}
}
