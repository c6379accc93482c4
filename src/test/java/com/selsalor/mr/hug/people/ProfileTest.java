/*
 * Opens PersonalDataActivity for another user, with `profile` passing the uid extra. It checks the
 * header counts, the story, activity and live tabs, following and unfollowing against Backend's
 * records, and that a recreate shows each story only once.
 */
package com.selsalor.mr.hug.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.selsalor.mr.hug.AppTest;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.PersonalDataActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class ProfileTest extends AppTest {
	static PersonalDataActivity profile(String uid) {
		return open(PersonalDataActivity.class, new Intent().putExtra("uid", uid));
	}

	@Test
	public void anotherUsersProfileShowsItsStoryActivityAndLiveTabs() {
		loginAs(3);
		PersonalDataActivity p = profile("1");
		waitFor("the profile and stories", () -> shows(p, "林小溪") && shows(p, "第一次在锦里拍到的夜景"));
		assertOverHttps("/api/profile/index");
		// The screen's full text is the failure message, so a mismatch shows what was actually
		// displayed.
		assertTrue(texts(p.getWindow().getDecorView()), shows(p, "粉丝(1)") && shows(p, "故事 | 2 | 活动 | 3 | 直播 | 4") && shows(p, "在成都生活五年的摄影师") && shows(p, "图文(1/2)") && shows(p, "图文(2/2)"));
		// r2 and r3 switch to the activity and live tabs, and each loads its own list.
		p.findViewById(R.id.r2).performClick();
		waitFor("the activities", () -> shows(p, "川菜私房课") && shows(p, "大理古城慢生活"));
		p.findViewById(R.id.r3).performClick();
		waitFor("the lives", () -> shows(p, "夜逛锦里") && shows(p, "稻城亚丁银河"));
	}

	@Test
	public void followAndUnfollowFollowTheStandInsState() {
		loginAs(3);
		PersonalDataActivity p = profile("2");
		waitFor("the profile", () -> shows(p, "粉丝(0)"));
		p.findViewById(R.id.btn_attentions).performClick();
		waitFor("the follow", () -> "已关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(Backend.follows(3, 2));
		// After following, the button's label changes.
		assertEquals("已关注", ((TextView) p.findViewById(R.id.btn_attentions)).getText().toString());
		PersonalDataActivity again = profile("2");
		waitFor("the new fans count", () -> shows(again, "粉丝(1)"));
		// On this screen tv_personal_setting opens a dialog whose bt_image button unfollows.
		again.findViewById(R.id.tv_personal_setting).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.bt_image).performClick();
		waitFor("the unfollow", () -> !Backend.follows(3, 2));
		PersonalDataActivity third = profile("2");
		// A third instance must reload the count from Backend.
		waitFor("the fans count back to 0", () -> shows(third, "粉丝(0)"));
	}

	@Test
	public void turningThePhoneShowsTheStoriesOnce() {
		loginAs(3);
		ActivityController<PersonalDataActivity> c = Robolectric.buildActivity(PersonalDataActivity.class, new Intent().putExtra("uid", "1")).setup();
		c.recreate();
		// The wait also needs Backend.quietFor(200), so replies still in flight after the recreate
		// land before the count is taken.
		waitFor("the stories", () -> shows(c.get(), "第一次在锦里拍到的夜景") && Backend.quietFor(200));
		// split with a limit of -1 keeps trailing empty pieces, so n occurrences give n+1 parts;
		// two parts means the story appears exactly once.
		assertEquals(2, texts(c.get().getWindow().getDecorView()).split("第一次在锦里拍到的夜景", -1).length);
	}
}
