/*
 * Shows a paged, pull-to-refresh list of live broadcasts and, when a row is tapped, either enters
 * that broadcast's audio/video room as a viewer or opens a replay screen. onCreateView starts a
 * list request with flag 1002. result merges each page into allBean, and OnRoadAdapter reads
 * allBean directly. A tap stores the row in mChoseLiveVideoInfo and requests its details with flag
 * 1003. For a live broadcast, result fills roomNum, groupId and isFollowed and calls createRoom.
 * The room-created broadcast then reaches mBroadcastReceiver, which reads those same fields to
 * start AvActivity. onResume checks the login each time and starts the AV context once.
 */
package com.selsalor.mr.hug.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.xpai.demo.player.DemoPlayer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.AvActivity;
import com.selsalor.mr.hug.activity.LoginActivity;
import com.selsalor.mr.hug.activity.VideoPlayActivity;
import com.selsalor.mr.hug.bean.LiveViewBean;
import com.selsalor.mr.hug.bean.NewOnRoadBen;
import com.selsalor.mr.hug.control.QavsdkControl;
import com.selsalor.mr.hug.control.UserInfo;
import com.selsalor.mr.hug.control.Util;
import com.selsalor.mr.hug.util.CollectionAdapter;
import com.selsalor.mr.hug.util.HttpUtil;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.TimeUtils;
import com.selsalor.mr.hug.view.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 正在直播Fragmnet
 * 
 *
 */
