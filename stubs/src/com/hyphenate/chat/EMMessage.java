// Stand-in for the Hyphenate chat SDK's EMMessage: a text message between two users.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.UUID;

public class EMMessage {
	private final String msgId, from, to;
	private final EMTextMessageBody body;
	private final long msgTime;
	EMCallBack callback;

	EMMessage(String msgId, String from, String to, String text, long msgTime) {
		this.msgId = msgId;
		this.from = from;
		this.to = to;
		this.body = new EMTextMessageBody(text);
		this.msgTime = msgTime;
	}

	static String newMsgId() {
		return UUID.randomUUID().toString();
	}

	public static EMMessage createTxtSendMessage(String content, String username) {
		return new EMMessage(newMsgId(), EMClient.getInstance().getCurrentUser(), username, content, System.currentTimeMillis());
	}

	public void setMessageStatusCallback(EMCallBack callback) {
		this.callback = callback;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public long getMsgTime() {
		return msgTime;
	}

	/**
	 * Returns the text body itself here; the Hyphenate SDK's getBody returns the general
	 * EMMessageBody, which callers cast to EMTextMessageBody.
	 */
	public EMTextMessageBody getBody() {
		return body;
	}
}
