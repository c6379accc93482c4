// Stand-in for the Hyphenate chat SDK's EMChatManager: every user's conversations kept in memory; a sent message lands in the peer's conversation too.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
	private static final Map<String, Map<String, EMConversation>> users = new HashMap<String, Map<String, EMConversation>>();
	private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

	EMChatManager() {
	}

	private static synchronized Map<String, EMConversation> conversationsOf(String user) {
		Map<String, EMConversation> conversations = users.get(user);
		if (conversations == null) {
			conversations = new LinkedHashMap<String, EMConversation>();
			users.put(user, conversations);
		}
		return conversations;
	}

	private static synchronized EMConversation conversation(String user, String peer) {
		Map<String, EMConversation> conversations = conversationsOf(user);
		EMConversation conversation = conversations.get(peer);
		if (conversation == null) {
			conversation = new EMConversation();
			conversations.put(peer, conversation);
		}
		return conversation;
	}

	private static String me() {
		return EMClient.getInstance().getCurrentUser();
	}

	/**
	 * Empty in this stub, unlike the real SDK, where this loads the stored conversations from its
	 * local database into memory; here conversations exist only in memory.
	 */
	public void loadAllConversations() {
	}

	public EMConversation getConversation(String username) {
		synchronized (EMChatManager.class) {
			return conversationsOf(me()).get(username);
		}
	}

	public Map<String, EMConversation> getAllConversations() {
		synchronized (EMChatManager.class) {
			return new LinkedHashMap<String, EMConversation>(conversationsOf(me()));
		}
	}

	public void importMessages(List<EMMessage> messages) {
		for (EMMessage message : messages) {
			String peer = message.getTo().equals(me()) ? message.getFrom() : message.getTo();
			conversation(me(), peer).add(message, false);
		}
	}

	public void addMessageListener(EMMessageListener listener) {
		listeners.add(listener);
	}

	public void removeMessageListener(EMMessageListener listener) {
		listeners.remove(listener);
	}

	/**
	 * In this stub the send succeeds at once on the calling thread and never reaches onError or
	 * onProgress, unlike the real SDK, which sends asynchronously over the network and reports
	 * through the callback later.
	 */
	public void sendMessage(EMMessage message) {
		conversation(message.getFrom(), message.getTo()).add(message, false);
		deliver(new EMMessage(message.getMsgId(), message.getFrom(), message.getTo(),
				message.getBody().getMessage(), message.getMsgTime()));
		if (message.callback != null) {
			message.callback.onSuccess();
		}
	}

	// A text from one user to another, as if sent from elsewhere; it lands in the receiver's conversation with the sender.
	public static EMMessage deliverMessage(String from, String to, String text) {
		EMMessage message = new EMMessage(EMMessage.newMsgId(), from, to, text, System.currentTimeMillis());
		deliver(message);
		return message;
	}

	private static void deliver(EMMessage message) {
		conversation(message.getTo(), message.getFrom()).add(message, true);
		if (message.getTo().equals(me())) {
			final EMChatManager manager = EMClient.getInstance().chatManager();
			final List<EMMessage> messages = Collections.singletonList(message);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					for (EMMessageListener listener : manager.listeners) {
						listener.onMessageReceived(messages);
					}
				}
			});
		}
	}
}
