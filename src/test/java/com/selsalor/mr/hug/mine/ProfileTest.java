/*
 * Exercises SetSystemMyInfoActivity, the user's own profile screen. It covers viewing fields,
 * changing the phone with a dial code and SMS code, editing rows, picking a place through several
 * levels, adding and editing stories, and applying to become a host. `profile`, `edit` and
 * `submit` chain together: each edit finishes the detail screen and returns the newly started
 * profile screen, so the entered values travel back through fresh activity instances. After
 * `submit`, the assertions read Backend's user record to see what was actually saved.
 */
package com.selsalor.mr.hug.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.selsalor.mr.hug.MainActivity;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.SetSystemMyInfoActivity;
import com.selsalor.mr.hug.activity.SetSystemMyInfoDetilaActivity;
import com.selsalor.mr.hug.activity.SetSystemMyInfoStoryActivity;
import com.selsalor.mr.hug.activity.RegisterHugActivity;
import com.selsalor.mr.hug.util.MyApplication;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class ProfileTest extends MineBase {
	/** My profile, opened from the 设置 cell of the Mine grid. */
	static SetSystemMyInfoActivity profile(String name, int cell) {
		// The cell differs by user because the grids differ: index 7 for user 1's nine cells and
		// index 5 for user 3's seven, as MineTabTest lists them.
		MainActivity main = mineTab(name);
		((GridView) mine(main).findViewById(R.id.gridview)).performItemClick(null, cell, cell);
		SetSystemMyInfoActivity info = next(SetSystemMyInfoActivity.class);
		// The profile loads asynchronously, so the name field is polled before anything else is
		// read.
		waitFor("my profile", () -> text(info, R.id.tv_user).equals(name));
		return info;
	}

	/** Opens a row's editor, types the value and finishes: the profile screen it goes back to. */
	static SetSystemMyInfoActivity edit(SetSystemMyInfoActivity info, int row, String value) {
		info.findViewById(row).performClick();
		SetSystemMyInfoDetilaActivity d = next(SetSystemMyInfoDetilaActivity.class);
		((EditText) d.findViewById(R.id.et_myInfo_input)).setText(value);
		d.findViewById(R.id.tv_finish).performClick();
		// Finishing is checked first, so a detail screen that stays open fails here instead of at
		// the next lookup.
		assertTrue(d.isFinishing());
		// A new profile instance comes back each time, and callers must keep using the returned
		// one; the earlier screen no longer shows later edits.
		return next(SetSystemMyInfoActivity.class);
	}

	/**
	 * On this screen tv_personal_setting is the submit control. The expected toast is both the
	 * wait's label and the value compared, so an error toast leaves the wait unmet.
	 */
	static void submit(SetSystemMyInfoActivity info, String toast) {
		info.findViewById(R.id.tv_personal_setting).performClick();
		waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void iSeeMyProfileAndSubmitANewPhoneWithItsCode() {
		loginAs(1);
		SetSystemMyInfoActivity info = profile("林小溪", 7);
		assertEquals("林溪", text(info, R.id.tv_realName));
		assertEquals("xiaoxi@mail.example", text(info, R.id.tv_email));
		assertEquals("女", text(info, R.id.tv_sex));
		assertEquals("成都", text(info, R.id.tv_address));
		// Zone and number are shown as "+86 " followed by the number; after switching to +1 the
		// line at 238 shows two spaces instead.
		assertEquals("+86 13800000001", text(info, R.id.tv_phone));
		assertEquals("已认证", text(info, R.id.id_card_type));
		info.findViewById(R.id.ll_phone).performClick();
		SetSystemMyInfoDetilaActivity d = next(SetSystemMyInfoDetilaActivity.class);
		assertEquals("13800000001", text(d, R.id.et_phone));
		d.findViewById(R.id.btn_district).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView codes = popup.getContentView().findViewById(R.id.listView_id);
		// The dial codes load into the popup asynchronously, and four entries must appear before
		// one can be clicked.
		waitFor("the dial codes", () -> codes.getChildCount() == 4);
		// The label has three spaces between country and code and must match exactly.
		click(codes, "美国   +1");
		assertEquals("美国   +1", text(d, R.id.btn_district));
		((EditText) d.findViewById(R.id.et_phone)).setText("2025550100");
		d.findViewById(R.id.tv_finish).performClick();
		info = next(SetSystemMyInfoActivity.class);
		assertEquals("+1  2025550100", text(info, R.id.tv_phone));
		info.findViewById(R.id.tv_send_code).performClick();
		waitFor("the code", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// Backend keeps issued codes by zone and number, here "1" and "2025550100".
		assertNotNull(Backend.smsCode("1", "2025550100"));
		submit(info, "提交成功");
		JsonObject me = Backend.user(1);
		// The zone is stored without its plus sign.
		assertEquals("1", me.get("mobile_zone").getAsString());
		assertEquals("2025550100", me.get("mobile").getAsString());
		// A successful submit starts MainActivity; the rejected submit in the next test starts
		// nothing.
		started(MainActivity.class);
	}

	@Test
	public void aSubmitTheStandInRejectsShowsItsMessage() {
		loginAs(1);
		// The email has no "@", so submitting must show the rejection message.
		SetSystemMyInfoActivity info = edit(profile("林小溪", 7), R.id.ll_email, "xiaoxi-at-mail");
		submit(info, "邮箱格式不正确");
		// Backend still holds the original email, so nothing was saved.
		assertEquals("xiaoxi@mail.example", Backend.user(1).get("email").getAsString());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void iEditEachDetailAndSubmitThem() {
		loginAs(3);
		SetSystemMyInfoActivity info = profile("王游游", 5);
		// This row fills live_year, the first key read back at 290.
		info = edit(info, R.id.ll_address_age, "3");
		info = edit(info, R.id.ll_user, "王悠悠");
		info = edit(info, R.id.ll_realName, "王游");
		info = edit(info, R.id.ll_email, "you@mail.example");
		info = edit(info, R.id.ll_profession, "设计师");
		info = edit(info, R.id.ll_intro, "喜欢到处走走。");
		info.findViewById(R.id.ll_sex).performClick();
		SetSystemMyInfoDetilaActivity d = next(SetSystemMyInfoDetilaActivity.class);
		// This option is saved as gender "2", as the string at 293 shows.
		d.findViewById(R.id.selct_gril).performClick();
		d.findViewById(R.id.tv_finish).performClick();
		info = next(SetSystemMyInfoActivity.class);
		info.findViewById(R.id.ll_account_number).performClick();
		d = next(SetSystemMyInfoDetilaActivity.class);
		((EditText) d.findViewById(R.id.et_myInfo_weixin)).setText("wangyy");
		((EditText) d.findViewById(R.id.et_myInfo_qq)).setText("10001");
		((EditText) d.findViewById(R.id.et_myInfo_wb)).setText("wyy");
		d.findViewById(R.id.tv_finish).performClick();
		info = next(SetSystemMyInfoActivity.class);
		assertEquals("王悠悠", text(info, R.id.tv_user));
		assertEquals("王游", text(info, R.id.tv_realName));
		assertEquals("you@mail.example", text(info, R.id.tv_email));
		assertEquals("3", text(info, R.id.tv_addressAge));
		assertEquals("设计师", text(info, R.id.tv_profession));
		assertEquals("喜欢到处走走。", text(info, R.id.tv_intro));
		assertEquals("女", text(info, R.id.tv_sex));
		// The three account fields are joined with their labels and no separators, in the order
		// weixin, wb, qq, not the order they were typed.
		assertEquals("微信:wangyy微博:wyyQQ:10001", text(info, R.id.tv_account_number));
		submit(info, "提交成功");
		JsonObject me = Backend.user(3);
		// Joins the saved fields in a fixed key order, each followed by a comma including the
		// last, so one assertion covers all ten.
		String saved = "";
		for (String k : new String[]{"live_year", "username", "realname", "email", "profession", "introduction", "gender", "weixin", "qq", "weibo"})
			saved += me.get(k).getAsString() + ",";
		assertEquals("3,王悠悠,王游,you@mail.example,设计师,喜欢到处走走。,2,wangyy,10001,wyy,", saved);
	}

	@Test
	public void iPickACountryAndARegion() {
		loginAs(1);
		SetSystemMyInfoActivity info = profile("林小溪", 7);
		info.findViewById(R.id.ll_address).performClick();
		SetSystemMyInfoDetilaActivity d = next(SetSystemMyInfoDetilaActivity.class);
		// Each click on a level starts a new detail screen for the next level, so `d` is replaced
		// on every pass.
		for (String place : new String[]{"美国", "加利福尼亚", "旧金山"}) {
			// `level` is a per-pass copy because the lambda needs an effectively final variable
			// and `d` is reassigned.
			SetSystemMyInfoDetilaActivity level = d;
			waitFor(place, () -> shows(level, place));
			click(level.getWindow().getDecorView(), place);
			d = next(SetSystemMyInfoDetilaActivity.class);
		}
		SetSystemMyInfoDetilaActivity last = d;
		// After the third choice the detail screen finishes itself, and the profile screen is
		// started again.
		waitFor("the last level", last::isFinishing);
		info = next(SetSystemMyInfoActivity.class);
		// Only the country and the last level are shown, joined by a comma; the middle level is
		// skipped.
		assertEquals("美国,旧金山", text(info, R.id.tv_address));
		submit(info, "提交成功");
		JsonObject me = Backend.user(1);
		// Five saved fields are joined with spaces so one assertion checks the names and ids
		// together.
		assertEquals("美国 2 旧金山 211 旧金山", me.get("country").getAsString() + " " + me.get("country_id").getAsString() + " "
				+ me.get("city").getAsString() + " " + me.get("city_id").getAsString() + " " + me.get("live_place").getAsString());
	}

	/**
	 * Linear search of Backend's stored stories by exact description. It returns null when none
	 * matches, which the waits below poll on.
	 */
	private static JsonObject story(String description) {
		for (JsonObject x : Backend.details()) if (x.get("description").getAsString().equals(description)) return x;
		return null;
	}

	@Test
	public void iAddAndEditAStoryWithItsImage() throws Exception {
		loginAs(1);
		SetSystemMyInfoActivity info = profile("林小溪", 7);
		info.findViewById(R.id.ll_story).performClick();
		SetSystemMyInfoDetilaActivity list = next(SetSystemMyInfoDetilaActivity.class);
		waitFor("my stories", () -> shows(list, "老街上的甜水面"));
		assertTrue(shows(list, "第一次在锦里拍到的夜景"));
		list.findViewById(R.id.bt_myStory_one).performClick();
		SetSystemMyInfoStoryActivity add = next(SetSystemMyInfoStoryActivity.class);
		add.findViewById(R.id.tv_finish).performClick();
		// With no picture chosen, finishing only shows this prompt.
		assertEquals("请选择上传图片", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.my_info_addPriture).performClick();
		chooser(R.id.bt_image);
		pickFromGallery(add);
		((EditText) add.findViewById(R.id.my_info_addPriture_description)).setText("雨后的宽窄巷子");
		add.findViewById(R.id.tv_finish).performClick();
		waitFor("the new story", () -> story("雨后的宽窄巷子") != null);
		// The image URL is kept so the later edit can be checked against it.
		String img = story("雨后的宽窄巷子").get("img_url").getAsString();
		// Drops the first nine characters of the URL before asking Backend for the file; a
		// non-null result means the image was stored.
		assertNotNull(Backend.upload(img.substring(9)));
		// The story screen later restarts the list screen, and the test opens that intent to see
		// the new entry.
		SetSystemMyInfoDetilaActivity stories = open(SetSystemMyInfoDetilaActivity.class, startedLater(SetSystemMyInfoDetilaActivity.class));
		waitFor("the new story in my list", () -> shows(stories, "雨后的宽窄巷子"));
		// The story row is the grandparent of the matching text view, so this depends on how the
		// row layout is nested.
		View row = (View) find(stories.getWindow().getDecorView(), "雨后的宽窄巷子").getParent().getParent();
		row.findViewById(R.id.iv_story_img).performClick();
		SetSystemMyInfoStoryActivity edit = next(SetSystemMyInfoStoryActivity.class);
		EditText text = edit.findViewById(R.id.my_info_addPriture_description);
		assertEquals("雨后的宽窄巷子", text.getText().toString());
		edit.findViewById(R.id.tv_finish).performClick();
		// Finishing with the text unchanged gives this notice instead of saving.
		assertEquals("图文数据没有更新", ShadowToast.getTextOfLatestToast());
		text.setText("雨后的宽窄巷子，人很少");
		edit.findViewById(R.id.tv_finish).performClick();
		waitFor("the edited story", () -> story("雨后的宽窄巷子，人很少") != null);
		// A text-only edit keeps the original image URL.
		assertEquals(img, story("雨后的宽窄巷子，人很少").get("img_url").getAsString());
		// The total is fixed at four, so an edit that inserted a new story instead of updating
		// would fail here.
		assertEquals(4, Backend.details().size());
	}

	@Test
	public void aStoryWithAnUnreadablePictureOrAFailedUploadStaysOpen() throws Exception {
		loginAs(1);
		// Opens the add screen directly, with the uid extra the list would otherwise pass.
		SetSystemMyInfoStoryActivity add = open(SetSystemMyInfoStoryActivity.class, new Intent().putExtra("uid", "1"));
		add.findViewById(R.id.my_info_addPriture).performClick();
		chooser(R.id.bt_image);
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device's decoder
		// A picture that does not decode leaves the screen without an image, so the next finish
		// shows the same prompt as having none.
		pickFromGallery(add, File.createTempFile("not-a-picture", ".jpg")); // the gallery's file does not decode
		add.findViewById(R.id.tv_finish).performClick();
		assertEquals("请选择上传图片", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.my_info_addPriture).performClick();
		chooser(R.id.bt_image);
		pickFromGallery(add);
		Backend.stop(); // no network
		add.findViewById(R.id.tv_finish).performClick();
		// String.valueOf turns a missing toast into "null" instead of throwing in startsWith. Only
		// the message's prefix is compared.
		waitFor("the failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传故事失败"));
		assertFalse(add.isFinishing());
		// On failure nothing is started and the screen stays open, so the input is kept.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void iApplyToBecomeAHostAndSeeItPending() throws Exception {
		loginAs(3);
		MainActivity main = mineTab("王游游");
		mine(main).findViewById(R.id.imgb_register_hug).performClick();
		RegisterHugActivity intro = next(RegisterHugActivity.class);
		// Before applying, the pending notice is absent.
		assertFalse(shows(intro, "审核中"));
		intro.findViewById(R.id.btn_register).performClick();
		// The intro screen finishes and opens the profile screen in application mode, which
		// changes its title.
		assertTrue(intro.isFinishing());
		SetSystemMyInfoActivity info = next(SetSystemMyInfoActivity.class);
		waitFor("my profile", () -> text(info, R.id.tv_user).equals("王游游"));
		assertEquals("成为Hugger", text(info, R.id.tv_mine_title));
		SetSystemMyInfoActivity form = edit(info, R.id.ll_realName, "王游");
		// This email has no "@", so the first real submission at 406 is expected to be refused.
		form = edit(form, R.id.ll_email, "you-at-mail");
		form = edit(form, R.id.ll_profession, "设计师");
		form = edit(form, R.id.ll_intro, "喜欢到处走走。");
		form = edit(form, R.id.ll_address_age, "3");
		assertEquals(View.VISIBLE, form.findViewById(R.id.tv_submit).getVisibility());
		form.findViewById(R.id.tv_submit).performClick();
		// Submitting without an identity image shows this prompt first.
		assertEquals("提示：请添加认证图片", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.iv_id_card2).performClick();
		chooser(R.id.bt_image);
		ShadowBitmapFactory.setAllowInvalidImageData(false);// as a device's decoder
		// An undecodable picture is tried first; the valid one picked next is what gets submitted.
		pickFromGallery(form, File.createTempFile("not-a-picture", ".jpg"));
		form.findViewById(R.id.iv_id_card2).performClick();
		chooser(R.id.bt_image);
		pickFromGallery(form);
		form.findViewById(R.id.tv_submit).performClick();
		waitFor("the rejected application", () -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());
		// After the refusal is_hug is still 0 in Backend.
		assertEquals(0, Backend.user(3).get("is_hug").getAsInt());
		// Fixing the email is enough for the second submission to succeed.
		form = edit(form, R.id.ll_email, "you@mail.example");
		form.findViewById(R.id.tv_submit).performClick();
		waitFor("the application", () -> Backend.user(3).get("is_hug").getAsInt() == 1);
		// hug_imgurl is cut the same way as the avatar URL, and Backend must hold that file.
		assertNotNull(Backend.upload(Backend.user(3).get("hug_imgurl").getAsString().substring(9)));
		assertEquals("王游", Backend.user(3).get("realname").getAsString());
		assertOverHttps("/api/profile/submit");
		main = open(MainActivity.class, startedLater(MainActivity.class));
		// MyApplication.is_hug is a string and must become "1" after MainActivity reloads the
		// profile.
		waitFor("the pending state", () -> "1".equals(MyApplication.is_hug));
		mine(main).findViewById(R.id.imgb_register_hug).performClick();
		RegisterHugActivity pending = next(RegisterHugActivity.class);
		assertTrue(shows(pending, "Hugger申请审核中"));
		// In the pending state rr1 is hidden.
		assertEquals(View.GONE, pending.findViewById(R.id.rr1).getVisibility());
		// Opened with the same "infoStup" value of "10" the Mine grid sends. The certification row
		// then reports the pending review.
		SetSystemMyInfoActivity status = open(SetSystemMyInfoActivity.class, new Intent().putExtra("infoStup", "10"));
		waitFor("the status", () -> text(status, R.id.id_card_type).equals("审核认证中"));
	}
}
