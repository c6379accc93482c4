/*
 * Robolectric tests cover the screens reached from the Mine tab: the user's bookings, the account
 * with its withdrawal records, the host's calendar of booked dates and the host's published
 * activities with their bookings. Each test first builds data through ActivitiesTest.book and
 * Backend setters for status, withdrawals and user fields. It then opens the screen through
 * fromMine, which taps the Mine menu by position and follows the started intent. Lists are read
 * through listed and row, so every adapter position counts, and status filters go through the
 * popup opened from tv_setting.
 */
package com.selsalor.mr.hug.booking;

import static com.selsalor.mr.hug.booking.ActivitiesTest.book;
import static com.selsalor.mr.hug.booking.ActivitiesTest.listed;
import static com.selsalor.mr.hug.booking.ActivitiesTest.next;
import static com.selsalor.mr.hug.booking.ActivitiesTest.row;
import static com.selsalor.mr.hug.booking.ActivitiesTest.toast;
import static com.selsalor.mr.hug.booking.ActivitiesTest.tomorrow;
import static com.selsalor.mr.hug.booking.ActivitiesTest.topWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsalor.mr.hug.AppTest;
import com.selsalor.mr.hug.MainActivity;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.AccountActivity;
import com.selsalor.mr.hug.activity.AccountSetActivity;
import com.selsalor.mr.hug.activity.ActiviteArrowTypeActivity;
import com.selsalor.mr.hug.activity.ActiviteDiscussActivity;
import com.selsalor.mr.hug.activity.ActiviteInfoWebView;
import com.selsalor.mr.hug.activity.ActivityAskMoneyActivity;
import com.selsalor.mr.hug.activity.CancleHugDataActivity;
import com.selsalor.mr.hug.activity.HugDataActivity;
import com.selsalor.mr.hug.activity.OrderActiviteActivity;
import com.selsalor.mr.hug.activity.PublishActivity;
import com.selsalor.mr.hug.activity.PublishOrderActivity;
import com.selsalor.mr.hug.bean.ProductBeanCom;
import com.selsalor.mr.hug.util.MyApplication;
import com.squareup.timessquare.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

public class MyBookingsTest extends AppTest {
	/** Opens the Mine tab of the logged-in user and taps its menu item at that position. */
	static <T extends Activity> T fromMine(int position, Class<T> type) {
		MainActivity main = open(MainActivity.class, new Intent());
		main.findViewById(R.id.tab_mine).performClick();
		// The Mine menu fills asynchronously; it must hold more than position items before the
		// click, or the position would be past its end.
		waitFor("the Mine menu", () -> main.findViewById(R.id.gridview) != null && ((AdapterView<?>) main.findViewById(R.id.gridview)).getCount() > position);
		((AdapterView<?>) main.findViewById(R.id.gridview)).performItemClick(null, position, position);
		return next(main, type);
	}

	static ListView bookingList(Activity a) {
		// The pull-to-refresh wrapper holds the real ListView, whose adapter and children the
		// tests read.
		return ((PullToRefreshListView) a.findViewById(R.id.lv_publish_act)).getRefreshableView();
	}

	/** Lays the view out now, as the next frame would. */
	static void layOut(View v) {
		v.requestLayout();
		// Measuring with EXACTLY specs of the current size and laying out at the current bounds
		// attaches the children at once, so getChildAt and getFirstVisiblePosition hold without
		// waiting for a frame; the view must already have a size.
		v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
		v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
	}

	/** Picks a status in the status popup of the screen. */
	static void filter(Activity a, int button) {
		a.findViewById(R.id.tv_setting).performClick();
		// The popup just opened is the newest window.
		topWindow().findViewById(button).performClick();
	}