public class OnRoadFragment extends Fragment implements RequestNetwork.MyResult ,PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * List with a pull header, so item click positions count the header as row 0.
	 */
	private PullToRefreshListView myListView;
	private View view;
	private RequestNetwork requestNetwork;
	/**
	 * True means the next 1002 response replaces allBean and installs a new adapter; false means
	 * its rows are appended. Pull-down sets it back to true.
	 */
	private boolean isOnce = true;
	/**
	 * Page number sent to the list API. It starts at 1, pull-up adds one and pull-down resets it
	 * to 1.
	 */
	private int pageCount = 1;
	private NewOnRoadBen allBean; // 直播视频网络请求数据的解析Bean,包含获取直播主页显示的直播视频的所有信息
	private OnRoadAdapter oRoadAdapter;
	/**
	 * is_followed string copied from the detail response and passed on to the next screen as an
	 * extra; "0" until a detail response arrives.
	 */
	private String isFollowed = "0";

	private QavsdkControl mQavsdkControl;
	/**
	 * Return code of mQavsdkControl.startContext; a non-zero value is only logged.
	 */
	private int mLoginErrorCode = 0;
	private Context mContext;
	private UserInfo mSelfUserInfo;
	private static TelephonyManager telephonyManager;

	private static final String TAG = "OnRoadFragment";
	/**
	 * Reset to 0 after AvActivity is launched, so a later room-created broadcast with no new
	 * selection returns early in the receiver.
	 */
	private int roomNum;// 进入直播房间时使用的房间号，取自服务器返回的直播信息
	private String groupId;// 记录从服务器获取的直播对象的 groupId, 即直播间的聊天组 Id

	/** 如果是观众方式，创建AvActivity时作为参数传入 */
	NewOnRoadBen.DataEntity mChoseLiveVideoInfo = null;

	/**
	 * Unregisters the receiver that onCreateView registered on the same context.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// initView must run before setListener, because both use myListView. loadData also creates
		// the requestNetwork field that startDisplayVideo later reuses.
		view = inflater.inflate(R.layout.on_roading, container, false);
		mContext = getActivity();
		initView();
		loadData();// 获取直播信息
		setListener();

		// Listens for the room-created and room-closed actions that mQavsdkControl.enterRoom leads
		// to; only room-created has handling.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE");
		intentFilter.addAction("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE");
		mContext.registerReceiver(mBroadcastReceiver, intentFilter);

		// mQavsdkControl and mSelfUserInfo come from the application object and are read later by
		// checkLogin, createRoom and the receiver.
		MyApplication mQavsdkApplication = (MyApplication) getActivity()
				.getApplication();
		mQavsdkControl = mQavsdkApplication.getQavsdkControl();
		mSelfUserInfo = mQavsdkApplication.getMyselfUserInfo();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from LoginActivity checks the login again.
		checkLogin();
	}

	/**
	 * 检查登录状态，根据是否Cookies是否存在来验证登录
	 */
	private void checkLogin() {
		mContext.getApplicationContext()
				.getSharedPreferences("local_data", Context.MODE_APPEND)
				.getString("cookies", null);
		// Uses the static cookie as the login test. With no cookie it opens LoginActivity;
		// otherwise it starts the AV context with the uid and tls_sig of the stored user.
		if (MyApplication.cookies == null) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
		} else {
			startContext(MyApplication.uInfoBean.getData().getUid(),
					MyApplication.uInfoBean.getData().getTls_sig());
		}
	}

	/**
	 * 验证登录成功之后，第一步
	 * 
	 * @param identifier
	 * @param usersig
	 */
	private void startContext(String identifier, String usersig) {
		Log.i(TAG,
				"initAVSDKStep -1 : ProgramListActivity "
						+ mQavsdkControl.hasAVContext());
		// Only starts a context when none exists, so repeated resumes do not start it again.
		if (!mQavsdkControl.hasAVContext()) {
			mLoginErrorCode = mQavsdkControl.startContext(identifier, usersig);
			Log.e(TAG, "startContext mLoginErrorCode   " + mLoginErrorCode);
			if (mLoginErrorCode != 0) {
                Log.e(TAG, "startContext mLoginErrorCode   " + mLoginErrorCode);
			}
		}
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// Mode.BOTH enables pull-down to reload page 1 and pull-up for the next page. Proxy (true,
		// false) sets the header texts and (false, true) sets the footer texts.
		myListView = (PullToRefreshListView) view.findViewById(R.id.lv_on_road);
		myListView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = myListView.getLoadingLayoutProxy(true,
				false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("松开刷新...");// 下拉达到一定距离时，显示的提示

		ILoadingLayout endLabels = myListView.getLoadingLayoutProxy(false,
				true);
		endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("松开刷新...");// 上拉达到一定距离时，显示的提示
	}

    /**
     * get the device Id from the local device.
     * @param mContext
     * @return
     */
    public static String getDeviceId(Context mContext){
        // Keeps the TelephonyManager in the static field and returns its device id.
        telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        return imei;
    }

	/**
	 * 请求网络，登录验证登录请求
	 */
	private void initData() {
		requestNetwork = new RequestNetwork(mContext);// 获取直播信息时开启网络请求
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("password", "10000000000");
		paraMap.put("mobile_zone", "86");
		paraMap.put("mobile", "10000000000");
        paraMap.put("device_id",getDeviceId(mContext));
		requestNetwork.post("https://www.app.example//passport/ajax-login", paraMap, 1);
        initLiveData();
	}

	/**
	 * 执行第二步，如果登录成功后，请求获取直播列表；
	 */
	private void initLiveData() {
		String on_road_url = "http://www.app.example/api/live/index?page=" + pageCount
				+ "&per-page=20";
		requestNetwork.get(on_road_url, 2);
	}
    

	/**
	 * 刷新加载直播列表和分页
	 */
	private void loadData() {
		// Replaces the requestNetwork field on each call. The response comes back to result with
		// flag 1002 and holds at most 20 rows per page.
		requestNetwork = new RequestNetwork(mContext);// 获取直播信息时开启网络请求
		requestNetwork.setResult(this);

		String url = "http://www.app.example//api/live/index?page=" + pageCount + "&per-page=20";
		requestNetwork.get(url, 1002);
	}

	/**
	 * 网络请求和分页刷新之后的结果
	 */
	@Override
	public void result(String response, int flag) {

		// Flag 1 logs the login reply, 1002 is a list page and 1003 is the detail of the tapped
		// broadcast.
		switch (flag) {
		case 1:
			/* 登录信息 */
			Log.i("登陆信息-------", response);
			break;
		case 1002:
			// Stops the header or footer loading indicator for either pull direction.
			myListView.onRefreshComplete();
			Gson gson = new Gson();
			NewOnRoadBen ben = gson.fromJson(response, NewOnRoadBen.class);
			// Example: the first response holds 20 rows and becomes allBean. A pull-up sets
			// pageCount to 2 and appends the next 20, so the adapter then shows 40.
			if (isOnce) {
				allBean = ben;
				oRoadAdapter = new OnRoadAdapter(mContext);
				myListView.setAdapter(oRoadAdapter);
				isOnce = false;
			} else {
				for (NewOnRoadBen.DataEntity entity : ben.getData()) {
					allBean.getData().add(entity);
				}
			}

			// The adapter has no list of its own and reads allBean, so it must be notified after
			// every change.
			oRoadAdapter.notifyDataSetChanged();
			break;
		case 1003:

			// Registers CollectionAdapter for every List subtype, so the list fields in the detail
			// JSON are parsed through it.
			Gson gsonView = new GsonBuilder().registerTypeHierarchyAdapter(
					List.class, new CollectionAdapter()).create();
			LiveViewBean liveViewBean = gsonView.fromJson(response,
					LiveViewBean.class);

			// is_live "1" means the broadcast is running. If its host is the logged-in user, a
			// toast is shown and break skips joinRoom. Otherwise the room id is parsed as an int
			// and createRoom starts the entry, and AvActivity is launched later by the receiver.
			if ("1".equals(liveViewBean.getData().getIs_live())) {
				if (liveViewBean != null
						&& TextUtils.equals(liveViewBean.getData().getUid(), MyApplication.uInfoBean
								.getData().getUid())) {
					Toast.makeText(getActivity(),
							"you can't join a not exist room", Toast.LENGTH_SHORT).show();
					break;
				} else {
					// The receiver returns early for creators, so this flag must be false for the
					// room-created broadcast to open AvActivity.
					mSelfUserInfo.setIsCreater(false);// 设置直播管理员
					roomNum = Integer.parseInt(liveViewBean.getData()
							.getLive_room_id());
					groupId = liveViewBean.getData().getLive_group_id();
					isFollowed = liveViewBean.getData().getU().getIs_followed();
					createRoom(roomNum);
				}

			}

			else if ("0".equals(liveViewBean.getData().getIs_live())) {
				// is_live "0" is a replay. The extras mix values from the detail response with
				// values from the list row stored in mChoseLiveVideoInfo.
				Intent intent = new Intent(mContext, VideoPlayActivity.class);
				intent.putExtra("replay_url", liveViewBean.getData()
						.getQq_replay_url());
				intent.putExtra("live_room_id", liveViewBean.getData()
						.getLive_room_id());
				intent.putExtra("roomnum", liveViewBean.getData()
						.getLive_room_id());
				intent.putExtra("live_id", mChoseLiveVideoInfo.getLive_id());

				groupId = liveViewBean.getData().getLive_group_id();
				isFollowed = liveViewBean.getData().getU().getIs_followed();
				intent.putExtra("is_followed", isFollowed);
				intent.putExtra("groupid", groupId);
				intent.putExtra("videio_create_time",
						mChoseLiveVideoInfo.getCreated_at());
				intent.putExtra("host_name",
						mChoseLiveVideoInfo.getU().getUsername());
				intent.putExtra("host_avator", mChoseLiveVideoInfo.getU()
						.getAvator());
				intent.putExtra("room_cover",
						mChoseLiveVideoInfo.getSurface_url());
				intent.putExtra("room_title",
						mChoseLiveVideoInfo.getMain_title());
				intent.putExtra("live_url", mChoseLiveVideoInfo.getLive_url());
				intent.putExtra("selfIdentifier", liveViewBean.getData().getUid());
				startActivity(intent);
			}

			else if ("-1".equals(liveViewBean.getData().getIs_live())) {
				// is_live "-1" only shows a toast.
				Log.d(TAG, "获取直播详情错误");
				Toast.makeText(mContext, "视频正在录制中，敬请期待。。。",
						Toast.LENGTH_LONG).show();
			}
			// Every case except the own-broadcast break reaches here and posts the host uid and
			// room id. The reply goes to the hosting activity with flag 1004.
			joinRoom(liveViewBean.getData().getUid(), liveViewBean.getData()
					.getLive_room_id());
			break;
		}
	}

	/**
	 * Posts the click action for the selected broadcast with flag 1011. The reply is delivered to
	 * the hosting activity, so the cast needs that activity to implement RequestNetwork.MyResult.
	 */
	private void sendClickToServer(String action) {
		RequestNetwork requestNetwork = new RequestNetwork(mContext);
		requestNetwork.setResult((RequestNetwork.MyResult) mContext);
		Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("live_id", mChoseLiveVideoInfo.getLive_id());
		paraMap.put("action", action);
		requestNetwork.post("http://www.app.example//api/live/click", paraMap, 1011);
	}

	/**
	 * 请求加入房间
	 * 
	 * @param uid
	 * @param room
	 */
	private void joinRoom(String uid, String room) {
		RequestNetwork requestNetwork = new RequestNetwork(mContext);
		requestNetwork.setResult((RequestNetwork.MyResult) mContext);
		Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("uid", uid);
		paraMap.put("live_room_id", room);
		requestNetwork.post("http://www.app.example//api/live/join-room-member", paraMap, 1004);
	}

	/**
	 * 给列表加上监听
	 */
	private void setListener() {
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表带有下拉头部，位置需减一
				mChoseLiveVideoInfo = allBean.getData().get(position - 1);
				// Both calls read mChoseLiveVideoInfo, so it has to be set first, as on the line
				// above.
				startDisplayVideo();
				sendClickToServer("1");
			}
		});
		myListView.setOnRefreshListener(this);
	}

	/**
	 * 启动显示选中的视频
	 */
	private void startDisplayVideo() {


		// The toast only reports connectivity; the detail request below is sent in either case.
		boolean isNetworkConnected = HttpUtil.hasInternet(getActivity());
		if (isNetworkConnected) {
			Toast.makeText(mContext, R.string.interface_initialization, Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(mContext, R.string.notify_no_network, Toast.LENGTH_LONG).show();
		}

		String liveid = mChoseLiveVideoInfo.getLive_id();
		// Reuses the RequestNetwork made in loadData, whose result target is this fragment, so
		// flag 1003 arrives in result.
		requestNetwork.get("http://www.app.example//api/live/view?live_id=" + liveid,
				1003);
	}

	/**
	 * 开始音视频初始化
	 * 
	 * @param d
	 * @param position
	 */

	private void startShow(NewOnRoadBen.DataEntity d, int position) {
		if (d != null && TextUtils.equals(d.getUid(), MyApplication.uInfoBean.getData().getUid())) {
			Toast.makeText(getActivity(), "you can't join a not exist room", Toast.LENGTH_SHORT)
					.show();
		} else {
			mSelfUserInfo.setIsCreater(false);// 设置直播管理员
			roomNum = Integer.parseInt(d.getLive_room_id());
			groupId = d.getLive_group_id();
			createRoom(roomNum);
			Log.d(TAG, "you click item " + position + "roomid "
					+ d.getLike_num());
		}
	}

	/**
	 * With no network it shows a toast and returns. A room number of 0 does nothing. Otherwise
	 * enterRoom is called, and completion arrives as the room-created broadcast.
	 */
	private void createRoom(int num) {

		boolean isNetworkConnected = Util
				.isNetworkAvailable(getActivity().getApplicationContext());
		if (!isNetworkConnected) {
			Toast.makeText(getActivity(), getString(R.string.notify_no_network),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (num != 0) {

			Toast.makeText(getActivity(), "正在进入直播中...", Toast.LENGTH_LONG).show();
			mQavsdkControl.enterRoom(num);
		}
	}

	/** 启动直播视频 */
	private void startLivePlayer(NewOnRoadBen.DataEntity video) {

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("URL", video.getLive_url());
		intent.putExtras(bundle);
		intent.setClass(mContext, DemoPlayer.class);
		startActivity(intent);
	}

	/** 启动回播视频 */
	private void startReplayPlayer(NewOnRoadBen.DataEntity v) {
		Log.i("aa", "视频的地址" + v.getReplay_url());
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("URL", v.getReplay_url());
		intent.putExtras(bundle);
		intent.setClass(mContext, DemoPlayer.class);
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clears the shown rows at once and sets isOnce, so the page-1 response replaces allBean
		// instead of appending to it.
		pageCount = 1;
		isOnce = true;
		if (allBean != null) {
			allBean.getData().clear();
			oRoadAdapter.notifyDataSetChanged();
		}
		loadData();
		/* 下拉 */
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		/* 上拉 */
		pageCount++;
		// isOnce is already false, so this page is appended to allBean.
		loadData();
	}

	/**
	 * Inner class that reads the fragment's allBean, so the fragment's changes and notify calls
	 * drive what it shows.
	 */
	class OnRoadAdapter extends BaseAdapter {
		private Context context;
		private ImageLoader loader = ImageLoader.getInstance();
		private DisplayImageOptions options;

		public OnRoadAdapter(Context context) {
			this.context = context;
			// Loading, empty and failed images all use the default head drawable, with memory and
			// disk caching. RGB_565 uses two bytes per pixel instead of four for ARGB_8888.
			options = new DisplayImageOptions.Builder()
					// 设置图片下载期间显示的图片
					.showImageOnLoading(R.drawable.default_head_2x)
					// 设置图片Uri为空或是错误的时候显示的图片
					.showImageForEmptyUri(R.drawable.default_head_2x)
					// 设置图片加载/解码过程中错误时候显示的图片
					.showImageOnFail(R.drawable.default_head_2x)
					// 设置下载的图片是否缓存在内存中
					.cacheInMemory(true)
					// 设置下载的图片是否缓存在SD卡中
					.cacheOnDisk(true)
					// 是否考虑JPEG图像EXIF参数（旋转，翻转）
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
					.considerExifParams(true)
					.build();// 构建完成
		}

		@Override
		public int getCount() {
			// Returns 0 rows while the data list is null.
			return allBean.getData() == null ? 0 : allBean.getData().size();
		}

		@Override
		public Object getItem(int position) {
			return allBean.getData() == null ? null : allBean.getData().get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row only when no recycled view is passed in; otherwise the recycled
			// view's children are looked up and refilled.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.on_road_list_item,
						null);
			}
			TextView tv_title = BaseViewHolder.get(convertView,
					R.id.tv_road_title);
			TextView tv_time = BaseViewHolder.get(convertView,
					R.id.tv_road_time);
			TextView tv_like_num = BaseViewHolder.get(convertView,
					R.id.tv_road_like_num);
			TextView tv_share_num = BaseViewHolder.get(convertView,
					R.id.tv_road_share_num);
			TextView tv_eye_num = BaseViewHolder.get(convertView,
					R.id.tv_road_eyeLive_num);// 观众数
			ImageView iv_over = BaseViewHolder.get(convertView,
					R.id.iv_road_live);// 封面
			TextView tv_user_name = BaseViewHolder.get(convertView,
					R.id.tv_road_username);
			ImageView iv_user_head = BaseViewHolder.get(convertView,
					R.id.iv_road_userhead);
            
			TextView tv_status = BaseViewHolder.get(convertView,
					R.id.iv_road_state);
			NewOnRoadBen.DataEntity pBean = allBean.getData().get(position);
			if (pBean != null) {
				tv_title.setText(pBean.getMain_title());
				tv_like_num.setText(pBean.getLike_num());
				tv_eye_num.setText(pBean.getSeen_num());
				tv_share_num.setText(pBean.getShare_num());
				tv_user_name.setText(pBean.getU().getUsername());

				// created_at is parsed as an int, so a non-numeric value throws
				// NumberFormatException here.
				String str_time = TimeUtils.formatTime(Integer.parseInt(pBean
						.getCreated_at()));
				tv_time.setText(str_time);

				// Cover and avatar paths are relative and get the site base address in front.
				loader.displayImage(
						"http://www.app.example/" + pBean.getSurface_url(),
						iv_over, options);
                
                 //获取直播列表里的用户头像
				loader.displayImage(
						"http://www.app.example/" + pBean.getU().getAvator(),
						iv_user_head, options);
				// Status "1" shows LIVE; any other value, including null, shows REPLAY.
				if ("1".equals(pBean.getStatus())) {
					tv_status.setText("LIVE");
				} else {
					tv_status.setText("REPLAY");
				}
			}
			return convertView;

		}

	}
	
	/**
	 * Acts only for viewers. On room-created with error code 0 it launches AvActivity with the
	 * room, host uid, group, live id, follow state and PRAISENUM, then resets roomNum.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (mSelfUserInfo.isCreater() == true) {
				// 如果是创建者销毁，此处无需处理
				return;
			}
			if (action
					.equals("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE")) {
				Log.d(TAG,"liveAcitivity onReceive ACTION_ROOM_CREATE_COMPLETE");
            int mCreateRoomErrorCode =  intent.getIntExtra("av_error_result", 0);
				if(isFirst){
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					isFirst = false;
				}
				if (mCreateRoomErrorCode == 0) {
					// Leaves without launching when no row has been chosen or roomNum has already
					// been consumed.
					if (mChoseLiveVideoInfo == null || roomNum == 0) {
						Log.e(TAG, "LiveActivity onReceive mChoseLiveVideoInfo is "
										+ mChoseLiveVideoInfo);
						return;
					}

					startActivity(new Intent(mContext, AvActivity.class)
							.putExtra("roomnum",
									roomNum)
							.putExtra("selfIdentifier",
									mChoseLiveVideoInfo.getUid())
							.putExtra("groupid", groupId)
							.putExtra("live_id", mChoseLiveVideoInfo.getLive_id())
							.putExtra("is_followed", isFollowed)
							.putExtra("praisenum", PRAISENUM));
					roomNum = 0;
				}

			} else if (action
					.equals("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE")) {

			}
			Log.d(TAG, "WL_DEBUG ANR  onReceive action = " + action + " Out");
		}
	};
	/**
	 * True until the first room-created broadcast has been handled.
	 */
	private boolean isFirst = true;
	/**
	 * Fixed value sent to AvActivity as the "praisenum" extra.
	 */
	private static final int PRAISENUM = 999;

}
