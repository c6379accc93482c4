/*
 * Holds one chat message: its content, whether it was sent or received, an avatar value and two
 * time strings. Instances sort by the longTime string.
 */
package com.selsalor.mr.hug.bean;

public class ChatUserBean implements Comparable<ChatUserBean> {
	// 发送和接受
	public static int send = 1, accept = 2;

	// 聊天内容
	private String content;
	// 发送还是接收
	private int flag;
	// 头像
	private String headler;
	// 发送时间
	private String messageTime;
	// 发送时间长整型
	private String longTime;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getHeadler() {
		return headler;
	}

	public void setHeadler(String headler) {
		this.headler = headler;
	}

	public String getMessageTime() {
		return messageTime;
	}

	public void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}

	public String getLongTime() {
		return longTime;
	}

	public void setLongTime(String longTime) {
		this.longTime = longTime;
	}

	/**
	 * The comparison is on the text, not the number. "999" sorts after "1000" because '9' > '1',
	 * so the order matches time order only when every longTime string has the same length. A null
	 * longTime on either side throws a NullPointerException.
	 */
	@Override
	public int compareTo(ChatUserBean another) {
		return this.getLongTime().compareTo(another.getLongTime());
	}

	@Override
	public String toString() {
		return "ChatUserBean [content=" + content + ", flag=" + flag
				+ ", headler=" + headler + ", messageTime=" + messageTime
				+ ", longTime=" + longTime + "]";
	}
}
