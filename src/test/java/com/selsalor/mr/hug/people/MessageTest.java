/*
 * Exercises the conversation list in MessageActivity, both from the Mine grid and when opened
 * directly. The list shows only conversations with unread messages, opens the chat with the right
 * uid, refreshes when pulled down, and switches to the notice tab. `pullDown` starts a refresh by
 * calling the fragment's listener directly.
 */
package com.selsalor.mr.hug.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMMessage;
import com.selsalor.mr.hug.AppTest;
import com.selsalor.mr.hug.MainActivity;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.MessageActivity;
import com.selsalor.mr.hug.activity.PrivateChatActivity;
import com.selsalor.mr.hug.fragment.MessageFragment;
import com.selsalor.mr.hug.util.MyApplication;

import java.util.Collections;

import org.junit.Test;

public class MessageTest extends AppTest {
	@Test
	public void mineMessagesListsUnreadConversationsAndOpensTheChat() {
		loginAs(1);
		// User 1's message to user 3 creates a conversation with nothing unread, which must stay
		// off the list (596).
		MyApplication.emClient.chatManager().sendMessage(EMMessage.createTxtSendMessage("欢迎下次再来", "3"));
		// Two unread messages from user 2 should show as a count of (2) next to the name, with the
		// newer text as the preview.
		EMChatManager.deliverMessage("2", "1", "在吗");
		EMChatManager.deliverMessage("2", "1", "想约周六的活动");
		MainActivity main = open(MainActivity.class, new Intent());
		main.findViewById(R.id.tab_mine).performClick();
		waitForMineTab(main, "林小溪");
		GridView grid = main.findViewById(R.id.gridview);
		// For user 1's nine-cell grid, index 3 is MessageActivity, after HugDataActivity,
		// PublishActivity and OrderActiviteActivity.
		grid.performItemClick(grid, 3, 3);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
		MessageActivity m = open(MessageActivity.class, next);
		waitFor("the conversations", () -> shows(m, "陈山(2)") && shows(m, "想约周六的活动"));
		assertFalse(shows(m, "王游游"));
		assertOverHttps("/api/profile/index");
		ListView list = ((PullToRefreshListView) m.findViewById(R.id.message_listview)).getRefreshableView();
		// The first row comes after the header views.
		list.getChildAt(list.getHeaderViewsCount()).performClick();
		Intent chat = shadowOf(m).getNextStartedActivity();
		assertEquals(PrivateChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("2", chat.getStringExtra("uid"));
		PullToRefreshListView p = m.findViewById(R.id.message_listview);
		pullDown(m);
		// After the refresh the adapter holds headers, footers and exactly one conversation.
		waitFor("the refreshed conversations", () -> !p.isRefreshing()
				&& list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 1);
		m.findViewById(R.id.tv_personal_notice).performClick();
		// The preview text disappearing shows the tab switched.
		waitFor("the notice tab", () -> !shows(m, "想约周六的活动"));
		assertTrue(shows(m, "通知"));
	}

	@Test
	public void refreshingConversationsWithNothingUnreadEnds() {
		loginAs(2);
		MyApplication.emClient.login("22", "", new EMCallBack() {// a chat account no other test sends to
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		// Only an outgoing message is imported, so there is nothing unread and the refresh must
		// still end on an empty result.
		MyApplication.emClient.chatManager().importMessages(Collections.singletonList(EMMessage.createTxtSendMessage("周末见", "1")));
		MessageActivity m = open(MessageActivity.class, new Intent());
		PullToRefreshListView p = m.findViewById(R.id.message_listview);
		pullDown(m);
		waitFor("the refresh to end", () -> !p.isRefreshing());
	}

	/** Shows the refresh indicator and calls the list's listener, as a released pull does. */
	private static void pullDown(MessageActivity m) {
		PullToRefreshListView p = m.findViewById(R.id.message_listview);
		p.setRefreshing(false);
		((MessageFragment) m.getSupportFragmentManager().findFragmentById(R.id.message_framelayout)).onPullDownToRefresh(p);
	}
}
