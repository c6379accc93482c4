/*
 * A read-only pair of an int code and a message; the code reads 0 when unset.
 */
package com.selsalor.mr.hug.bean;

public class ResultBean {
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
