/*
 * Mutable holder for one conversation row: a user id, name and avator, the last message text with
 * its time, and an unread count.
 */
package com.selsalor.mr.hug.bean;

public class MessageBean {
	private String uID;
	private String uName;
	private String avator;
	private String lastMessage;
	/**
	 * messageTime is text, so sorting rows by it compares characters: "9:05" sorts after "10:00".
	 */
	private String messageTime;
	/**
	 * unreadMessageCount is an int that starts at 0 on a new instance, and its setter accepts any
	 * value, negatives included.
	 */
	private int unreadMessageCount;

	public String getuID() {
		return uID;
	}

	public void setuID(String uID) {
		this.uID = uID;
	}

	public String getuName() {
		return uName;
	}

	public void setuName(String uName) {
		this.uName = uName;
	}

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public String getLastMessage() {
		return lastMessage;
	}

	public void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}

	public String getMessageTime() {
		return messageTime;
	}

	public void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}

	public int getUnreadMessageCount() {
		return unreadMessageCount;
	}

	public void setUnreadMessageCount(int unreadMessageCount) {
		this.unreadMessageCount = unreadMessageCount;
	}
}
