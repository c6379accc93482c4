/*
 * Holds an int code and a single String data value; numeric use needs parsing, as with new
 * BigDecimal("8.50").
 */
package com.selsalor.mr.hug.bean;

public class MineAccountBalanceBean {
	private int code;
	private String data;

	public int getCode() {
		return code;
	}

	public String getData() {
		return data;
	}
}
