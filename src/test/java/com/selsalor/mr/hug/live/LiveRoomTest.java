/*
 * Tests the replay screen VideoPlayActivity, the live room AvActivity, going live from
 * ReleaseLiveActivity and one's own lives in PublishLiveActivity, reaching them from the Live tab
 * with LiveBrowseTest's helpers. Checks pair what the screens show with what Backend recorded:
 * follows, reports, clicks, hearts, created lives and uploaded covers.
 */
package com.selsalor.mr.hug.live;

import static com.selsalor.mr.hug.live.LiveBrowseTest.count;
import static com.selsalor.mr.hug.live.LiveBrowseTest.createLive;
import static com.selsalor.mr.hug.live.LiveBrowseTest.list;
import static com.selsalor.mr.hug.live.LiveBrowseTest.liveTab;
import static com.selsalor.mr.hug.live.LiveBrowseTest.pull;
import static com.selsalor.mr.hug.live.LiveBrowseTest.tap;
import static com.selsalor.mr.hug.live.LiveBrowseTest.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsalor.mr.hug.AppTest;
import com.selsalor.mr.hug.MainActivity;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.AvActivity;
import com.selsalor.mr.hug.activity.PublishLiveActivity;
import com.selsalor.mr.hug.activity.ReleaseLiveActivity;
import com.selsalor.mr.hug.activity.VideoPlayActivity;
import com.selsalor.mr.hug.bean.StarLiveBean;
import com.selsalor.mr.hug.mine.MineBase;
import com.selsalor.mr.hug.util.MyApplication;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;

