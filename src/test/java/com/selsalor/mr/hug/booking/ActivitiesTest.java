/*
 * Robolectric tests drive the activity list, its sort and tag popups, the detail page, the booking
 * form, the liked list and the share screen against the local Backend, and check both what the
 * screens show and what Backend stored. The static helpers here are shared with MyBookingsTest.
 * next() follows the intent the last tap started and opens it through AppTest.open, while waitFor
 * polls until asynchronous answers have arrived. book() chains form(), fill() and paying() into
 * one stored booking, which needs a logged-in user and relies on Backend.bookings() growing at its
 * end.
 */
package com.selsalor.mr.hug.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsalor.mr.hug.AppTest;
import com.selsalor.mr.hug.MainActivity;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.ActiviteArrowTypeActivity;
import com.selsalor.mr.hug.activity.ActiviteInfoWebView;
import com.selsalor.mr.hug.activity.LikeProductActivity;
import com.selsalor.mr.hug.activity.LoginActivity;
import com.selsalor.mr.hug.activity.PersonalDataActivity;
import com.selsalor.mr.hug.activity.PrivateChatActivity;
import com.selsalor.mr.hug.activity.ShareActivity;
import com.selsalor.mr.hug.activity.YuyueActInfoActivity;
import com.selsalor.mr.hug.bean.ProductBeanCom;
import com.selsalor.mr.hug.util.MyApplication;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class ActivitiesTest extends AppTest {
	/** The screen the last tap started, opened as the app would open it. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// The shadow hands out started intents one at a time, so each call consumes one start; if
		// the tap started nothing this is null and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Checking the class before opening makes a tap that starts the wrong screen fail here,
		// not later in a confusing view lookup.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	/** The newest window (a popup shown over the screen). */
	static View topWindow() {
		String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
		// Takes the last root name as the newest window, the popup just shown; at least one window
		// must exist.
		return WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]);
	}

	/** The row of a list or grid that shows the text, as the list draws it when scrolled to. */
	static View row(AdapterView<?> list, String text) {
		// getView with a null convert view builds a fresh row for every adapter position, so rows
		// that are not laid out on screen are searched too, unlike getChildAt.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (texts(v).contains(text)) return v;
		}
		// The message lists all row texts, so a failure shows what the list did hold.
		throw new AssertionError("no row " + text + " in " + listed(list));
	}

	/** The texts of all rows of a list, scrolled through. */
	static String listed(AdapterView<?> list) {
		StringBuilder sb = new StringBuilder();
		// A list whose adapter is not set yet reads as empty text, so waitFor conditions built on
		// this keep polling instead of throwing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			sb.append(texts(list.getAdapter().getView(i, null, list)));
		}
		return sb.toString();
	}

	static boolean lists(ActiviteArrowTypeActivity a, String text) {
		// Matches anywhere in the joined row texts, so a title also matches as part of a longer
		// text.
		return listed((AdapterView<?>) a.findViewById(R.id.pinnedListView)).contains(text);
	}

	static void assertOrder(ActiviteArrowTypeActivity a, String... titles) {
		String shown = listed((AdapterView<?>) a.findViewById(R.id.pinnedListView));
		for (int i = 0; i < titles.length; i++) {
			assertTrue(titles[i] + " in " + shown, shown.contains(titles[i]));
			// Order is judged by first occurrence in the joined text: for titles A and B it needs
			// indexOf(A) < indexOf(B).
			if (i > 0) assertTrue(shown, shown.indexOf(titles[i - 1]) < shown.indexOf(titles[i]));
		}
	}

	static ActiviteArrowTypeActivity list(Intent intent, String shown) {
		ActiviteArrowTypeActivity list = open(ActiviteArrowTypeActivity.class, intent);
		// Waiting for one known title means callers get a list whose asynchronous load has already
		// filled it.
		waitFor(shown, () -> lists(list, shown));
		return list;
	}

	/** Waits for a toast; the next wait needs a new one. */
	static void toast(String text) {
		waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
		// Clearing the latest toast means a second wait for the same text needs the toast to be
		// shown again.
		ShadowToast.reset();
	}

	/** Waits until the booking at that index is stored and its WeChat payment asked for. */
	static JsonObject paying(int index) {
		// The booking must exist at that index and carry a prepayid equal to the last request's
		// prepayId, which ties the request to this booking rather than an earlier one.
		waitFor("the payment request", () -> Backend.bookings().size() > index && MyApplication.api.getLastReq() instanceof PayReq
				&& Backend.bookings().get(index).has("prepayid")
				&& Backend.bookings().get(index).get("prepayid").getAsString().equals(((PayReq) MyApplication.api.getLastReq()).prepayId));
		return Backend.bookings().get(index);
	}

	/** A product as the list rows hand it on (ActiviteTypeSectionedAdapter). */
	static Intent product(Class<?> screen, String pid, String uid, String price) {
		// Only pid, uid and price are set; the screens under test get every other field unset.
		ProductBeanCom pbcom = new ProductBeanCom();
		pbcom.setPid(pid);
		pbcom.setUid(uid);
		pbcom.setPrice_total(price);
		Bundle b = new Bundle();
		b.putSerializable("pbcom", pbcom);
		// Setting the component by package and class name needs no Context.
		return new Intent().setClassName("com.selsalor.mr.hug", screen.getName()).putExtras(b);
	}

	/** The booking form of a product, once it shows the months with places. */
	static YuyueActInfoActivity form(String pid, String uid, String price) {
		YuyueActInfoActivity form = open(YuyueActInfoActivity.class, product(YuyueActInfoActivity.class, pid, uid, price));
		// The month of tomorrow, e.g. the next month when today is a month's last day; seeing it
		// shows the bookable dates have loaded.
		String month = new SimpleDateFormat("yyyy-MM").format(tomorrow().getTime());
		waitFor("the months with places", () -> shows(form, month));
		return form;
	}

	/** Picks the first day the date picker offers and asks for the SMS code. */
	static void fill(YuyueActInfoActivity form, String num) {
		View picker = form.findViewById(R.id.main_dp);
		// The picker is split into seven columns; touching at half a cell on both axes hits the
		// centre of the top-left cell, e.g. a 700-pixel-wide picker gives cell 100 and a touch at
		// (50, 50).
		float cell = picker.getWidth() / 7f;
		picker.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, cell / 2, cell / 2, 0));
		((EditText) form.findViewById(R.id.et_order_act_num)).setText(num);
		form.findViewById(R.id.btn_send_code).performClick();
		// Waiting for the success toast makes the test fail here if the code request was refused,
		// e.g. for a malformed phone number.
		toast("验证码发送成功");
	}

	/** Books through the booking form on the first day it offers (logged in); returns the stored booking. */
	static JsonObject book(String pid, String uid, String price, String num) {
		YuyueActInfoActivity form = form(pid, uid, price);
		fill(form, num);
		// The phone number is read as the form prefilled it, and Backend returns the code it
		// issued for that number under country code 86.
		String mobile = ((EditText) form.findViewById(R.id.et_yan_phone)).getText().toString();
		((EditText) form.findViewById(R.id.tv_add_code)).setText(Backend.smsCode("86", mobile));
		// The size before submitting is the position the new booking will take, which paying()
		// waits on.
		int index = Backend.bookings().size();
		form.findViewById(R.id.btn_real_order).performClick();
		return paying(index);
	}

	static Calendar tomorrow() {
		Calendar c = Calendar.getInstance();
		// Calendar.add carries over into the next month or year.
		c.add(Calendar.DAY_OF_MONTH, 1);
		return c;
	}

	static long at(Calendar day, String hm) throws Exception {
		// Parses the day's date plus "HH:mm" in the default time zone and divides milliseconds by
		// 1000, so the result is Unix seconds comparable with product_time.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " " + hm).getTime() / 1000;
	}

	@Test
	public void listFiltersByCategoryRegionAndTag() {
		MainActivity main = open(MainActivity.class, new Intent());
		// Both grids load asynchronously, so the test waits until each exists and holds items
		// before tapping into them.
		waitFor("the home tab", () -> main.findViewById(R.id.gallery_tourism_list_item) != null && main.findViewById(R.id.gallery_hot) != null
				&& ((GridView) main.findViewById(R.id.gallery_tourism_list_item)).getCount() > 0 && ((GridView) main.findViewById(R.id.gallery_hot)).getCount() > 0);
		GridView categories = main.findViewById(R.id.gallery_tourism_list_item);
		categories.performItemClick(categories.getChildAt(1), 1, 1);
		ActiviteArrowTypeActivity outdoor = next(main, ActiviteArrowTypeActivity.class);
		waitFor("户外", () -> lists(outdoor, "西湖群山徒步") && lists(outdoor, "鼓浪屿亲子环岛"));
		assertFalse(lists(outdoor, "成都苍蝇馆子一日游"));

		GridView regions = main.findViewById(R.id.gallery_hot);
		regions.performItemClick(regions.getChildAt(0), 0, 0);
		ActiviteArrowTypeActivity chengdu = next(main, ActiviteArrowTypeActivity.class);
		// Region position 0 opens a list holding only the Chengdu activities.
		waitFor("成都", () -> lists(chengdu, "成都苍蝇馆子一日游") && lists(chengdu, "川菜私房课"));
		assertFalse(lists(chengdu, "大理古城慢生活") || lists(chengdu, "西湖群山徒步"));

		// The all button shows the tag popup as a new window, found through topWindow().
		chengdu.findViewById(R.id.btn_all).performClick();
		View tags = topWindow();
		waitFor("the tags", () -> texts(tags).contains("徒步") && texts(tags).contains("亲子"));
		row(tags.findViewById(R.id.gv_hot_city_tab), "徒步").findViewById(R.id.tv_city_tab_item).performClick();
		ActiviteArrowTypeActivity hiking = next(chengdu, ActiviteArrowTypeActivity.class);
		// Tags start a new list from the region screen, and that list holds activities from other
		// regions, so the tag filter does not keep the region.
		waitFor("徒步", () -> lists(hiking, "西湖群山徒步") && lists(hiking, "鼓浪屿亲子环岛"));
		assertFalse(lists(hiking, "成都苍蝇馆子一日游"));
		row(tags.findViewById(R.id.gv_all_city_tab), "亲子").findViewById(R.id.tv_city_tab_item).performClick();
		ActiviteArrowTypeActivity family = next(chengdu, ActiviteArrowTypeActivity.class);
		waitFor("亲子", () -> lists(family, "鼓浪屿亲子环岛"));
		assertFalse(lists(family, "西湖群山徒步"));
	}

	@Test
	public void sortPopupSortsTheListFiveWays() {
		// pid "0" opens the list of all activities.
		ActiviteArrowTypeActivity list = list(new Intent().putExtra("pid", "0"), "大理古城慢生活");
		String[][] sorts = {
				{"人氣最高", "西湖群山徒步", "大理古城慢生活", "成都苍蝇馆子一日游", "鼓浪屿亲子环岛", "川菜私房课"},
				{"销量最高", "西湖群山徒步", "大理古城慢生活", "成都苍蝇馆子一日游", "鼓浪屿亲子环岛", "川菜私房课"},
				{"价格最高", "鼓浪屿亲子环岛", "川菜私房课", "大理古城慢生活", "成都苍蝇馆子一日游", "西湖群山徒步"},
				{"价格最低", "西湖群山徒步", "成都苍蝇馆子一日游", "大理古城慢生活", "川菜私房课", "鼓浪屿亲子环岛"},
				{"智能排序", "成都苍蝇馆子一日游", "川菜私房课", "西湖群山徒步", "鼓浪屿亲子环岛", "大理古城慢生活"}};
		// Buttons pair by index with the rows of sorts: rb2 with the first row and rb1 with the
		// last.
		int[] buttons = {R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5, R.id.rb1};
		for (int i = 0; i < sorts.length; i++) {
			list.findViewById(R.id.btn_capacity).performClick();
			topWindow().findViewById(buttons[i]).performClick();
			// Each sort starts a fresh list screen, so the loop moves on to it and opens the next
			// popup there.
			list = next(list, ActiviteArrowTypeActivity.class);
			// An effectively final copy lets the lambda read the current screen.
			ActiviteArrowTypeActivity sorted = list;
			waitFor(sorts[i][0], () -> lists(sorted, "大理古城慢生活"));
			assertEquals(sorts[i][0], ((TextView) list.findViewById(R.id.btn_capacity)).getText().toString());
			// Elements 1 to 5 of the row are the expected titles in order, leaving out the sort
			// label.
			assertOrder(list, Arrays.copyOfRange(sorts[i], 1, 6));
		}
	}

	@Test
	public void detailPageFavouritesSharesMessagesAndBooks() {
		ActiviteArrowTypeActivity list = list(new Intent().putExtra("pid", "0"), "西湖群山徒步");
		row(list.findViewById(R.id.pinnedListView), "西湖群山徒步").findViewById(R.id.iv_arrow_index_img).performClick();
		ActiviteInfoWebView detail = next(list, ActiviteInfoWebView.class);
		// The detail page is a WebView; the shadow records the URL it was told to load.
		String url = shadowOf((WebView) detail.findViewById(R.id.activite_info_webView)).getLastLoadedUrl();
		assertEquals("https://www.tripshare.example//activity-detail-app.html?id=103", url);
		assertTrue(get(url).contains("西湖群山徒步"));
		assertTrue(shows(detail, "￥159.00/人"));

		detail.findViewById(R.id.btn_real_order).performClick();
		// Without a login the order button leads to the login screen; the intent is only read
		// here, not opened.
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// Logging in afterwards takes effect on this same detail screen, since it checks the login
		// at tap time.
		loginAs(3);
		detail.findViewById(R.id.btn_collect_act).performClick();
		toast("已添加到喜欢的列表");
		assertTrue(Backend.favourite(3, 103));
		// A second tap on the same button removes the favourite again, as both the toast and
		// Backend show.
		detail.findViewById(R.id.btn_collect_act).performClick();
		toast("已取消喜欢");
		assertFalse(Backend.favourite(3, 103));

		detail.findViewById(R.id.btn_share_act).performClick();
		AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Wanderly，带你发现世界精彩！", shadowOf(share).getTitle().toString());
		List<CharSequence> platforms = Arrays.asList(shadowOf(share).getItems());
		// The share dialog lists platforms by name, and two of them are left out.
		assertFalse(platforms.contains("RENREN") || platforms.contains("DOUBAN"));

		detail.findViewById(R.id.tv_personal_letter).performClick();
		Intent chat = shadowOf(detail).getNextStartedActivity();
		assertEquals(PrivateChatActivity.class.getName(), chat.getComponent().getClassName());
		// The private chat opens with the uid "2" as its extra.
		assertEquals("2", chat.getStringExtra("uid"));

		// Now logged in, the same button opens the booking form, which shows the price as its
		// total.
		detail.findViewById(R.id.btn_real_order).performClick();
		YuyueActInfoActivity form = next(detail, YuyueActInfoActivity.class);
		assertTrue(shows(form, "合计：￥159.00"));
	}

	@Test
	public void bookingNeedsTheSmsCodeAndStaysUnpaid() throws Exception {
		loginAs(3);
		YuyueActInfoActivity form = form("102", "1", "299.00");
		assertTrue(shows(form, "王游游") && shows(form, "合计：￥299.00"));
		assertFalse(shows(form, "暂无可预约的日期"));
		// The form prefills the phone number of logged-in user 3.
		assertEquals("13800000003", ((EditText) form.findViewById(R.id.et_yan_phone)).getText().toString());
		((EditText) form.findViewById(R.id.et_yan_phone)).setText("12");
		// A malformed number such as "12" is refused before any code is sent.
		form.findViewById(R.id.btn_send_code).performClick();
		toast("手机号格式不正确");
		((EditText) form.findViewById(R.id.et_yan_phone)).setText("13800000003");
		fill(form, "4");
		((EditText) form.findViewById(R.id.tv_add_code)).setText(Backend.smsCode("86", "13800000003") + "9");
		form.findViewById(R.id.btn_real_order).performClick();
		toast("提交订单失败");
		assertTrue(Backend.bookings().isEmpty());

		((EditText) form.findViewById(R.id.tv_add_code)).setText(Backend.smsCode("86", "13800000003"));
		form.findViewById(R.id.btn_real_order).performClick();
		// Index 0 is right because the failed attempt stored nothing.
		JsonObject b = paying(0);
		assertOverHttps("/account/pay");
		assertEquals(102, b.get("pid").getAsInt());
		assertEquals(3, b.get("uid").getAsInt());
		assertEquals(4, b.get("quota").getAsInt());
		assertEquals("13800000003", b.get("mobile").getAsString());
		// The booking is for 14:00 on the first offered day, tomorrow.
		assertEquals(at(tomorrow(), "14:00"), b.get("product_time").getAsLong());
		assertEquals(1, b.get("status").getAsInt());

		// all four places of that day are taken: the picker now starts a day later
		Calendar after = tomorrow();
		after.add(Calendar.DAY_OF_MONTH, 1);
		// The second booking via book() gets the following day at 14:00.
		assertEquals(at(after, "14:00"), book("102", "1", "299.00", "1").get("product_time").getAsLong());
	}

	@Test
	public void likedActivitiesPageOpenBookAndShowTheHost() {
		loginAs(3);
		get("http://www.shop.example//user-favorite/ajax-favorite?pid=101");
		get("http://www.shop.example//user-favorite/ajax-favorite?pid=103");
		LikeProductActivity liked = open(LikeProductActivity.class, new Intent());
		ListView rows = ((PullToRefreshListView) liked.findViewById(R.id.lv_pub_live)).getRefreshableView();
		waitFor("the liked activities", () -> listed(rows).contains("西湖群山徒步") && listed(rows).contains("成都苍蝇馆子一日游"));
		// With everything on the first page, pulling up for more answers with the no-more-data
		// toast.
		liked.onPullUpToRefresh(null);
		toast("没有更多数据了");

		// Three parts of one row lead to three screens: the image to the detail, the booking
		// button to the form and the head to the host's profile.
		row(rows, "西湖群山徒步").findViewById(R.id.iv_like_live).performClick();
		assertEquals("103", ((ProductBeanCom) next(liked, ActiviteInfoWebView.class).getIntent().getSerializableExtra("pbcom")).getPid());
		row(rows, "西湖群山徒步").findViewById(R.id.tv_like_yuyue).performClick();
		YuyueActInfoActivity form = next(liked, YuyueActInfoActivity.class);
		assertTrue(shows(form, "合计：￥159.00"));
		row(rows, "西湖群山徒步").findViewById(R.id.iv_like_userhead).performClick();
		Intent host = shadowOf(liked).getNextStartedActivity();
		assertEquals(PersonalDataActivity.class.getName(), host.getComponent().getClassName());
		assertEquals("2", host.getStringExtra("uid"));
	}

	@Test
	public void emptyLikedListLeadsToTheActivities() {
		// User 2 has no favourites, so the empty state appears.
		loginAs(2);
		LikeProductActivity liked = open(LikeProductActivity.class, new Intent());
		waitFor("the empty state", () -> shows(liked, "暂时还没有喜欢的活动"));
		liked.findViewById(R.id.tv_find_act).performClick();
		// The link finishes the liked screen and starts the list of all activities.
		assertTrue(liked.isFinishing());
		ActiviteArrowTypeActivity list = next(liked, ActiviteArrowTypeActivity.class);
		waitFor("all activities", () -> lists(list, "成都苍蝇馆子一日游") && lists(list, "鼓浪屿亲子环岛"));
	}

	@Test
	public void shareScreenOpensTheShareBoard() {
		ShareActivity share = open(ShareActivity.class, new Intent());
		share.findViewById(R.id.btn_share).performClick();
		AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(board);
		assertTrue(board.isShowing());
		// The share board shown from this screen also leaves out the same platform.
		assertFalse(Arrays.asList(shadowOf(board).getItems()).contains("DOUBAN"));
	}
}
