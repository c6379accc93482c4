/*
 * Shows booked hug dates as a scrollable row of radio tabs and, for the chosen date, an expandable
 * list of titles with their bookings. Control runs through two network calls whose replies both
 * arrive in result. Flag 4011 returns the booked dates: these set PagerCount, fill iDs and MapiDs,
 * build the tabs and then request the first date's orders. Flag 4012 returns one day's orders:
 * these are turned into list and grouplist, wrapped in the pager's page and wired to listeners.
 * Checking a tab moves the indicator image, scrolls the tab strip and requests that date's orders,
 * so each 4012 reply rebuilds the adapter and page.
 */
package com.selsalor.mr.hug.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sina.weibo.sdk.utils.LogUtil;
import com.squareup.timessquare.CalendarPickerView;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.ExpandListViewAdapter;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.ExpandListInfoBean;
import com.selsalor.mr.hug.bean.ExpandTitleBean;
import com.selsalor.mr.hug.bean.HugDataOrderOnedayBean;
import com.selsalor.mr.hug.httpdata.HugDataBookedDateData;
import com.selsalor.mr.hug.httpdata.HugDataOrderOnedayData;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HugDataActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
		RequestNetwork.MyResult {
	private HorizontalScrollView mHorizontalScrollView;
	private ImageView mImageView;
	private RadioGroup mRadioGroup;
	private RadioButton childLayout;
	private RadioButton rb;
	private ImageButton ivBack;
	private ViewPager mViewPager;

	private TextView tv_canceldata;
	private float mCurrentCheckedRadioLeft;// 当前被选中的RadioButton距离左侧的距离
	private ArrayList<View> mViews;

	private ExpandListViewAdapter eListAdapter;

	private List<List<ExpandListInfoBean>> grouplist;
	private List<ExpandTitleBean> list;
	private List<String> listStr;
	private Context context;

	private RequestNetwork requestNetwork;

	/**
	 * Number of date tabs; it starts at 3 but is replaced by the count of booked dates before any
	 * tab is built.
	 */
	private int PagerCount = 3;
	/**
	 * Tab ids, each equal to its index from 0 to PagerCount - 1, used both as RadioButton ids and
	 * as keys into MapiDs.
	 */
	private int[] iDs;
	/**
	 * Maps each tab id to its date string from listStr, which becomes the tab's text.
	 */
	private Map MapiDs = new HashMap<Integer, String>();
	/**
	 * Id of the last checked tab, set in onCheckedChanged.
	 */
	private int CURRENTPAGE = 0;
	private PopupWindow popupwindow;
	private ImageView iv_add_data;
	private CalendarPickerView calendar;
	private int width;
	private int height;
	private String[] striDs;
	private HugDataBookedDateData m_HugDataBookedDateData = new HugDataBookedDateData();
	private HugDataOrderOnedayData m_HugDataOrderOnedayData = new HugDataOrderOnedayData();
	private String autoDate = "";// 存储自动滚动的日期
	private String TAG = "HugDataActivity";
	private View dataView; // 日历view
	/**
	 * Width of one date tab in dp; the indicator slides by this many dp per tab index.
	 */
	private int DateWidth = 126;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hug_data);
		context = this;
		iv_add_data = (ImageView) findViewById(R.id.iv_add_data);
		WindowManager w = getWindowManager();
		width = w.getDefaultDisplay().getWidth();
		height = w.getDefaultDisplay().getHeight();
		ivBack = (ImageButton) findViewById(R.id.iv_backs);

		tv_canceldata = (TextView) findViewById(R.id.tv_data_canceldata);
		tv_canceldata.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		initData();
	}

	private void initData() {
		initBookedDate();
	}

	private void initBookedDate() {
		// Each request makes a new RequestNetwork and registers this activity, so the reply
		// arrives in result with flag 4011.
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		String strCondition = "app_version=1.0.2&device_id=&os_version=9.2.1";
		String url = "http://www.app-server.example//api/hug/booked-date?" + strCondition;
		requestNetwork.post(url, paraMap, 4011);
	}

	/**
	 * Requests orders for the date written into the query; the overload below takes the date as a
	 * parameter instead.
	 */
	private void initOrderOneday() {
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		String strCondition = "app_version=1.0.2&date=2017-03-01&device_id=&os_version=9.2.1";
		String url = "http://www.app-server.example//api/hug/order-oneday?" + strCondition;
		requestNetwork.post(url, paraMap, 4012);
	}

	/**
	 * The reply comes back to result as flag 4012; this is called with autoDate once the dates
	 * load, and with a tab's text when a tab is checked.
	 */
	private void initOrderOneday(String strDate) {
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		String strCondition = "app_version=1.0.2&date=" + strDate + "&device_id=&os_version=9.2.1";
		String url = "http://www.app-server.example//api/hug/order-oneday?" + strCondition;
		requestNetwork.post(url, paraMap, 4012);
	}

	/**
	 * Rebuilds list (group titles) and grouplist (children per group) from the last parsed 4012
	 * reply. Both are replaced before the empty check, so an empty reply leaves both empty.
	 * Example: two titles, the first with three bookings and the second with none, give list of
	 * size 2 and grouplist of [3 items, 0 items].
	 */
	private void initOrderOnedayDataUI() {
		list = new ArrayList<ExpandTitleBean>();
		grouplist = new ArrayList<List<ExpandListInfoBean>>();
		ExpandTitleBean uTitleBean;
		List<HugDataOrderOnedayBean.DataBean> listDataBean = m_HugDataOrderOnedayData.getListDataBean();
		if (null == listDataBean || listDataBean.size() <= 0) {
			return;
		}
		for (HugDataOrderOnedayBean.DataBean m_DataBean : listDataBean) {
			uTitleBean = new ExpandTitleBean();
			uTitleBean.setActTitle(m_DataBean.getMain_title());

			// A title with no bookings gets an empty child list, so list and grouplist stay matched
			// by index.
			List<HugDataOrderOnedayBean.DataBean.BookingBean> listBookings = m_DataBean.getBooking();
			if (null != listBookings && listBookings.size() > 0) {
				// 每个分组使用自己的子项列表
				List<ExpandListInfoBean> listInfo = new ArrayList<ExpandListInfoBean>();
				for (HugDataOrderOnedayBean.DataBean.BookingBean m_BookingBean : listBookings) {
					ExpandListInfoBean uInfoBean = new ExpandListInfoBean();
					uInfoBean.setUserName(m_BookingBean.getUsername());
					uInfoBean.setUserNum(m_BookingBean.getQuota());
					uInfoBean.setUserHead(m_BookingBean.getAvator());
					uInfoBean.setActTime(m_BookingBean.getProduct_time());
					listInfo.add(uInfoBean);

				}
				grouplist.add(listInfo);
			} else {
				grouplist.add(new ArrayList<ExpandListInfoBean>());
			}
			list.add(uTitleBean);
		}

	}

	/**
	 * Gives tab i the id i and maps it to the i-th date, then picks the first date as the one
	 * loaded first. listStr must hold at least PagerCount items, or get(i) throws. Example: dates
	 * [a, b] give iDs {0, 1}, MapiDs {0:a, 1:b} and autoDate a.
	 */
	private void saveID() {
		iDs = new int[PagerCount];
		for (int i = 0; i < PagerCount; i++) {
			iDs[i] = i;
			MapiDs.put(iDs[i], listStr.get(i));
		}
		autoDate = (String) MapiDs.get(iDs[0]);
	}

	/**
	 * Runs after every 4012 reply and needs mRadioGroup and mViewPager, which initController looks
	 * up.
	 */
	private void setListener() {
		iv_add_data.setOnClickListener(this);
		mRadioGroup.setOnCheckedChangeListener(this);
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_data_canceldata:
			Intent intent = new Intent(HugDataActivity.this, CancleHugDataActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_backs:
			finish();
			break;
		// Does nothing until the booked dates have loaded; otherwise it toggles the calendar
		// popup, building a new one on each open.
		case R.id.iv_add_data:
			if (null == listStr || listStr.size() <= 0) {
				return;
			}
			if (popupwindow != null && popupwindow.isShowing()) {
				popupwindow.dismiss();
			} else {
				initmPopupWindowView();
				// The popup is shown 5 pixels below the tapped icon.
				popupwindow.showAsDropDown(v, 0, 5);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a calendar popup whose range comes from the booked dates: listStr is sorted in place,
	 * and its first and last strings become the range ends after a round trip through TimeUtils.
	 * The range is passed to init as (last, first), and today is preselected. listStr must be
	 * non-empty, or get(0) throws.
	 */
	public void initmPopupWindowView2() {
		dataView = getLayoutInflater().inflate(R.layout.mine_hug_all_data, null, false);
		Collections.sort(listStr);
		String firstDate = listStr.get(0);
		String lastDate = listStr.get(listStr.size() - 1);
		long firstLong = TimeUtils.formatDateStringToInt(firstDate);
		long lastLong = TimeUtils.formatDateStringToInt(lastDate);
		// 创建PopupWindow对象，指定宽度和高度
		popupwindow = new PopupWindow(dataView, width, height);
		Calendar firstDay = Calendar.getInstance();
		firstDay.setTime(TimeUtils.formatIntToDate(firstLong));
		Calendar lastDay = Calendar.getInstance();
		lastDay.setTime(TimeUtils.formatIntToDate(lastLong));
		calendar = (CalendarPickerView) dataView.findViewById(R.id.mine_hug_data_view);
		Date today = new Date();
		calendar.init(lastDay.getTime(), firstDay.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(today);

	}

	/**
	 * Builds the calendar popup used by the add-date button, spanning one year back to two years
	 * ahead with today selected in single-choice mode; the popup takes the screen size read in
	 * onCreate.
	 */
	public void initmPopupWindowView() {
		// 获取日历布局的视图
		dataView = getLayoutInflater().inflate(R.layout.mine_hug_all_data, null, false);
		// 创建PopupWindow宽度和高度
		popupwindow = new PopupWindow(dataView, width, height);

		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 2);
		Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);
		calendar = (CalendarPickerView) dataView.findViewById(R.id.mine_hug_data_view);
		Date today = new Date();
		calendar.init(lastYear.getTime(), nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(today);

	}

	/**
	 * Inflates one expandable list page bound to the current list and grouplist and installs a new
	 * pager adapter, so each 4012 reply replaces the pager's content. Needs mViewPager, which
	 * initController sets.
	 */
	private void initVariable() {
		mViews = new ArrayList<View>();
		// 存放视图
		View childList = getLayoutInflater().inflate(R.layout.hug_data_explistview, null);
		ExpandableListView childLV = (ExpandableListView) childList.findViewById(R.id.ex_listview);
		childLV.setGroupIndicator(null);// 去掉默认带的箭头
		eListAdapter = new ExpandListViewAdapter(context, list, grouplist);
		childLV.setAdapter(eListAdapter);
		mViews.add(childList);
		mViewPager.setAdapter(new MyPagerAdapter());
	}

	/**
	 * Adds one radio tab per date, each with id iDs[i], text from MapiDs and a width of DateWidth
	 * dp converted to pixels. It must run after saveID, and it also looks up the indicator image,
	 * scroll view and pager used later.
	 */
	private void initController() {
		mRadioGroup = (RadioGroup) findViewById(R.id.myradioGroup);
		for (int i = 0; i < PagerCount; i++) {
			childLayout = (RadioButton) View.inflate(context, R.layout.hugdata_radio_button, null);
			childLayout.setId(iDs[i]);
			String strids = (String) MapiDs.get(iDs[i]);
			childLayout.setText(strids);
			int px = dip2px(context, DateWidth);
			childLayout.setWidth(px);
			mRadioGroup.addView(childLayout);
		}
		mImageView = (ImageView) findViewById(R.id.img1);
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		mViewPager = (ViewPager) findViewById(R.id.pager);
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before the cast. Example: 126 dp at density 3.0
	 * gives 378.5, cast to 378.
	 */
	private int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density; // 屏幕密度
		return (int) (dipValue * scale + 0.5f);// 四舍五入取整
	}

	/**
	 * The first pass turns every tab except the checked one black. The second pass colours the
	 * checked tab, slides the indicator from its previous left offset to DateWidth * i dp, moves
	 * the pager and requests that date's orders. Tab ids equal their indices, so checkedId i
	 * matches child i. Example: checking tab 2 slides the indicator to 252 dp, converted to
	 * pixels.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		AnimationSet animationSet = new AnimationSet(true);
		for (int i = 0; i < PagerCount; i++) {
			System.out.println("checkedId:" + checkedId + "--iDs[i]:" + iDs[i] + "PagerCount:" + PagerCount);
			rb = (RadioButton) mRadioGroup.getChildAt(i);
			if (checkedId != iDs[i])
				rb.setTextColor(Color.rgb(0, 0, 0));
		}
		for (int i = 0; i < PagerCount; i++) {

			System.out.println("checkedId:" + checkedId + "--iDs[i]:" + iDs[i] + "PagerCount:" + PagerCount);
			rb = (RadioButton) mRadioGroup.getChildAt(i);
			if (checkedId == iDs[i]) {
				CURRENTPAGE = checkedId;
				/* 设置选中的RadioButton的字体颜色 */
				rb.setTextColor(Color.rgb(244, 210, 0));
				TranslateAnimation translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, dip2px(context, DateWidth * i), 0f,
						0f);
				animationSet.addAnimation(translateAnimation);
				animationSet.setFillAfter(true);
				animationSet.setDuration(300);
				mImageView.startAnimation(animationSet);
				// Pager item i + 1 is selected for tab i, matching onPageSelected, which treats
				// position p as tab p - 1.
				mViewPager.setCurrentItem(i + 1);
				initOrderOneday(rb.getText().toString());
			}

		}

		// The new left offset is kept as the start of the next slide, and the tab strip is
		// scrolled to it minus the rdo2 dimension.
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft(mRadioGroup);
		mHorizontalScrollView.smoothScrollTo((int) mCurrentCheckedRadioLeft - (int) getResources().getDimension(R.dimen.rdo2), 0);
	}

	/**
	 * Returns 100 dp times the index of the checked tab, in pixels, or 0 when no tab whose id
	 * equals its index is checked.
	 */
	private float getCurrentCheckedRadioLeft(RadioGroup mRadioGroup) {
		for (int i = 0, count = mRadioGroup.getChildCount(); i < count; i++) {
			RadioButton childRB = (RadioButton) mRadioGroup.getChildAt(i);
			if (childRB.getId() == iDs[i] && childRB.isChecked()) {
				return dip2px(context, 100 * i);
			}
		}
		return 0f;
	}

	/**
	 * Serves the views in mViews by position, adding a view to the pager when it is instantiated
	 * and removing it when it is destroyed. A page matches its key object only when they are the
	 * same view, and no state is saved or restored.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(View v, int position, Object object) {
			((ViewPager) v).removeView(mViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public Object instantiateItem(View v, int position) {
			((ViewPager) v).addView(mViews.get(position));
			return mViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View v, Object obj) {
			return v == obj;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

	/**
	 * Receives every reply from RequestNetwork; flag tells which request it answers. An exception
	 * in either branch is printed and logged with the flag in the message, and the screen stays as
	 * it was.
	 */
	@Override
	public void result(String data, int flag) {
		switch (flag) {
		case 4011:
			try {
				m_HugDataBookedDateData.setBookedDateData(data);
				listStr = m_HugDataBookedDateData.getListData();

				// With no booked dates nothing is built: no tabs and no order request.
				if (null == listStr || listStr.size() <= 0) {
					return;
				}

				// PagerCount must equal listStr's size before saveID and initController run,
				// because both loop PagerCount times and index listStr.
				PagerCount = listStr.size();
				list = new ArrayList<ExpandTitleBean>(listStr.size());
				PagerCount = listStr.size();
				// Order matters: saveID fills iDs, MapiDs and autoDate, then initController reads
				// iDs and MapiDs, then initOrderOneday sends autoDate.
				saveID();
				initController();
				initOrderOneday(autoDate);
			} catch (Exception ex) {
				ex.printStackTrace();
				String msg = "<4011>" + ex.getMessage();
				LogUtil.e(TAG, msg);
			}
			break;
		case 4012:
			try {
				// Parse, then rebuild list and grouplist, then the page, then listeners;
				// initVariable hands the fresh lists to a new adapter.
				m_HugDataOrderOnedayData.setOrderOnedayData(data);
				initOrderOnedayDataUI();
				initVariable();
				setListener();
			} catch (Exception ex) {
				ex.printStackTrace();
				String msg = "<4012>" + ex.getMessage();
				LogUtil.e(TAG, msg);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Keeps the tabs in step with swipes. Positions 0 and PagerCount + 1 are pushed back to 1 and
	 * PagerCount, and a position p from 1 to PagerCount clicks tab p - 1, which checks it and so
	 * runs onCheckedChanged.
	 */
	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * 当视图改变后, 对tabs界面状态进行更新
		 */
		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < PagerCount; i++) {
				if (position == 0) {
					mViewPager.setCurrentItem(1);
				} else if (position == (PagerCount + 1)) {
					mViewPager.setCurrentItem(PagerCount);
				} else if (position == iDs[i] + 1) {
					mRadioGroup.getChildAt(position - 1).performClick();
					System.out.println("position1:" + position + "--iDs length:" + iDs.length);
					for (int j = 0; j < iDs.length; j++) {
						System.out.println("iDs" + j + ":" + iDs[j]);

					}
				}
			}
		}
	}

}
