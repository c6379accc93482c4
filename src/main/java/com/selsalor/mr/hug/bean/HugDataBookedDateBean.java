/*
 * Holds an int code and a flat list of Strings; code reads 0 when absent.
 */
package com.selsalor.mr.hug.bean;

import java.util.List;

public class HugDataBookedDateBean {
	private int code;
	private List<String> data;

	public int getCode() {
		return code;
	}

	public List<String> getData() {
		return data;
	}
}
