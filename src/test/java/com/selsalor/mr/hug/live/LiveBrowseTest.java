/*
 * Drives MainActivity's Live tab and XingQiuActivity under Robolectric against Backend: sub-tab 0
 * lists lives on the road, 1 recommended users and followed lives, 2 planet themes. Each test
 * seeds Backend, logs in, opens screens and waits for lists to reach a row count, using the static
 * helpers at the end, which LiveRoomTest imports too. Paging calls the list's refresh listener
 * directly: a pull up appends the next page, a pull down reloads page one. Holding the Backend
 * class lock around a pull keeps answers back, so a test can see the list between a request and
 * its answer.
 */
package com.selsalor.mr.hug.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsalor.mr.hug.AppTest;
import com.selsalor.mr.hug.MainActivity;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.AvActivity;
import com.selsalor.mr.hug.activity.ReleaseLiveActivity;
import com.selsalor.mr.hug.activity.VideoPlayActivity;
import com.selsalor.mr.hug.activity.XingQiuActivity;
import com.selsalor.mr.hug.bean.LiveStarThemeBean;
import com.selsalor.mr.hug.fragment.LiveFragment;
import com.selsalor.mr.hug.util.MyApplication;

import java.lang.reflect.Field;
import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class LiveBrowseTest extends AppTest {
	@Test
	public void browseLivesWithPagingAndRefreshThenOpenOne() {
		// Five lives exist without seeding (other tests count five), so sixteen more make 21: a
		// first page of 20, then one row from the pull up.
		for (int k = 1; k <= 16; k++) createLive(2, "直播" + k, "");
		loginAs(3);
		MainActivity main = liveTab();
		ListView lv = list(main, 0);
		waitFor("the first page", () -> count(lv) == 20);
		pull(main, 0, false);
		waitFor("the second page", () -> count(lv) == 21);
		// Position 1 holds the newest live (直播16 after the reload below) and position 21 the
		// oldest, 夜逛锦里.
		assertTrue(texts(lv.getAdapter().getView(21, null, lv)).contains("夜逛锦里"));

		// 宽窄巷子早茶 is finished, so it opens VideoPlayActivity with a replay URL and string extras,
		// and Backend records one click.
		tap(lv, "宽窄巷子早茶");
		Intent replay = waitStarted(main);
		assertEquals(VideoPlayActivity.class.getName(), replay.getComponent().getClassName());
		assertEquals("100002", replay.getStringExtra("roomnum"));
		assertEquals("1", replay.getStringExtra("selfIdentifier"));
		assertEquals("http://www.live-travel.example/static/replay100002.mp4", replay.getStringExtra("replay_url"));
		assertEquals("1", replay.getStringExtra("is_followed"));
		assertEquals("group100002", replay.getStringExtra("groupid"));
		waitFor("the click", () -> Backend.clicks().size() == 1);

		// A running live opens AvActivity instead, and there roomnum is an int extra, not a
		// string.
		tap(lv, "夜逛锦里");
		Intent room = waitStarted(main);
		assertEquals(AvActivity.class.getName(), room.getComponent().getClassName());
		assertEquals(100001, room.getIntExtra("roomnum", 0));
		assertEquals("1", room.getStringExtra("selfIdentifier"));
		assertEquals("1", room.getStringExtra("is_followed"));

		synchronized (Backend.class) { // while page one is on its way the list shows none of the cleared rows
			pull(main, 0, true);
			// Idling runs the refresh's main-thread work while the answer is still held back, so
			// the cleared list is visible.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(texts(lv).contains("直播16"));
		}
		// Once the lock is released page one arrives again with 20 rows, now topped by 直播16.
		waitFor("page one again", () -> count(lv) == 20);
		assertTrue(texts(lv.getAdapter().getView(1, null, lv)).contains("直播16"));
	}

	@Test
	public void pullingDownBeforeTheFirstPageArrivesStillLoadsTheList() {
		loginAs(3);
		MainActivity main = open(MainActivity.class, new Intent());
		// Clicking the tab and pulling inside the lock puts the pull before any first-page answer;
		// the list must still fill afterwards.
		synchronized (Backend.class) { // no answer arrives before the pull
			main.findViewById(R.id.tab_live).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			pull(main, 0, true);
		}
		ListView lv = list(main, 0);
		waitFor("the lives", () -> count(lv) > 0);
	}

	@Test
	public void turningThePhoneStacksNoSecondLiveTab() {
		loginAs(3);
		// setup() runs the activity up to resumed, so recreate() can replay a rotation on the same
		// controller.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		c.get().findViewById(R.id.tab_live).performClick();
		// The null checks come first because child() returns null until the LiveFragment has that
		// many child fragments, and list() would dereference it.
		waitFor("the lives", () -> child(c.get(), 0) != null && child(c.get(), 0).getView() != null && count(list(c.get(), 0)) == 5);
		c.recreate();
		MainActivity main = c.get();
		main.findViewById(R.id.tab_live).performClick();
		waitFor("the lives again", () -> child(main, 0) != null && child(main, 0).getView() != null && count(list(main, 0)) == 5);
		// Waiting for 200 ms with no Backend traffic lets late answers to the first activity's
		// requests land before the count.
		waitFor("the last answers", () -> Backend.quietFor(200));
		// One match means the re-created activity shows a single live list, not one per activity
		// instance.
		assertEquals(1, times(main, "稻城亚丁银河"));
	}

	@Test
	public void aRecordingLiveShowsTheToast() {
		loginAs(3);
		MainActivity main = liveTab();
		ListView lv = list(main, 0);
		waitFor("the lives", () -> count(lv) == 5);
		// 青城山雨后 is still recording: the tap only shows the toast and starts no screen.
		tap(lv, "青城山雨后");
		waitFor("the toast", () -> "视频正在录制中，敬请期待。。。".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void recommendedUsersAndFollowedLivesThenOpenOne() {
		loginAs(3);
		MainActivity main = liveTab();
		// btn_attention switches to sub-tab 1, whose view holds the recommended-user gallery and
		// the followed-lives list.
		main.findViewById(R.id.btn_attention).performClick();
		GridView grid = (GridView) child(main, 1).getView().findViewById(R.id.gallery);
		ListView lv = list(main, 1);
		waitFor("the recommended users", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		waitFor("the followed lives", () -> count(lv) == 4);

		tap(lv, "宽窄巷子早茶");
		Intent replay = waitStarted(main);
		assertEquals("1", replay.getStringExtra("is_followed"));
		assertEquals("group100002", replay.getStringExtra("groupid"));
		tap(lv, "夜逛锦里");
		waitFor("the toast", () -> "正在进入直播中...".equals(ShadowToast.getTextOfLatestToast()));
		Intent room = waitStarted(main);
		assertEquals(AvActivity.class.getName(), room.getComponent().getClassName());
		assertEquals(100001, room.getIntExtra("roomnum", 0));
		assertEquals("1", room.getStringExtra("selfIdentifier"));
		// Opening lives from the list does not change its four rows.
		assertEquals(4, count(lv));

		get("http://www.app.example//user-follow/ajax-cancel-follow?uid=1");
		// After user 3 unfollows user 1 through Backend, a pull down gets an empty page, shows the
		// no-more-data toast, and the followed live 稻城亚丁银河 is gone.
		pull(main, 1, true);
		waitFor("the empty page", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(texts(lv).contains("稻城亚丁银河"));
	}

	@Test
	public void browsePlanetThemesWithPagingAndOpenOne() {
		// Nineteen themes are added; 20 plus the one from the pull up is 21, so two themes exist
		// before seeding.
		for (int k = 3; k <= 21; k++) Backend.addTheme("" + k, "星球" + k);
		loginAs(3);
		MainActivity main = liveTab();
		main.findViewById(R.id.iv_xingqiu).performClick();
		ListView lv = ((PullToRefreshListView) child(main, 2).getView().findViewById(R.id.lv_on_road)).getRefreshableView();
		waitFor("the first page", () -> count(lv) == 20);
		pull(main, 2, false);
		waitFor("the second page", () -> count(lv) == 21);
		// 川西星空之旅 is at position 1 and the last seeded theme, 星球21, at position 21.
		assertTrue(texts(lv.getAdapter().getView(1, null, lv)).contains("川西星空之旅"));
		assertTrue(texts(lv.getAdapter().getView(21, null, lv)).contains("星球21"));
		// Same lock pattern as the lives list: after a pull down the old first row is gone before
		// page one returns.
		synchronized (Backend.class) {
			pull(main, 2, true);
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(texts(lv).contains("川西星空之旅"));
		}
		waitFor("page one again", () -> count(lv) == 20);

		XingQiuActivity xq = openTheme(main);
		assertTrue(shows(xq, "川西星空之旅"));
		assertTrue(shows(xq, "一起直播川西高原的星空。"));
	}

	@Test
	public void turningThePhoneOnAThemeShowsItsListsOnce() {
		loginAs(3);
		LiveStarThemeBean theme = new LiveStarThemeBean();
		theme.setTheme_id("1");
		theme.setEnd_time("1893456000");
		// The screen is built from a theme bean with id 1 and then re-created as on rotation.
		ActivityController<XingQiuActivity> c = Robolectric.buildActivity(XingQiuActivity.class, new Intent().putExtra("theme_bean", theme)).setup();
		c.recreate();
		waitFor("the solar list", () -> shows(c.get(), "稻城亚丁银河") && Backend.quietFor(200));
		// One "回放" means the re-created screen did not stack a second copy of its lists.
		assertEquals(1, times(c.get(), "回放"));
	}

	@Test
	public void aThemesSolarAndGalaxyListsOpenLivesAndTakePart() {
		// Users 1 and 2 each start a live in theme 1, category 2; then user 1 logs in and follows
		// user 2.
		createLive(1, "我的星空", "&theme_id=1&category_id=2");
		createLive(2, "星空直播", "&theme_id=1&category_id=2");
		loginAs(1);
		get("http://www.app.example//user-follow/ajax-follow?uid=2");
		MainActivity main = liveTab();
		main.findViewById(R.id.iv_xingqiu).performClick();
		XingQiuActivity xq = openTheme(main);
		ListView sun = (ListView) xq.findViewById(R.id.lv_xingqiu_live);
		ListView schedule = (ListView) xq.findViewById(R.id.lv_xingqiu_person);
		// Both the solar live list and the schedule list must be filled before rows are inspected.
		waitFor("the solar lists", () -> sun.getAdapter() != null && sun.getAdapter().getCount() == 3
				&& schedule.getAdapter() != null && schedule.getAdapter().getCount() == 2);
		View other = schedule.getAdapter().getView(1, null, schedule);
		// The second schedule row is another user's live, shown without the started label.
		assertTrue(texts(other).contains("四姑娘山日出") && !texts(other).contains("已开始"));
		// row views reused for another row: my schedule shows its replay again, a later live its line
		assertTrue(texts(schedule.getAdapter().getView(0, other, schedule)).contains("精彩回放"));
		// Passing row 0's view as convertView for row 1 checks that the reused view turns view_up
		// back to VISIBLE.
		assertEquals(View.VISIBLE, sun.getAdapter().getView(1, sun.getAdapter().getView(0, null, sun), sun).findViewById(R.id.view_up).getVisibility());

		// Tapping one's own live shows the room error toast instead of opening a room.
		tap(sun, "我的星空");
		waitFor("the own-room toast", () -> "you can't join a not exist room".equals(ShadowToast.getTextOfLatestToast()));
		tap(sun, "星空直播");
		Intent room = waitStarted(xq);
		assertEquals(AvActivity.class.getName(), room.getComponent().getClassName());
		assertEquals("2", room.getStringExtra("selfIdentifier"));
		// This replay carries its URL as live_url, and is_followed is "0".
		tap(sun, "稻城亚丁银河");
		Intent replay = waitStarted(xq);
		assertEquals(VideoPlayActivity.class.getName(), replay.getComponent().getClassName());
		assertEquals("http://www.live-travel.example/static/replay100005.mp4", replay.getStringExtra("live_url"));
		assertEquals("0", replay.getStringExtra("is_followed"));
		assertEquals("group100005", replay.getStringExtra("groupid"));

		xq.findViewById(R.id.tv_yinhe).performClick();
		// Idling after the click lets the galaxy fragment's views attach before the list is looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		ListView galaxy = (ListView) xq.findViewById(R.id.lv_yinhe_fragment);
		waitFor("the galaxy list", () -> galaxy.getAdapter() != null && galaxy.getAdapter().getCount() == 1);
		tap(galaxy, "银河下的牧场");
		replay = waitStarted(xq);
		assertEquals(VideoPlayActivity.class.getName(), replay.getComponent().getClassName());
		assertEquals("100004", replay.getStringExtra("roomnum"));
		assertEquals("2", replay.getStringExtra("selfIdentifier"));
		assertEquals("1", replay.getStringExtra("is_followed"));
		assertEquals("group100004", replay.getStringExtra("groupid"));

		// Taking part stores theme 1 and category 1 in MyApplication.starLiveBean before
		// ReleaseLiveActivity starts; once released, the live keeps both and the bean is reset to
		// category "0" and a null theme.
		xq.findViewById(R.id.tv_partake).performClick();
		Intent partake = waitStarted(xq);
		assertEquals(ReleaseLiveActivity.class.getName(), partake.getComponent().getClassName());
		assertEquals("1", MyApplication.starLiveBean.getCategory_id());
		assertEquals("1", MyApplication.starLiveBean.getTheme_id());
		ReleaseLiveActivity release = open(ReleaseLiveActivity.class, partake);
		((EditText) release.findViewById(R.id.live_title)).setText("星空下的帐篷");
		release.findViewById(R.id.btn_show).performClick();
		waitStarted(release);
		JsonObject live = Backend.lives().get(Backend.lives().size() - 1);
		assertEquals("1", live.get("theme_id").getAsString());
		assertEquals("1", live.get("category").getAsString());
		assertEquals("0", MyApplication.starLiveBean.getCategory_id());
		assertNull(MyApplication.starLiveBean.getTheme_id());
	}

	/** Taps the first planet theme and opens the screen it starts. */
	static XingQiuActivity openTheme(MainActivity main) {
		// Sub-tab 2 must already be showing, as its list is found through child(main, 2).
		ListView lv = ((PullToRefreshListView) child(main, 2).getView().findViewById(R.id.lv_on_road)).getRefreshableView();
		waitFor("the themes", () -> count(lv) > 0);
		tap(lv, "川西星空之旅");
		Intent theme = waitStarted(main);
		assertEquals(XingQiuActivity.class.getName(), theme.getComponent().getClassName());
		return open(XingQiuActivity.class, theme);
	}

	/** A host starts a live through the stand-in's create path. */
	static void createLive(int uid, String title, String query) {
		// The current cookies are saved and swapped for a new session of the given uid, so the
		// live is created as that host, then put back for the logged-in user.
		String c = MyApplication.cookies;
		MyApplication.cookies = "PHPSESSID=" + Backend.newSession(uid);
		try {
			get("http://www.app.example//api/live/create?title=" + URLEncoder.encode(title, "UTF-8") + query);
		} catch (java.io.UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform has, so this checked exception is only
			// rethrown.
			throw new AssertionError(e);
		}
		MyApplication.cookies = c;
	}

	static MainActivity liveTab() {
		MainActivity main = open(MainActivity.class, new Intent());
		main.findViewById(R.id.tab_live).performClick();
		// The click alone does not yet give sub-tab 0 a view, so this waits for its fragment and
		// view.
		waitFor("the live tab", () -> child(main, 0) != null && child(main, 0).getView() != null);
		return main;
	}

	/** The Live tab's sub-tab fragment: 0 on road, 1 followed, 2 planets. */
	static Fragment child(MainActivity main, int index) {
		// Looks through the activity's fragments for a LiveFragment holding more than index child
		// fragments and returns the one at index; null until then, which the wait conditions rely
		// on.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof LiveFragment && f.getChildFragmentManager().getFragments() != null
					&& f.getChildFragmentManager().getFragments().size() > index) {
				return f.getChildFragmentManager().getFragments().get(index);
			}
		}
		return null;
	}

	static PullToRefreshListView ptr(MainActivity main, int index) {
		View v = child(main, index).getView();
		// Sub-tab 1's pull-to-refresh list has the id attention_type_scrollview; sub-tabs 0 and 2
		// use lv_on_road.
		View p = v.findViewById(index == 1 ? R.id.attention_type_scrollview : R.id.lv_on_road);
		return (PullToRefreshListView) p;
	}

	static ListView list(MainActivity main, int index) {
		return ptr(main, index).getRefreshableView();
	}

	/** The rows of a list, without the pull-to-refresh header and footer. */
	static int count(ListView lv) {
		// Example: an adapter count of 22 with one header and one footer gives 20 rows; no adapter
		// yet counts as 0.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Calls the list's refresh listener as the pull-to-refresh view does when a pull is released. */
	static void pull(MainActivity main, int index, boolean down) {
		pull(ptr(main, index), down);
	}

	@SuppressWarnings("unchecked")
	static void pull(PullToRefreshListView p, boolean down) {
		try {
			// The private listener field is read by reflection because no drag gesture is
			// simulated; the cast expects the fragment to have registered a two-way
			// OnRefreshListener2.
			Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			f.setAccessible(true);
			PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(p);
			if (down) l.onPullDownToRefresh(p);
			else l.onPullUpToRefresh(p);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the row that shows the given text. */
	static void tap(ListView lv, String text) {
		// Each row is built fresh with no convertView; the first row whose text contains the
		// string is clicked, its position used as id, and a missing row fails the test.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (texts(row).contains(text)) {
				lv.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** How often a text shows on the screen. */
	static int times(Activity a, String text) {
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// match count: "xAyA" split on "A" gives three pieces, two matches.
		return texts(a.getWindow().getDecorView()).split(text, -1).length - 1;
	}

	static Intent waitStarted(Activity a) {
		Intent[] got = new Intent[1];
		// The one-element array carries the Intent out of the lambda; getNextStartedActivity
		// consumes what it returns, so each call yields the next started screen.
		waitFor("a started screen", () -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
		return got[0];
	}
}
