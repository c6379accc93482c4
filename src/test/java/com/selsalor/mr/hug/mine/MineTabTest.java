/*
 * Drives the Mine tab of MainActivity through the test helpers and checks what reaches Backend. It
 * checks the summary fields and grid cells for user 3 and for user 1, a recreate while a profile
 * reload is pending, and avatar upload from the camera and the gallery. `grid` clicks every cell
 * in order and checks which screen each one starts. `photo` taps the head photo, picks a chooser
 * button and opens the PhotoActivity that was started, so the test can drive it. `uploaded` then
 * follows the result through Backend's stored file, the restart of MainActivity and the app-wide
 * user bean.
 */
package com.selsalor.mr.hug.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.selsalor.mr.hug.MainActivity;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.AccountActivity;
import com.selsalor.mr.hug.activity.FansActivity;
import com.selsalor.mr.hug.activity.FollowActivity;
import com.selsalor.mr.hug.activity.HelpActivity;
import com.selsalor.mr.hug.activity.HugDataActivity;
import com.selsalor.mr.hug.activity.LikeProductActivity;
import com.selsalor.mr.hug.activity.MessageActivity;
import com.selsalor.mr.hug.activity.MineToPublishActivity;
import com.selsalor.mr.hug.activity.OrderActiviteActivity;
import com.selsalor.mr.hug.activity.PhotoActivity;
import com.selsalor.mr.hug.activity.PublishActivity;
import com.selsalor.mr.hug.activity.PublishLiveActivity;
import com.selsalor.mr.hug.activity.RegisterHugActivity;
import com.selsalor.mr.hug.activity.SetSystemHugActivity;
import com.selsalor.mr.hug.activity.SetSystemMyInfoActivity;
import com.selsalor.mr.hug.activity.ToWebPublishActivity;
import com.selsalor.mr.hug.util.MyApplication;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;

import backend.Backend;

public class MineTabTest extends MineBase {
	/**
	 * Fails on the count first, so a missing or extra cell is reported before any click. It then
	 * clicks each position in turn and expects screens[k] to be started. Only the profile cell is
	 * also checked for an "infoStup" extra of "10", the value ProfileTest passes when it opens
	 * that screen directly.
	 */
	private static void grid(MainActivity main, Class<?>... screens) {
		GridView grid = mine(main).findViewById(R.id.gridview);
		assertEquals(screens.length, grid.getAdapter().getCount());
		for (int k = 0; k < screens.length; k++) {
			// There is no real cell view, so null is passed and the position doubles as the item
			// id.
			grid.performItemClick(null, k, k);
			Intent i = started(screens[k]);
			if (screens[k] == SetSystemMyInfoActivity.class) assertEquals("10", i.getStringExtra("infoStup"));
		}
	}

	@Test
	public void aNormalUserSeesTheSummaryAndSevenCells() {
		// User 3 gets the seven-cell grid; user 1 in the later test gets nine.
		loginAs(3);
		MainActivity main = mineTab("王游游");
		assertEquals("北京", text(mine(main), R.id.tv_address));
		assertEquals("0", text(mine(main), R.id.tv_fans_num));
		assertEquals("1", text(mine(main), R.id.tv_gz_num));
		assertEquals("成为Hugger", text(mine(main), R.id.tv_register_hug));
		assertTrue(shows(main, "喜爱的商品"));
		// The classes are listed in cell order. For this user the profile screen sits at index 5,
		// which is the cell number ProfileTest.profile uses for user 3.
		grid(main, OrderActiviteActivity.class, MessageActivity.class, PublishLiveActivity.class, LikeProductActivity.class,
				AccountActivity.class, SetSystemMyInfoActivity.class, HelpActivity.class);
		mine(main).findViewById(R.id.fans).performClick();
		started(FansActivity.class);
		mine(main).findViewById(R.id.guanzhu).performClick();
		started(FollowActivity.class);
		mine(main).findViewById(R.id.imgb_systemset).performClick();
		started(SetSystemHugActivity.class);
		mine(main).findViewById(R.id.imgb_register_hug).performClick();
		started(RegisterHugActivity.class);
	}

	@Test
	public void turningThePhoneBeforeTheProfileArrives() {
		loginAs(3);
		// The "selected" extra of 2 opens MainActivity on the Mine tab, the same value `uploaded`
		// expects when PhotoActivity returns.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("selected", 2)).setup();
		waitForMineTab(c.get(), "王游游");
		synchronized (Backend.class) { // the profile asked for on coming back arrives after the turn
			c.pause().resume();
			c.recreate();
		}
		// The check goes through c.get(), the instance created by recreate, so a reply that only
		// reaches the old instance would leave this wait unmet.
		waitForMineTab(c.get(), "王游游");
	}