	@Test
	@Config(qualifiers = "h1000dp")
	public void myBookingsPageAndFilterByStatus() {
		loginAs(3);
		book("101", "1", "199.00", "1");
		JsonObject paid = book("103", "2", "159.00", "2");
		// Status 3 shows as paid; the second booking is for 2 people at 159.00, so its row shows
		// 318.00.
		Backend.setBookingStatus(paid.get("bid").getAsInt(), 3);
		OrderActiviteActivity orders = fromMine(0, OrderActiviteActivity.class);
		ListView list = bookingList(orders);
		waitFor("my bookings", () -> listed(list).contains("成都苍蝇馆子一日游") && listed(list).contains("西湖群山徒步"));
		String paidRow = texts(row(list, "西湖群山徒步")), unpaidRow = texts(row(list, "成都苍蝇馆子一日游"));
		// Worked total: 2 × 159.00 = 318.00.
		assertTrue(paidRow, paidRow.contains("付款成功") && paidRow.contains("2人") && paidRow.contains("￥318.00"));
		assertTrue(unpaidRow, unpaidRow.contains("未支付") && unpaidRow.contains("1人") && unpaidRow.contains("￥199.00"));
		assertFalse(shows(orders, "暂时还没预约的活动"));
		orders.onPullUpToRefresh(null);
		toast("没有更多数据了");

		// The list is laid out first so that it has children to touch.
		layOut(list);
		filter(orders, R.id.rb_wzf);
		View second = list.getChildAt(2 - list.getFirstVisiblePosition());// tapped before the answer comes
		// Only a down event reaches that row while the filter request is still open; the wait
		// below checks the list still ends up filtered.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, second.getX() + 1, second.getY() + 1, 0));
		waitFor("unpaid", () -> listed(list).contains("成都苍蝇馆子一日游") && !listed(list).contains("西湖群山徒步"));
		assertTrue(shows(orders, "未支付"));
		filter(orders, R.id.rb_fkcg);
		waitFor("paid", () -> listed(list).contains("西湖群山徒步") && !listed(list).contains("成都苍蝇馆子一日游"));
		filter(orders, R.id.rb_ycs);
		// No booking matches this status, so the empty state shows and the list is hidden.
		waitFor("timed out: none", () -> shows(orders, "暂时还没预约的活动"));
		assertFalse(list.isShown());
		filter(orders, R.id.rb_all);
		waitFor("all again", () -> listed(list).contains("西湖群山徒步") && listed(list).contains("成都苍蝇馆子一日游"));
		assertTrue(list.isShown());
		assertFalse(shows(orders, "暂时还没预约的活动"));
	}

	@Test
	public void noBookingsShowTheEmptyStateThatLeadsToTheList() {
		loginAs(2);
		// Menu position 2 also opens the bookings screen; user 2 has none.
		OrderActiviteActivity orders = fromMine(2, OrderActiviteActivity.class);
		waitFor("the empty state", () -> shows(orders, "暂时还没预约的活动"));
		// Pulling down on the empty list must leave the empty state and its link usable.
		orders.onPullDownToRefresh(null);
		orders.findViewById(R.id.tv_find_act).performClick();
		assertTrue(orders.isFinishing());
		ActiviteArrowTypeActivity list = next(orders, ActiviteArrowTypeActivity.class);
		waitFor("all activities", () -> ActivitiesTest.lists(list, "大理古城慢生活"));

		// After reset the session no longer holds, so the reopened screen gets an error answer and
		// shows the failure toast.
		Backend.reset();// the session expired: an error answer, with no page count
		open(OrderActiviteActivity.class, new Intent());
		toast("获取订单信息失败");
	}

	@Test
	public void payAnUnpaidBookingFromItsRow() {
		loginAs(3);
		JsonObject b = book("101", "1", "199.00", "1");
		// The form's payment request is kept so the wait below passes only once a new request has
		// been made.
		Object formPay = MyApplication.api.getLastReq();
		OrderActiviteActivity orders = fromMine(0, OrderActiviteActivity.class);
		ListView list = bookingList(orders);
		waitFor("my booking", () -> listed(list).contains("成都苍蝇馆子一日游"));
		row(list, "成都苍蝇馆子一日游").findViewById(R.id.tv_pay).performClick();
		// Paying from the row makes a new payment request and finishes the bookings screen.
		waitFor("the payment request", () -> MyApplication.api.getLastReq() != formPay && orders.isFinishing());
		assertOverHttps("/account/pay");
		// Asking to pay again leaves the booking at status 1 with the same bid, so no second
		// booking is made.
		assertEquals(1, Backend.bookings().get(0).get("status").getAsInt());
		assertEquals(b.get("bid"), Backend.bookings().get(0).get("bid"));
	}

