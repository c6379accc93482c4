/*
 * Holds pid, uid, message and an int code, with setters for all four and getters for message and
 * code. Strings that are never set stay null, and the code stays 0.
 */
package com.selsalor.mr.hug.bean;

public class UserBeanCom {
	private String pid;
	private String uid;
	private String message;
	private int code;

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
