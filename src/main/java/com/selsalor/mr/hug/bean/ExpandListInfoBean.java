/*
 * Mutable holder for one list row with userName, userNum, actTime and userHead, all Strings with
 * plain getters and setters. No setter validates its input, so null or empty values pass straight
 * through to readers.
 */
package com.selsalor.mr.hug.bean;

public class ExpandListInfoBean {
	private String userName;
	private String userNum;
	private String actTime;
	private String userHead;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserNum() {
		return userNum;
	}

	public void setUserNum(String userNum) {
		this.userNum = userNum;
	}

	public String getActTime() {
		return actTime;
	}

	public void setActTime(String actTime) {
		this.actTime = actTime;
	}

	public String getUserHead() {
		return userHead;
	}

	public void setUserHead(String userHead) {
		this.userHead = userHead;
	}
}