import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class LiveRoomTest extends AppTest {
	@Test
	public void aReplayPlaysWithItsChatFollowingThePlayTime() {
		loginAs(2);
		VideoPlayActivity play = openReplay();
		assertTrue(shows(play, "林小溪"));
		VideoRootFrame player = (VideoRootFrame) play.findViewById(R.id.player);
		// The replay of 宽窄巷子早茶 lasts 3600 seconds.
		assertEquals(3600, player.getDuration());
		ListView chat = (ListView) play.findViewById(R.id.im_msg_items);
		waitFor("the chat history", () -> chat.getAdapter().getCount() == 3);
		assertTrue(texts(chat).contains("看起来好好吃"));

		// play on to second 25, where the second chat line was sent, and let the player's timer tick there
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25 - player.getCurrentTime()));
		assertEquals(25, player.getCurrentTime());
		// Twenty 100 ms sleeps, each followed by idling, give the player's timer two seconds of
		// real time and run what it posts on the main looper.
		for (int k = 0; k < 20; k++) {
			sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		// Row 1 is the second chat line, the one sent at second 25.
		assertEquals(1, chat.getSelectedItemPosition());
	}

	@Test
	public void aReplaysFollowReportShareHeartsAndOverlay() {
		loginAs(3);
		VideoPlayActivity play = openReplay();
		TextView care = (TextView) play.findViewById(R.id.live_care);
		// User 3 already follows user 1 without any setup step, so the button offers to unfollow.
		assertEquals("取消关注", care.getText().toString());
		care.performClick();
		waitFor("the unfollow", () -> "关注".equals(care.getText().toString()) && !Backend.follows(3, 1));
		care.performClick();
		waitFor("the follow", () -> "取消关注".equals(care.getText().toString()) && Backend.follows(3, 1));

		play.findViewById(R.id.live_report).performClick();
		Dialog report = ShadowDialog.getLatestDialog();
		((EditText) report.findViewById(R.id.report_dialog_input)).setText("虚假宣传");
		report.findViewById(R.id.report_dialog_ok).performClick();
		waitFor("the report", () -> Backend.reports().size() == 1);
		JsonObject rep = Backend.reports().get(0);
		// The report names the host (uid 1), the typed reason and live 2.
		assertEquals("1", rep.get("reported_uid").getAsString());
		assertEquals("虚假宣传", rep.get("reason").getAsString());
		assertEquals("2", rep.get("live_id").getAsString());

		play.findViewById(R.id.qav_bottombar_share).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Sharing shows a dialog and records a click with action "3".
		waitFor("the share click", () -> Backend.clicks().stream().anyMatch(c -> "3".equals(c.get("action").getAsString())));

		play.findViewById(R.id.image_btn_praise).performClick();
		play.findViewById(R.id.image_btn_praise).performClick();
		// Two praise taps record two hearts for room 100002.
		waitFor("the hearts", () -> Backend.hearts(100002) == 2);
		play.findViewById(R.id.qav_bottombar_praise).performClick();
		assertEquals(View.VISIBLE, play.findViewById(R.id.my_animation_layout).getVisibility());

		// shrink2 toggles the overlay: the first tap hides the chat and share, the second shows
		// them again.
		play.findViewById(R.id.qav_bottombar_shrink2).performClick();
		assertEquals(View.GONE, play.findViewById(R.id.im_msg_items).getVisibility());
		assertEquals(View.GONE, play.findViewById(R.id.qav_bottombar_share).getVisibility());
		play.findViewById(R.id.qav_bottombar_shrink2).performClick();
		assertEquals(View.VISIBLE, play.findViewById(R.id.im_msg_items).getVisibility());
		assertEquals(View.VISIBLE, play.findViewById(R.id.qav_bottombar_share).getVisibility());
	}

	@Test
	public void leavingAReplayEndsItsTimers() {
		loginAs(2);
		// Counting threads named "Timer-" (the default names of java.util.Timer) before and after
		// shows whether the replay's timers ended.
		long timers = timerThreads();
		ActivityController<VideoPlayActivity> play = Robolectric.buildActivity(VideoPlayActivity.class, replayIntent()).setup();
		play.get().findViewById(R.id.qav_topbar_hangup).performClick();
		assertTrue(play.get().isFinishing());
		// The controller drives the rest of the lifecycle itself; the timer threads end only after
		// destroy.
		play.pause().stop().destroy();
		waitFor("the replay's timers to end", () -> timerThreads() == timers);
	}

	@Test
	public void enterALiveRoomAsAViewer() {
		loginAs(3);
		MainActivity main = liveTab();
		ListView lv = list(main, 0);
		waitFor("the lives", () -> count(lv) == 5);
		tap(lv, "夜逛锦里");
		AvActivity room = open(AvActivity.class, waitStarted(main));
		waitFor("the room", () -> shows(room, "林小溪") && shows(room, "夜逛锦里"));
		TextView viewers = (TextView) room.findViewById(R.id.viewercount);
		// The room shows one member, the viewer who just entered.
		waitFor("the members", () -> "1".equals(viewers.getText().toString()));
		TextView care = (TextView) room.findViewById(R.id.live_care);
		assertEquals("取消关注", care.getText().toString());

		room.findViewById(R.id.qav_bottombar_praise).performClick();
		assertEquals("1000", ((TextView) room.findViewById(R.id.text_view_live_praise)).getText().toString());
		waitFor("the heart", () -> Backend.hearts(100001) == 1);
		ViewGroup hearts = (ViewGroup) room.findViewById(R.id.my_animation_layout);
		assertEquals(1, hearts.getChildCount());
		// ten quick likes: five take the room's five heart views, five wait for them; once all have risen, a lone like
		// shows one heart again, rising for a whole second
		for (int k = 0; k < 10; k++) room.findViewById(R.id.qav_bottombar_praise).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		room.findViewById(R.id.qav_bottombar_praise).performClick();
		// After five seconds every heart has risen; one more like still finds the five heart
		// views, and only one of them is animating, for 1000 ms.
		assertEquals(5, hearts.getChildCount());
		assertEquals(Arrays.asList(1000L), IntStream.range(0, 5).mapToObj(k -> hearts.getChildAt(k).getAnimation())
				.filter(a -> a != null && !a.hasEnded()).map(a -> a.getDuration()).collect(Collectors.toList()));

		care.performClick();
		waitFor("the unfollow", () -> "关注".equals(care.getText().toString()) && !Backend.follows(3, 1));
		room.findViewById(R.id.qav_topbar_hangup).performClick();
		assertTrue(room.isFinishing());
	}

	@Test
	public void startALiveAsTheHost() throws Exception {
		// A fresh StarLiveBean keeps a theme from an earlier test out of the new live.
		MyApplication.starLiveBean = new StarLiveBean();
		loginAs(1);
		MainActivity main = open(MainActivity.class, new Intent());
		// tab_camrae starts ReleaseLiveActivity, opened with the Intent it recorded.
		main.findViewById(R.id.tab_camrae).performClick();
		ReleaseLiveActivity release = open(ReleaseLiveActivity.class, shadowOf(main).getNextStartedActivity());
		((EditText) release.findViewById(R.id.live_title)).setText("锦江夜游");
		((EditText) release.findViewById(R.id.live_label)).setText("夜景");
		release.findViewById(R.id.live_preview).performClick();
		// live_preview started an ACTION_PICK, which pickFromGallery answers with a generated
		// JPEG; the cover's close button then shows.
		MineBase.pickFromGallery(release);
		assertEquals(View.VISIBLE, release.findViewById(R.id.close_live_cover).getVisibility());

		release.findViewById(R.id.btn_show).performClick();
		Intent started = waitStarted(release);
		assertEquals(AvActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(release.isFinishing());
		JsonObject live = Backend.lives().get(Backend.lives().size() - 1);
		assertEquals("锦江夜游", live.get("main_title").getAsString());
		assertEquals("夜景", live.get("label").getAsString());
		assertEquals("成都", live.get("live_place").getAsString());
		String cover = live.get("surface_url").getAsString();
		assertTrue(cover, cover.startsWith("/uploads/"));
		// "/uploads/" is nine characters, so substring(9) is the upload's name; byte 1 of a JPEG
		// is 0xD8, the second byte of its FF D8 start marker.
		assertEquals((byte) 0xD8, Backend.upload(cover.substring(9))[1]);
		// The started room is the one Backend created for the new live.
		assertEquals(live.get("live_room_id").getAsInt(), started.getIntExtra("roomnum", 0));
		AvActivity room = open(AvActivity.class, started);
		assertEquals("主播", ((TextView) room.findViewById(R.id.live_care)).getText().toString());

		PublishLiveActivity mine = open(PublishLiveActivity.class, new Intent());
		ListView lv = ((PullToRefreshListView) mine.findViewById(R.id.lv_pub_live)).getRefreshableView();
		// User 1 has four lives before, so the new one makes five, and the Live tab's five become
		// six, the newest at position 1.
		waitFor("my lives", () -> count(lv) == 5);
		assertTrue(texts(lv.getAdapter().getView(1, null, lv)).contains("锦江夜游"));
		MainActivity again = liveTab();
		ListView road = list(again, 0);
		waitFor("the live tab list", () -> count(road) == 6);
		assertTrue(texts(road.getAdapter().getView(1, null, road)).contains("锦江夜游"));
	}

	@Test
	public void myPublishedLivesWithPagingAndOpenOne() {
		// Here pages hold 10: eight seeded plus four existing lives give 10 on the first page and
		// 2 on the second.
		for (int k = 1; k <= 8; k++) createLive(1, "我的直播" + k, "");
		loginAs(1);
		PublishLiveActivity mine = open(PublishLiveActivity.class, new Intent());
		PullToRefreshListView ptr = (PullToRefreshListView) mine.findViewById(R.id.lv_pub_live);
		ListView lv = ptr.getRefreshableView();
		waitFor("the first page", () -> count(lv) == 10);
		pull(ptr, false);
		waitFor("the second page", () -> count(lv) == 12);
		// Position 12 is the last row, user 1's oldest live, 夜逛锦里.
		assertTrue(texts(lv.getAdapter().getView(12, null, lv)).contains("夜逛锦里"));
		// A third pull finds no more lives and only shows the toast.
		pull(ptr, false);
		waitFor("the last-page toast", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

		tap(lv, "宽窄巷子早茶");
		Intent replay = waitStarted(mine);
		assertEquals(VideoPlayActivity.class.getName(), replay.getComponent().getClassName());
		assertEquals("2", replay.getStringExtra("live_id"));
		assertEquals("100002", replay.getStringExtra("roomnum"));
		// 夜逛锦里 is the user's own running live, so the tap shows the room error toast and starts no
		// screen.
		tap(lv, "夜逛锦里");
		waitFor("the own-room toast", () -> "you can't join a not exist room".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(shadowOf(mine).getNextStartedActivity() != null);
	}

	/** Opens the replay of 宽窄巷子早茶 from the Live tab, with the Intent the list starts. */
	static VideoPlayActivity openReplay() {
		return open(VideoPlayActivity.class, replayIntent());
	}

	static Intent replayIntent() {
		// Each call opens a new MainActivity and waits for its five lives before tapping.
		MainActivity main = liveTab();
		ListView lv = list(main, 0);
		waitFor("the lives", () -> count(lv) == 5);
		tap(lv, "宽窄巷子早茶");
		return waitStarted(main);
	}

	static long timerThreads() {
		// Counts live threads whose names start with "Timer-".
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}

	static void sleep(long ms) {
		// Interruption fails the test rather than being ignored.
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