	@Test
	public void aHostSeesNineCellsAndThePublishOnWebNotices() {
		// User 1 gets nine cells with the profile at index 7. The register button's label changes
		// and the button opens ToWebPublishActivity instead of RegisterHugActivity.
		loginAs(1);
		MainActivity main = mineTab("林小溪");
		assertEquals("1", text(mine(main), R.id.tv_fans_num));
		assertEquals("发布活动", text(mine(main), R.id.tv_register_hug));
		grid(main, HugDataActivity.class, PublishActivity.class, OrderActiviteActivity.class, MessageActivity.class, PublishLiveActivity.class,
				LikeProductActivity.class, AccountActivity.class, SetSystemMyInfoActivity.class, HelpActivity.class);
		mine(main).findViewById(R.id.imgb_register_hug).performClick();
		ToWebPublishActivity web = next(ToWebPublishActivity.class);
		assertEquals("发布活动", text(web, R.id.tv_mine_title));
		web.findViewById(R.id.back_btn).performClick();
		// The back button alone must finish the web screen.
		assertTrue(web.isFinishing());
		// MineToPublishActivity takes no extras and shows the same title.
		MineToPublishActivity publish = open(MineToPublishActivity.class, new Intent());
		assertEquals("发布活动", text(publish, R.id.tv_main_title));
	}

	/**
	 * Waits for user 3's name, so every caller must log in as 3 first. The expected extra tells
	 * PhotoActivity which source to use: callers pass "takephoto" with the camera button and
	 * "imagephoto" with the gallery button. The started intent is reused to open PhotoActivity, so
	 * it sees exactly what the Mine tab sent.
	 */
	private static PhotoActivity photo(int button, String extra) {
		MainActivity main = mineTab("王游游");
		mine(main).findViewById(R.id.iv_head_photo).performClick();
		chooser(button);
		Intent i = started(PhotoActivity.class);
		assertEquals(extra, i.getStringExtra("photo"));
		return open(PhotoActivity.class, i);
	}

	/**
	 * Waits until user 3's avatar field points under "/uploads/", then drops those nine characters
	 * to ask Backend for the stored bytes. The first two bytes, FF D8, are the JPEG start-of-image
	 * marker, so the stored file is a JPEG. After that it checks that the upload used HTTPS, that
	 * MainActivity is restarted on tab 2, and that MyApplication.uInfoBean holds the same URL.
	 */
	private static void uploaded() {
		waitFor("the avatar upload", () -> Backend.user(3).get("avator").getAsString().startsWith("/uploads/"));
		String url = Backend.user(3).get("avator").getAsString();
		byte[] img = Backend.upload(url.substring(9));
		assertEquals((byte) 0xFF, img[0]);
		assertEquals((byte) 0xD8, img[1]);
		assertOverHttps("/profile/ajax-upload-avator");
		Intent back = startedLater(MainActivity.class);
		assertEquals(2, back.getIntExtra("selected", 0));
		MainActivity main = open(MainActivity.class, back);
		// `url` is captured before MainActivity opens, so this compares the app's refreshed
		// profile with what Backend saved.
		waitFor("the new profile", () -> url.equals(MyApplication.uInfoBean.getData().getAvator()));
		assertTrue(shows(main, "王游游"));
	}

	@Test
	public void theAvatarFromTheCameraIsUploaded() throws Exception {
		loginAs(3);
		mediaStore();
		PhotoActivity photo = photo(R.id.bt_take_photo, "takephoto");
		// This is the capture intent PhotoActivity itself starts. Its EXTRA_OUTPUT URI names the
		// file the camera would write, so the test writes a JPEG there before reporting success.
		Intent capture = shadowOf(photo).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		jpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// The result carries null data, so PhotoActivity has to read the picture from the output
		// file it chose rather than from the result intent.
		shadowOf(photo).receiveResult(capture, Activity.RESULT_OK, null);
		uploaded();
	}

	@Test
	public void aGalleryPictureThatDoesNotDecodeIsNotUploaded() throws Exception {
		loginAs(3);
		ShadowBitmapFactory.setAllowInvalidImageData(false);// as a device's decoder
		// A fresh temp file is empty, so it cannot decode as an image.
		pickFromGallery(photo(R.id.bt_image, "imagephoto"), File.createTempFile("not-a-picture", ".jpg"));
		// Searches the text of every recorded request, so any upload call at all fails the test.
		assertFalse(Backend.requests().toString().contains("ajax-upload-avator"));
	}

	@Test
	public void theAvatarFromTheGalleryIsUploaded() throws Exception {
		loginAs(3);
		PhotoActivity photo = photo(R.id.bt_image, "imagephoto");
		// Without a file argument the helper supplies its own picture, which must decode, because
		// `uploaded` then expects a stored JPEG.
		pickFromGallery(photo);
		uploaded();
	}
}
