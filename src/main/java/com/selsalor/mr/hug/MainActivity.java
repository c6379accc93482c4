/*
 * Hosts the home screen with three tabs (activity, live, mine), each a fragment swapped inside one
 * container, plus a city picker popup and a camera button that opens the release screen. On create
 * it restores a saved session from shared preferences and fetches the user profile. Network
 * replies come back through result(), keyed by the flag sent with each request: 8 for the profile
 * and 1002 for the region list. The live and mine tabs need a session cookie; without one the
 * login screen starts, and its result picks the tab. The chosen tab is kept in
 * MyApplication.home_selected, so onResume restores it.
 */
package com.selsalor.mr.hug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selsalor.mr.hug.activity.ActiviteArrowTypeActivity;
import com.selsalor.mr.hug.activity.LoginActivity;
import com.selsalor.mr.hug.activity.ReleaseLiveActivity;
import com.selsalor.mr.hug.adapter.ActHotListTabAdapter;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.ActiviteProductTagBean;
import com.selsalor.mr.hug.bean.ActivityIndexRegionBean;
import com.selsalor.mr.hug.bean.SharedPreferencesBean;
import com.selsalor.mr.hug.bean.UserInfoBean;
import com.selsalor.mr.hug.city.CharacterParser;
import com.selsalor.mr.hug.city.PinyinComparator;
import com.selsalor.mr.hug.city.SideBar;
import com.selsalor.mr.hug.city.SortAdapter;
import com.selsalor.mr.hug.city.SortModel;
import com.selsalor.mr.hug.common.SharedPreferencesCom;
import com.selsalor.mr.hug.control.QavsdkControl;
import com.selsalor.mr.hug.fragment.ActiviteFragment;
import com.selsalor.mr.hug.fragment.LiveFragment;
import com.selsalor.mr.hug.fragment.MineFragment;
import com.selsalor.mr.hug.httpdata.ActiviteProductRegionData;
import com.selsalor.mr.hug.update.util.VersionUpdate;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.StringUtils;
import com.selsalor.mr.hug.view.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements View.OnClickListener,RequestNetwork.MyResult {

	// tab栏
	private RelativeLayout mTabActivite;
	private RelativeLayout mTabLive;
	private RelativeLayout mTabMine;

	private ImageButton mImgActivite;
	private ImageButton mImgLive;
	private ImageButton mImgMine;

	private TextView mTvActivite;
	private TextView mTvLive;
	private TextView mTvMine;

	private ImageView mImgCamera;

	private Fragment mMineFragment;
	private Fragment mLiveFragment;
	private Fragment mActiviteFragment;

	/**
	 * spCom reads and writes the stored login record; spBean holds that record, filled from
	 * preferences in onCreate and rewritten with profile fields when the profile reply arrives.
	 */
	private SharedPreferencesCom spCom = new SharedPreferencesCom();
	private SharedPreferencesBean spBean = new SharedPreferencesBean();

	/**
	 * Static so result() can read it: 0 while the activity tab was chosen and 1 after the live or
	 * mine tab was tapped. With a "code":-11 profile reply, 1 sends the user to the login screen
	 * and 0 ignores it.
	 */
	public static int checkMain = 0;
	/**
	 * Static copy of this activity, set in onCreate, which lets the static updateUserInfoBean
	 * build a request and cast it back as the result listener.
	 */
	private static Context context;//对象上下文

	private static final int DIALOG_LOGIN = 0;
	private static final int DIALOG_LOGOUT = 1;
	private static final int DIALOG_LOGIN_ERROR = 2;

	/**
	 * Static flag shared with the timer thread in exitBy2Click; it is true only during the two
	 * seconds after a first back press.
	 */
	private static Boolean isExit = false;// 再按退出

	private static final String TAG = "MainActivity";
	private QavsdkControl mQavsdkControl;
	private int mLoginErrorCode = 0;

	/**
	 * Parses the region reply and keeps both the full city list and the hot city list, read by
	 * result() and initPopDatas.
	 */
	private ActiviteProductRegionData m_ActiviteProductRegionData = new ActiviteProductRegionData();
	private RelativeLayout reLayout;
	private TextView tv_city;
	private View cityView;
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private ListView sortListView;
	/**
	 * City entries for the popup list, replaced on every region reply and sorted by
	 * pinyinComparator.
	 */
	private List<SortModel> SourceDateList;
	private PinyinComparator pinyinComparator;
	private CharacterParser characterParser;
	private PopupWindow popupwindow;
	private View hotCityView;
	private MyGridView hotGridView;
	private ActHotListTabAdapter hotAdapter;
	/**
	 * Screen size captured in onCreate and used as the popup's width and height, so the popup
	 * covers the display.
	 */
	private int width;
	private int height;
	/**
	 * Grid entries for the hot city header: an all-cities entry first, then one per hot region.
	 */
	private ArrayList<ActiviteProductTagBean.DataBean.HotBean> list;

	// 音视频SDK上下文启动/关闭结果
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only these two actions are registered in onCreate, so no other action reaches here;
			// a non-zero av_error_result marks a failed start and raises the login error dialog.
			if (action.equals("com.tencent.avsdk.ACTION_START_CONTEXT_COMPLETE")) {
				mLoginErrorCode = intent.getIntExtra("av_error_result", 0);
				if (mLoginErrorCode != 0) {
					Log.e("MainActivity", "登录失败");
					showDialog(DIALOG_LOGIN_ERROR);
				}
				Log.d("MainActivity", "start context complete");
			} else if (action.equals("com.tencent.avsdk.ACTION_CLOSE_CONTEXT_COMPLETE")) {
				// Tells the shared control that the close has finished, clearing its
				// stop-in-progress flag.
				mQavsdkControl.setIsInStopContext(false);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setSelect adds the tab fragments anew, so none is restored beside them (after a rotation)
		super.onCreate(null);
		checkMain = 0;// 标记当前界面
		// Must be set before updateUserInfoBean runs further down, since that static method builds
		// its request from this field.
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		mQavsdkControl = ((MyApplication) getApplication()).getQavsdkControl();
		IntentFilter filter = new IntentFilter("com.tencent.avsdk.ACTION_START_CONTEXT_COMPLETE");
		filter.addAction("com.tencent.avsdk.ACTION_CLOSE_CONTEXT_COMPLETE");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(mBroadcastReceiver, filter);
        // The application-wide flag is cleared after the first check, so the version lookup runs
        // once per process rather than on every recreate.
        if (MyApplication.isAppVersion) {
			VersionUpdate cVersionUpdate = new VersionUpdate();
			cVersionUpdate.getVersion(context);
			MyApplication.isAppVersion = false;
		}
		WindowManager m = getWindowManager();
		width = m.getDefaultDisplay().getWidth();
		height = m.getDefaultDisplay().getHeight();
		// Falls back to tab 0 when the launching intent has no extras, because getExtras then
		// returns null and the exception is caught; a missing key also gives 0.
		int selected = 0;
		try {
			Intent intent = getIntent();
			selected = intent.getExtras().getInt("selected");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Views must be found before listeners are set and before setSelect, which touches the tab
		// icons and the header layout.
		initView();
		setListener();
		setSelect(selected);
		if (StringUtils.checkNullString(MyApplication.cookies).equals("")) {// 判断cookies为空------>去档案中查找
			spBean = spCom.getSharedPreferencesCom(context);
			if (!StringUtils.checkNullString(spBean.getPhpsessid()).equals("")
					&& StringUtils.checkNullString(MyApplication.cookies)
							.equals("")) {// 档案中查找不为空 且application中cookie为空
				// The stored session id and is_hug are copied into MyApplication, and the profile
				// fetch that follows returns through flag 8 and rewrites the stored record.
				MyApplication.cookies = spBean.getPhpsessid();
				MyApplication.is_hug = spBean.getIs_hug();
				updateUserInfoBean();// 用户登录信息
			}
		} else {// 登录成功登录环信
			LoginActivity.loginHX();
		}


	}

	/**
	 * Sends a GET for the profile with flag 8, so the reply is handled by the case 8 branch of
	 * result(); it relies on context having been set by onCreate and on that context implementing
	 * MyResult, which MainActivity does.
	 */
	public static void updateUserInfoBean() {
		String url = "https://www.service.example//api/profile/index";
		RequestNetwork requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult((RequestNetwork.MyResult) context);
		requestNetwork.get(url, 8);
	}

	private void setListener() {
		mTabActivite.setOnClickListener(this);
		mTabLive.setOnClickListener(this);
		mTabMine.setOnClickListener(this);
		tv_city.setOnClickListener(this);
		mImgCamera.setOnClickListener(this);
	}

	private void initView() {
		mTabActivite = (RelativeLayout) findViewById(R.id.tab_activity);
		mTabLive = (RelativeLayout) findViewById(R.id.tab_live);
		mTabMine = (RelativeLayout) findViewById(R.id.tab_mine);

		mImgActivite = (ImageButton) findViewById(R.id.tab_activity_img);
		mImgLive = (ImageButton) findViewById(R.id.tab_live_img);
		mImgMine = (ImageButton) findViewById(R.id.tab_mine_img);

		mTvActivite = (TextView) findViewById(R.id.tab_tv_activity);
		mTvLive = (TextView) findViewById(R.id.tab_tv_live);
		mTvMine = (TextView) findViewById(R.id.tab_tv_mine);

		reLayout = (RelativeLayout) findViewById(R.id.head_info);
		tv_city = (TextView) findViewById(R.id.tv_data_canceldata);
		mImgCamera = (ImageView) findViewById(R.id.tab_camrae);// camera
	}

	/**
	 * Each tab fragment is added the first time it is chosen and only shown after that, so
	 * fragments keep their state while hidden; all existing ones are hidden first so only the
	 * chosen one is visible. Tabs 1 and 2 need a cookie: without one, LoginActivity starts with
	 * request code 2 and "soucer" set to the tab index, the transaction commits with nothing
	 * shown, and onActivityResult picks the tab later.
	 */
	private void setSelect(int tab) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		hideFragment(transaction);
		switch (tab) {
		case 0:
			if (mActiviteFragment == null) {
				mActiviteFragment = new ActiviteFragment();
				transaction.add(R.id.id_content, mActiviteFragment);
			} else {
				transaction.show(mActiviteFragment);
			}
			// The header holding the city selector shows only on the activity tab; the other two
			// tabs hide it.
			reLayout.setVisibility(View.VISIBLE);
			mImgActivite.setImageResource(R.drawable.h2x);
			mTvActivite.setTextColor(Color.rgb(255, 202, 0));
			MyApplication.home_selected = 0;
			break;
		case 1:
			if (StringUtils.checkNullString(MyApplication.cookies).equals("")) {
				LogUtil.logI("用户未登录----------------->");
				Intent intent = new Intent(MainActivity.this, LoginActivity.class);
				intent.putExtra("soucer", "1");
				startActivityForResult(intent, 2);
			}else {
				if (mLiveFragment == null) {
					mLiveFragment = new LiveFragment();
					transaction.add(R.id.id_content, mLiveFragment);
				} else {
					transaction.show(mLiveFragment);
				}
				reLayout.setVisibility(View.GONE);
				mImgLive.setImageResource(R.drawable.u2x);
				mTvLive.setTextColor(Color.rgb(255, 202, 0));
				MyApplication.home_selected = 1;
			}
			break;
		case 2:
			if (StringUtils.checkNullString(MyApplication.cookies).equals("")) {
				LogUtil.logI("用户未登录----------------->");
				Intent intent = new Intent(MainActivity.this, LoginActivity.class);
				intent.putExtra("soucer", "2");
				startActivityForResult(intent, 2);
			}else {
				if (mMineFragment == null) {
					mMineFragment = new MineFragment();
					transaction.add(R.id.id_content, mMineFragment);
				} else {
					transaction.show(mMineFragment);
				}
				reLayout.setVisibility(View.GONE);
				mImgMine.setImageResource(R.drawable.g2x);
				mTvMine.setTextColor(Color.rgb(255, 202, 0));
				MyApplication.home_selected = 2;
			}
			break;
		}
		transaction.commit();
	}

	/**
	 * Only fragments already created are hidden; a null one was never added to the manager.
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (mActiviteFragment != null) {
			transaction.hide(mActiviteFragment);
		}
		if (mLiveFragment != null) {
			transaction.hide(mLiveFragment);
		}
		if (mMineFragment != null) {
			transaction.hide(mMineFragment);
		}
	}

	@Override
	public void onClick(View v) {
		// Clears every tab's highlight first so setSelect can paint only the chosen one.
		resetImgs();
		switch (v.getId()) {
		case R.id.tv_data_canceldata:
			// Works as a toggle: a second tap closes the open popup; otherwise a fresh popup is
			// built, which also sends a new region request, and dropped 50 pixels below the city
			// label.
			if (popupwindow != null && popupwindow.isShowing()) {
				popupwindow.dismiss();
			} else {
				initmPopupWindowView();
				popupwindow.showAsDropDown(v, 0, 50);
			}
			break;
		case R.id.tab_activity:
			setSelect(0);
			checkMain = 0;
			break;
		case R.id.tab_live:
			setSelect(1);
			checkMain = 1;
			break;
		case R.id.tab_mine:
			setSelect(2);
			checkMain = 1;
			break;
		case R.id.tab_camrae:
			goCamera();
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到发布直播界面
	 */
	private void goCamera(){
		Intent intent = new Intent();
		intent.setClass(this,ReleaseLiveActivity.class);
		startActivity(intent);
	}

	/**
	 * Puts all three tabs back to the grey unselected icon and text colour (147,147,149);
	 * setSelect then gives one tab the yellow (255,202,0).
	 */
	private void resetImgs() {
		mImgActivite.setImageResource(R.drawable.h_unselect2x);
		mTvActivite.setTextColor(Color.rgb(147, 147, 149));
		mImgLive.setImageResource(R.drawable.u_unselect2x);
		mTvLive.setTextColor(Color.rgb(147, 147, 149));
		mImgMine.setImageResource(R.drawable.g_unselect2x);
		mTvMine.setTextColor(Color.rgb(147, 147, 149));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful login returns the "soucer" extra that setSelect sent, e.g. "2", which now
		// opens tab 2 because a cookie exists; any other result code falls back to the activity
		// tab with a not-logged-in toast.
		if (resultCode == RESULT_OK) {
			setSelect(Integer.valueOf(data.getStringExtra("soucer")));
		} else {
			setSelect(0);
			Toast.makeText(this, "用户未登录", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void result(String response, int flag) {
		Gson gson = new Gson();
		switch (flag) {
		case 8:
			// A reply containing code -11 depends on checkMain: it opens the login screen only
			// when a non-activity tab was last tapped and is otherwise ignored. Any other reply is
			// parsed as the profile; its mobile, zone, uid and is_hug are saved with the current
			// cookie as session id, and then loginHX is called.
			if (response.indexOf("\"code\":-11") > -1 && checkMain == 1) {
				startActivity(new Intent(context, LoginActivity.class));
			} else if (response.indexOf("\"code\":-11") > -1 && checkMain == 0) {

			} else {
				MyApplication.uInfoBean = gson.fromJson(response, UserInfoBean.class);// 用户信息

				spBean.setMobile(MyApplication.uInfoBean.getData().getMobile());
				spBean.setMobile_zone(MyApplication.uInfoBean.getData().getMobile_zone());
				spBean.setMobile_zone_desc(MyApplication.uInfoBean.getData().getMobile_zone_desc());
				spBean.setUid(MyApplication.uInfoBean.getData().getUid());
				spBean.setPhpsessid(MyApplication.cookies);
				spBean.setIs_hug(Integer.toString(MyApplication.uInfoBean.getData().getIs_hug()));
				spCom.setSharedPreferencesCom(MainActivity.this, spBean);
				LoginActivity.loginHX();// 登录环信
			}
			break;
		case 1002:
			// Every parsed region becomes a SortModel with its name and id; filledData then adds
			// its index letter, and the sort orders the list before it goes to the adapter.
			m_ActiviteProductRegionData.ActivityRegion(response);
			List<ActivityIndexRegionBean.DataBean.AllBean> listAllBean = m_ActiviteProductRegionData.getListAllBean();// 所有城市
			m_ActiviteProductRegionData.getListHotBean();// 热门城市

			SourceDateList = new ArrayList<SortModel>();
			for (ActivityIndexRegionBean.DataBean.AllBean mBean : listAllBean) {
				SortModel m_SortModel = new SortModel();
				m_SortModel.setName(mBean.getRegion_name());
				m_SortModel.setId(mBean.getRegion_id());
				SourceDateList.add(m_SortModel);
			}
			SourceDateList = filledData(SourceDateList);
			Collections.sort(SourceDateList, pinyinComparator);
			adapter = new SortAdapter(MainActivity.this, SourceDateList);
			sortListView.setAdapter(adapter);
			// The hot city grid becomes list row 0, which is why the list's click handler
			// subtracts one from the position.
			sortListView.addHeaderView(hotCityView);
			// Built only after the reply because the hot city list comes from the same parsed
			// region data.
			initPopDatas();
			break;
		}

	}

	/* 城市 */
	public void initmPopupWindowView() {
		// 获取自定义布局文件city_main.xml的视图
		cityView = getLayoutInflater().inflate(R.layout.city_main, null, false);
		// 创建PopupWindow实例,宽高为屏幕宽高
		popupwindow = new PopupWindow(cityView, width, height);
		// The hot city header is inflated fresh with each popup and attached to the list only when
		// the region reply arrives.
		hotCityView = LayoutInflater.from(this).inflate(R.layout.city_gridview, null, false);
		// initPopViews also starts the region request, so the list and grid stay empty until
		// result() receives flag 1002.
		initPopViews();
	}

	private void initPopDatas() {
		hotGridView = (MyGridView) hotCityView.findViewById(R.id.gv_city);
		List<ActivityIndexRegionBean.DataBean.HotBean> listHotBean = m_ActiviteProductRegionData.getListHotBean();
		list = new ArrayList<ActiviteProductTagBean.DataBean.HotBean>();
		// The all-cities entry is always first, so grid position 0 is that entry and position n is
		// the n-th hot region in reply order.
		ActiviteProductTagBean.DataBean.HotBean allCity = new ActiviteProductTagBean.DataBean.HotBean();
		allCity.setTag("全部城市");
		allCity.setTag_id("");
		list.add(allCity);
		for (ActivityIndexRegionBean.DataBean.HotBean rHotBean : listHotBean) {
			ActiviteProductTagBean.DataBean.HotBean hotCity = new ActiviteProductTagBean.DataBean.HotBean();
			hotCity.setTag(rHotBean.getRegion_name());
			// The + "" turns the numeric region id into the string setTag_id takes; this id is
			// what a click sends on as region_id.
			hotCity.setTag_id(rHotBean.getRegion_id() + "");
			list.add(hotCity);
		}
		hotAdapter = new ActHotListTabAdapter(MainActivity.this, list);
		hotGridView.setAdapter(hotAdapter);
		hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Closes the popup before leaving; only region_id travels to
				// ActiviteArrowTypeActivity, unlike the list click, which also sends the name and
				// city_checked.
				popupwindow.dismiss();
				ActiviteProductTagBean.DataBean.HotBean m_HotBean = (ActiviteProductTagBean.DataBean.HotBean) hotAdapter.getItem(position);// 点击的城市
				Intent intent = new Intent(MainActivity.this, ActiviteArrowTypeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("region_id", m_HotBean.getTag_id());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	private void initPopViews() {
		// The parser and comparator are created here, before initActivityRegion, because result()
		// uses both when the region reply arrives.
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) cityView.findViewById(R.id.sidrbar);
		dialog = (TextView) cityView.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		// A letter touched on the side bar jumps the list to the position the adapter gives for
		// that section; a -1 position leaves the list where it is.
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 城市列表未返回前还没有 adapter
				int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) cityView.findViewById(R.id.country_lvcountry);
		initActivityRegion();// 全部城市列表
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popupwindow.dismiss();
				// Row positions count the hot city header as 0, so tapping row 3 reads adapter
				// item 2; that city's id, name and a city_checked value of "1" go to
				// ActiviteArrowTypeActivity.
				Intent intent = new Intent(MainActivity.this, ActiviteArrowTypeActivity.class);
				Bundle bundle = new Bundle();
				SortModel m_SortModel = (SortModel) adapter.getItem(position - 1);// 点击的城市(减去热门城市头部)
				bundle.putString("region_id", m_SortModel.getId());
				bundle.putString("region_name", m_SortModel.getName());
				bundle.putString("city_checked", "1");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@SuppressWarnings("unused")
	private List<SortModel> filledData(String[] date) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < date.length; i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date[i]);
			String pinyin = characterParser.getSelling(date[i]);
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * Copies each city's name and id into a new SortModel and sets its index letter from the first
	 * character of what characterParser.getSelling returns for the name. For example, a result
	 * starting with "b" gives "B", while a first character outside A to Z, such as a digit, gives
	 * "#".
	 */
	private List<SortModel> filledData(List<SortModel> sourceDateList) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < sourceDateList.size(); i++) {
			SortModel sortModel = new SortModel();
			SortModel sourceModel = new SortModel();
			sourceModel = sourceDateList.get(i);
			sortModel.setName(sourceModel.getName());
			sortModel.setId(sourceModel.getId());

			String pinyin = characterParser.getSelling(sourceModel.getName());
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * Posts an empty parameter map with flag 1002, so the reply goes to the region branch of
	 * result(); it runs each time the popup is built.
	 */
	private void initActivityRegion() {
		RequestNetwork requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		String url = "http://www.service.example//api/filter/region?app_version=1.0&device_id=&os_version=9.2.1";
		requestNetwork.post(url, paraMap, 1002);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to the two-press exit check.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		return false;
	}

	/**
	 * A first back press sets isExit and schedules a timer that clears it after 2000 ms; a second
	 * press inside that window finishes the activity and ends the process with System.exit(0). For
	 * example, presses 1.5 s apart exit, while presses 3 s apart only show the toast twice.
	 */
	private void exitBy2Click() {
		Timer tExit = null;
		if (isExit == false) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			finish();
			System.exit(0);
		}
	}

	@Override
	protected void onDestroy() {
		// Matches registerReceiver in onCreate, so the receiver is dropped before the activity
		// goes away.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores the last tab recorded by setSelect; this also runs right after onCreate, so the
		// tab chosen there is selected again.
		int selected = 0;
		if (MyApplication.home_selected > 0) {
			selected = MyApplication.home_selected;
		}
		setSelect(selected);
	}
}
