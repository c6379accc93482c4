/*
 * Robolectric tests that work the recommended-broadcasters screen through its own views and check
 * the rows it shows, the toasts it raises, the activities it starts and the follows recorded by
 * Backend. Intents are read from the screen's shadow: peekNextStartedActivity leaves an intent
 * queued and getNextStartedActivity takes it off. Waits therefore use peek, and the checks after
 * them use get.
 */
package com.selsalor.mr.hug.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.selsalor.mr.hug.AppTest;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.AvActivity;
import com.selsalor.mr.hug.activity.PersonalDataActivity;
import com.selsalor.mr.hug.activity.RecommendInfo;
import com.selsalor.mr.hug.activity.VideoPlayActivity;
import com.selsalor.mr.hug.util.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class RecommendTest extends AppTest {
	@Test
	public void recommendedBroadcastersPageFollowAndOpenProfile() {
		loginAs(3);
		RecommendInfo r = open(RecommendInfo.class, new Intent());
		waitFor("the recommendations", () -> shows(r, "陈山"));
		// Asks for the next page with no refresh view. The test expects that page to be empty, so
		// the end-of-list toast appears and the rows already shown must stay.
		r.onPullUpToRefresh(null);
		waitFor("the end of the list", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shows(r, "陈山"));
		View row = ((ListView) r.findViewById(R.id.lv_recommend_list)).getChildAt(0);
		// The user is not followed yet, so the already-followed label stays hidden until the
		// follow button is tapped.
		assertEquals(View.GONE, row.findViewById(R.id.tv_already_attention).getVisibility());
		row.findViewById(R.id.tv_attention).performClick();
		waitFor("the follow", () -> "已关注成功".equals(ShadowToast.getTextOfLatestToast()));
		// The tap reaches the server: viewer 3 now follows uid 2, the user in the first row.
		assertTrue(Backend.follows(3, 2));
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_already_attention).getVisibility());
		row.findViewById(R.id.iv_head_photo).performClick();
		// Taking the profile intent off the queue makes the replay intent below the next one. The
		// profile's fan count of 1 includes this follow.
		PersonalDataActivity p = open(PersonalDataActivity.class, shadowOf(r).getNextStartedActivity());
		waitFor("the profile", () -> shows(p, "陈山") && shows(p, "粉丝(1)"));
		row.findViewById(R.id.iv_recommend_live1).performClick();
		waitFor("the replay", () -> shadowOf(r).peekNextStartedActivity() != null);
		Intent replay = shadowOf(r).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), replay.getComponent().getClassName());
		assertEquals("1", replay.getStringExtra("is_followed"));
		assertEquals("group100004", replay.getStringExtra("groupid"));

		// a tap on the list while a pull-down refresh waits for its first page
		r.onPullDownToRefresh(null);
		// Tapping while the refresh waits must not throw or leave the list empty. The test passes
		// once the rows come back.
		ListView lv = r.findViewById(R.id.lv_recommend_list);
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		waitFor("the refreshed list", () -> shows(r, "陈山"));
	}

	@Test
	public void rowViewsShownForAnotherUserShowThatUsersFollowAndLives() {
		loginAs(3);
		get("http://www.shop.example/user-follow/ajax-cancel-follow?uid=1");
		RecommendInfo r = open(RecommendInfo.class, new Intent());
		waitFor("the recommendations", () -> shows(r, "林小溪") && shows(r, "陈山"));
		ListView lv = r.findViewById(R.id.lv_recommend_list);
		View fourLives = lv.getAdapter().getView(0, null, lv), oneLive = lv.getAdapter().getView(1, null, lv);
		oneLive.findViewById(R.id.tv_attention).performClick();
		waitFor("the follow", () -> "已关注成功".equals(ShadowToast.getTextOfLatestToast()));
		// each row view scrolled away and shown for the other user
		lv.getAdapter().getView(0, oneLive, lv);
		assertEquals(View.GONE, oneLive.findViewById(R.id.tv_already_attention).getVisibility());
		// Reusing the four-live view for the followed 陈山 must show the label and clear the second
		// live image left from the earlier row.
		lv.getAdapter().getView(1, fourLives, lv);
		assertEquals(View.VISIBLE, fourLives.findViewById(R.id.tv_already_attention).getVisibility());
		assertNull(((ImageView) fourLives.findViewById(R.id.iv_recommend_live2)).getDrawable());
		// 陈山 has no second live: its empty slot opens nothing
		fourLives.findViewById(R.id.iv_recommend_live2).performClick();
		// The latest toast is still the follow one, so tapping the empty slot raised nothing new.
		assertEquals("已关注成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRecommendedLiveEntersItsRoom() {
		loginAs(2);
		// The Live tab has started the AV context before its recommendations are reached.
		((MyApplication) RuntimeEnvironment.getApplication()).getQavsdkControl().startContext("2", "");
		RecommendInfo r = open(RecommendInfo.class, new Intent());
		waitFor("the recommendations", () -> shows(r, "林小溪"));
		((ListView) r.findViewById(R.id.lv_recommend_list)).getChildAt(0).findViewById(R.id.iv_recommend_live1).performClick();
		waitFor("the live room", () -> {
			Intent next = shadowOf(r).peekNextStartedActivity();
			return next != null && AvActivity.class.getName().equals(next.getComponent().getClassName());
		});
		Intent room = shadowOf(r).getNextStartedActivity();
		assertEquals(100001, room.getIntExtra("roomnum", 0));
		assertEquals("1", room.getStringExtra("selfIdentifier"));
	}
}
