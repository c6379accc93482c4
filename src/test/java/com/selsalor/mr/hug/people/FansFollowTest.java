/*
 * Checks FansActivity and FollowActivity against Backend's follow records. It covers following a
 * fan back and how that shows in the live row, in a freshly built row and in a reopened list. It
 * also covers the empty list for a user with no fans and opening PersonalDataActivity from either
 * list.
 */
package com.selsalor.mr.hug.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selsalor.mr.hug.AppTest;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.FansActivity;
import com.selsalor.mr.hug.activity.FollowActivity;
import com.selsalor.mr.hug.activity.PersonalDataActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class FansFollowTest extends AppTest {
	@Test
	public void myFansListAndFollowingOneBack() {
		loginAs(1);
		FansActivity f = open(FansActivity.class, new Intent());
		waitFor("the fans", () -> shows(f, "王游游"));
		// Row 0 is the only fan user 1 has, so index 0 is used.
		View row = ((ListView) f.findViewById(R.id.lv_mfans_list_item)).getChildAt(0);
		// tv_mfans_photo is the follow-back control.
		row.findViewById(R.id.tv_mfans_photo).performClick();
		waitFor("the follow back", () -> "已关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(Backend.follows(1, 3));
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_mfans).getVisibility());
		ListView fans = f.findViewById(R.id.lv_mfans_list_item);
		// A row built fresh from the adapter must show the change too, so the adapter's data was
		// updated and not just the visible view.
		assertEquals(View.VISIBLE, fans.getAdapter().getView(0, null, fans).findViewById(R.id.tv_mfans).getVisibility());
		FansActivity again = open(FansActivity.class, new Intent());
		waitFor("the fans", () -> shows(again, "王游游"));
		View row2 = ((ListView) again.findViewById(R.id.lv_mfans_list_item)).getChildAt(0);
		// On a reloaded list the follow-back control is hidden for a fan who is already followed.
		assertEquals(View.GONE, row2.findViewById(R.id.tv_mfans_photo).getVisibility());
		row2.findViewById(R.id.iv_mfans_head_photo).performClick();
		Intent next = shadowOf(again).getNextStartedActivity();
		assertEquals(PersonalDataActivity.class.getName(), next.getComponent().getClassName());
		PersonalDataActivity p = open(PersonalDataActivity.class, next);
		waitFor("the fan's profile", () -> shows(p, "王游游") && shows(p, "北京"));
	}

	@Test
	public void noFansShowsAnEmptyList() {
		loginAs(2);
		FansActivity f = open(FansActivity.class, new Intent());
		ListView list = f.findViewById(R.id.lv_mfans_list_item);
		// A non-null adapter means the load finished; checking the count before that could pass
		// while nothing had loaded.
		waitFor("the empty fan list", () -> list.getAdapter() != null);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void whomIFollowAndOpeningOne() {
		loginAs(3);
		FollowActivity f = open(FollowActivity.class, new Intent());
		waitFor("the follows", () -> shows(f, "林小溪"));
		((ListView) f.findViewById(R.id.lv_mfollow_list_item)).getChildAt(0).findViewById(R.id.iv_mfollow_head_photo).performClick();
		PersonalDataActivity p = open(PersonalDataActivity.class, shadowOf(f).getNextStartedActivity());
		// User 1's profile shows one fan, user 3.
		waitFor("the profile", () -> shows(p, "林小溪") && shows(p, "粉丝(1)"));
	}
}
