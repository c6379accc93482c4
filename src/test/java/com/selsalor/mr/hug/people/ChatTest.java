/*
 * Runs a private chat between user 3 and user 2 in PrivateChatActivity through
 * MyApplication.emClient. It checks sending, receiving only the open conversation's messages,
 * reloading the history and the peer's view. EMChatManager.deliverMessage(from, to, text) injects
 * an incoming message.
 */
package com.selsalor.mr.hug.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMChatManager;
import com.selsalor.mr.hug.AppTest;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.PrivateChatActivity;
import com.selsalor.mr.hug.bean.SharedPreferencesBean;
import com.selsalor.mr.hug.common.SharedPreferencesCom;
import com.selsalor.mr.hug.util.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ChatTest extends AppTest {
	/** loginAs plus the uid LoginActivity keeps in the "HugShareInfo" preferences. */
	static void loginWithPrefs(int uid) {
		loginAs(uid);
		SharedPreferencesBean sp = new SharedPreferencesBean();
		// The uid is saved as a string, in the same form as the uid extras the screens receive.
		sp.setUid(String.valueOf(uid));
		new SharedPreferencesCom().setSharedPreferencesCom(RuntimeEnvironment.getApplication(), sp);
	}

	@Test
	public void sendReceiveAndSeeTheHistoryAgain() {
		loginWithPrefs(3);
		PrivateChatActivity c = open(PrivateChatActivity.class, new Intent().putExtra("uid", "2"));
		waitFor("the peer's name", () -> shows(c, "陈山"));
		((EditText) c.findViewById(R.id.et_sendmessage)).setText("周末一起爬山吗");
		c.findViewById(R.id.btn_send).performClick();
		waitFor("my message", () -> shows(c, "周末一起爬山吗"));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// A message from user 1 arrives before the reply from user 2, so the screen must filter by
		// peer and show only user 2's message.
		EMChatManager.deliverMessage("1", "3", "另一个会话的消息");
		EMChatManager.deliverMessage("2", "3", "好啊，几点出发");
		waitFor("the answer", () -> shows(c, "好啊，几点出发"));
		assertFalse(shows(c, "另一个会话的消息"));
		c.finish();
		// A fresh instance must rebuild both messages from the stored history.
		PrivateChatActivity again = open(PrivateChatActivity.class, new Intent().putExtra("uid", "2"));
		waitFor("the history", () -> shows(again, "周末一起爬山吗") && shows(again, "好啊，几点出发"));
		// Conversation "2" holds exactly the sent and received messages; the one from user 1 is
		// not in it.
		assertEquals(2, MyApplication.emClient.chatManager().getConversation("2").getAllMessages().size());
		// Logging in as user 2 switches the client's user. The callbacks are left empty because
		// the next line checks the result directly.
		MyApplication.emClient.login("2", "", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		// From user 2's side the last message with user 3 is the one user 3 sent, so the send
		// reached the peer.
		assertEquals("周末一起爬山吗", MyApplication.emClient.chatManager().getConversation("3").getLastMessage().getBody().getMessage());
	}
}