	@Test
	public void reviewAFinishedBookingAndOpenTheRefundScreen() {
		loginAs(3);
		JsonObject b = book("101", "1", "199.00", "1");
		// Status 4 shows as finished, which makes the review button visible.
		Backend.setBookingStatus(b.get("bid").getAsInt(), 4);
		OrderActiviteActivity orders = fromMine(0, OrderActiviteActivity.class);
		ListView list = bookingList(orders);
		waitFor("my finished booking", () -> listed(list).contains("已完成"));
		View row = row(list, "成都苍蝇馆子一日游");
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_discuss).getVisibility());
		row.findViewById(R.id.tv_discuss).performClick();
		ActiviteDiscussActivity review = next(orders, ActiviteDiscussActivity.class);
		((EditText) review.findViewById(R.id.et_discuss)).setText("老店很地道");
		review.findViewById(R.id.tv_discuss).performClick();
		// Submitting the review finishes its screen once Backend has answered.
		waitFor("the review", () -> review.isFinishing());
		assertEquals("老店很地道", Backend.bookings().get(0).get("comment").getAsString());
		OrderActiviteActivity again = open(OrderActiviteActivity.class, new Intent());
		ListView list2 = bookingList(again);
		waitFor("the booking again", () -> listed(list2).contains("成都苍蝇馆子一日游"));
		// After the review the reloaded row keeps the review button's space but hides it.
		assertEquals(View.INVISIBLE, row(list2, "成都苍蝇馆子一日游").findViewById(R.id.tv_discuss).getVisibility());

		// The row bound by the first screen still opens the refund screen.
		row.findViewById(R.id.tv_ask_money).performClick();
		ActivityAskMoneyActivity refund = next(orders, ActivityAskMoneyActivity.class);
		assertTrue(shows(refund, "申请退款"));
		refund.findViewById(R.id.tv_personal_setting).performClick();
		// Submitting the refund form as it stands gives the booking-data error toast.
		toast("预定信息错误");
	}

	@Test
	public void accountShowsBalanceAndWithdrawals() {
		// Twenty added records fill the first page exactly.
		for (int k = 0; k < 20; k++) Backend.addWithdrawal(1, "1.00");
		loginAs(1);
		AccountActivity account = fromMine(6, AccountActivity.class);
		waitFor("balance and records", () -> shows(account, "￥ 630.00") && shows(account, "￥ 100.00") && shows(account, "￥ 50.00"));
		ListView records = account.findViewById(R.id.mine_account_lv);
		assertEquals(20, records.getAdapter().getCount());
		assertTrue(shows(account, "招商银行"));
		account.onPullUpToRefresh(null);
		// The second page brings the count to 22, so user 1 has two more records besides the
		// twenty added.
		waitFor("the second page", () -> records.getAdapter().getCount() == 22);
		account.onPullUpToRefresh(null);
		toast("没有更多数据了");
		account.findViewById(R.id.iv_account).performClick();
		AccountSetActivity withdraw = next(account, AccountSetActivity.class);
		assertTrue(shows(withdraw, "提现") && shows(withdraw, "下一步"));
	}

	@Test
	public void hostSeesBookedDatesAndTheirBookings() {
		loginAs(3);
		// Four places fill tomorrow's slot, so the second booking lands the day after, giving the
		// host two booked dates.
		book("102", "1", "299.00", "4");
		book("102", "1", "299.00", "1");
		loginAs(1);
		HugDataActivity data = fromMine(0, HugDataActivity.class);
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar second = tomorrow();
		second.add(Calendar.DAY_OF_MONTH, 1);
		waitFor("the booked dates", () -> shows(data, day.format(tomorrow().getTime())) && shows(data, day.format(second.getTime()))
				&& data.findViewById(R.id.ex_listview) != null);
		ExpandableListView bookings = data.findViewById(R.id.ex_listview);
		bookings.expandGroup(0);
		bookings.expandGroup(1);
		// Each child row joins its texts with " | ", as texts() renders them.
		assertTrue(listed(bookings), listed(bookings).contains("成都苍蝇馆子一日游 | 川菜私房课 | 王游游 | 4 | 14:00"));

		((RadioGroup) data.findViewById(R.id.myradioGroup)).getChildAt(1).performClick();
		// The list is looked up again on every poll and its group expanded, since the screen may
		// swap the list when the date changes.
		waitFor("the second date", () -> {
			ExpandableListView l = data.findViewById(R.id.ex_listview);
			l.expandGroup(1);
			return listed(l).contains("川菜私房课 | 王游游 | 1");
		});

		data.findViewById(R.id.iv_add_data).performClick();
		// The add button shows a calendar picker in a popup window.
		assertNotNull(topWindow().findViewById(R.id.mine_hug_data_view));
		assertTrue(topWindow().findViewById(R.id.mine_hug_data_view) instanceof CalendarPickerView);
		data.findViewById(R.id.tv_data_canceldata).performClick();
		assertTrue(shows(next(data, CancleHugDataActivity.class), "取消日程"));
	}

	@Test
	public void hostSeesPublishedActivitiesAndTheirBookings() {
		loginAs(3);
		book("101", "1", "199.00", "1");
		JsonObject paid = book("101", "1", "199.00", "2");
		// Of the two bookings only this one is paid, and the host's row for that activity counts
		// one deal.
		Backend.setBookingStatus(paid.get("bid").getAsInt(), 3);
		loginAs(1);
		PublishActivity published = fromMine(1, PublishActivity.class);
		ListView list = bookingList(published);
		waitFor("my activities", () -> listed(list).contains("成都苍蝇馆子一日游") && listed(list).contains("川菜私房课") && listed(list).contains("大理古城慢生活"));
		// Activity 103 is not among user 1's published activities.
		assertFalse(listed(list).contains("西湖群山徒步"));
		assertTrue(texts(row(list, "成都苍蝇馆子一日游")).contains("已成交1单"));
		// Rows show each activity's review state as text.
		assertTrue(texts(row(list, "川菜私房课")).contains("审核中"));
		assertTrue(texts(row(list, "大理古城慢生活")).contains("等待提交审核"));
		published.onPullUpToRefresh(null);
		toast("没有更多数据了");
		assertTrue(list.isShown());

		row(list, "成都苍蝇馆子一日游").findViewById(R.id.rl_act_item).performClick();
		assertEquals("101", ((ProductBeanCom) next(published, ActiviteInfoWebView.class).getIntent().getSerializableExtra("pbcom")).getPid());
		// The order button opens the bookings of that one activity.
		row(list, "成都苍蝇馆子一日游").findViewById(R.id.pub_tv_order).performClick();
		PublishOrderActivity orders = next(published, PublishOrderActivity.class);
		ListView bookings = orders.findViewById(R.id.lv_act_finsh);
		waitFor("its bookings", () -> listed(bookings).contains("1人") && listed(bookings).contains("2人"));
		assertTrue(listed(bookings).contains("王游游"));
		filter(orders, R.id.rb_fkcg);
		waitFor("paid ones", () -> listed(bookings).contains("2人") && !listed(bookings).contains("1人"));
		// The filter button's label changes to the chosen status.
		assertTrue(((TextView) orders.findViewById(R.id.tv_setting)).getText().toString().contains("付款成功"));
		filter(orders, R.id.rb_wzf);
		waitFor("unpaid ones", () -> listed(bookings).contains("1人") && !listed(bookings).contains("2人"));
		// the booker drops the head image: the row view that showed it shows none once bound again
		View shown = row(bookings, "1人");
		ImageView head = shown.findViewById(R.id.iv_user_heads);
		waitFor("the head image", () -> head.getDrawable() != null);
		Backend.user(3).addProperty("avator", "");
		ListAdapter before = bookings.getAdapter();
		filter(orders, R.id.rb_wzf);
		// The filter reload replaces the adapter; waiting for a new one makes the next bind use
		// the changed user data.
		waitFor("the bookings again", () -> bookings.getAdapter() != before);
		// Binding the old row view again as the convert view, as a scrolled list would, must clear
		// the head image.
		bookings.getAdapter().getView(0, shown, bookings);
		assertNull(head.getDrawable());

		// the open filter popup when the screen goes to the background and comes back
		orders.findViewById(R.id.tv_setting).performClick();
		// The filter popup is a PopupWindow, which the application shadow records.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		new Instrumentation().callActivityOnPause(orders);
		new Instrumentation().callActivityOnResume(orders);
		// Pausing and resuming the screen leaves the popup dismissed.
		assertFalse(popup.isShowing());
	}

	@Test
	public void aPullDownAfterAFailedFirstPageAndADragWhileItLoads() {
		loginAs(1);
		// With Backend stopped while the screen opens, its first page request fails.
		Backend.stop(); // no network: the first page never arrives
		PublishActivity published = open(PublishActivity.class, new Intent());
		Backend.start();
		loginAs(1);
		// After a failed first page, a pull down must still load the list.
		published.onPullDownToRefresh(null);
		ListView list = bookingList(published);
		waitFor("my activities", () -> listed(list).contains("川菜私房课"));
		published.onPullDownToRefresh(null);
		// One down event at y 300 and then moves at 250, 200, 150, 100 and 50 drag the list while
		// the second refresh is still loading.
		for (int y = 300, action = MotionEvent.ACTION_DOWN; y > 0; y -= 50, action = MotionEvent.ACTION_MOVE)
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
		waitFor("my activities again", () -> listed(list).contains("川菜私房课"));
	}
}
