/*
 * Shows a paged, pull-to-refresh list of the lives the logged-in user has published, and opens a
 * live when its row is tapped. initData requests page pageCount with request code 2. result()
 * either builds the adapter over pList from the first non-empty page or appends later pages to it.
 * A tap requests that live's details with code 1003. Depending on is_live, the response enters a
 * room through QavsdkControl, starts VideoPlayActivity for a replay, or shows a toast. Pulling
 * down resets the paging state; pulling up advances pageCount.
 */
package com.selsalor.mr.hug.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.PublishLiveAdapter;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.LiveViewBean;
import com.selsalor.mr.hug.bean.OnRoadBean;
import com.selsalor.mr.hug.control.QavsdkControl;
import com.selsalor.mr.hug.control.UserInfo;
import com.selsalor.mr.hug.control.Util;
import com.selsalor.mr.hug.util.CollectionAdapter;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.HttpUtil;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishLiveActivity extends BaseActivity implements RequestNetwork.MyResult,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private LinearLayout orderLayout;
	private RelativeLayout relativeLayout;
	private TextView tv_act_content, tv_find;
	private PullToRefreshListView lv_publish_act;
	private PublishLiveAdapter aStateAdapter;
	private Context mContext;
	private RequestNetwork requestNetwork;
	private OnRoadBean onRoadBean;
	private List<OnRoadBean.DataBean> pList;
	/**
	 * Stays true until a non-empty page has built the adapter. It decides between the empty-state
	 * view and the "no more data" toast.
	 */
	private boolean isOnce = true;
	/**
	 * The row tapped last; the replay branch of the code 1003 response reads its fields to fill
	 * the intent.
	 */
	private OnRoadBean.DataBean v_LiveOnRoadBeanCom;
	/**
	 * Page number, starting at 1, that initData substitutes into the list URL.
	 */
	private int pageCount = 1;
	/**
	 * A value of -1 means the total page count has not yet been read from a response since the
	 * last reset.
	 */
	private int maxPageCount = -1;
	private ImageButton ivBack;
	private TextView tv_mine_title, tv_personal_setting;
	private UserInfo mSelfUserInfo;
	private QavsdkControl mQavsdkControl;
	private int roomNum;
	/**
	 * Set only in the live branch of the code 1003 response, so a replay intent carries "0" or a
	 * value from an earlier live response; groupId behaves the same way, starting at null.
	 */
	private String isFollowed = "0";
	private String groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_live);
		requestNetwork = new RequestNetwork(this);
		// Responses arrive through result(), so the callback is registered before initData issues
		// the first request.
		requestNetwork.setResult(this);
		mContext = this;
		initView();
		initData();
		setListener();
		initQavsdk();
	}

	private void initView() {
		relativeLayout = (RelativeLayout) super
				.findViewById(R.id.publish_act_relative);
		orderLayout = (LinearLayout) super
				.findViewById(R.id.publish_act_linearlayout);
		tv_act_content = (TextView) super.findViewById(R.id.tv_act_conent);
		tv_find = (TextView) super.findViewById(R.id.tv_find_act);
		lv_publish_act = (PullToRefreshListView) super
				.findViewById(R.id.lv_pub_live);
		ivBack = (ImageButton) findViewById(R.id.back_btn);
		tv_mine_title = (TextView) super.findViewById(R.id.tv_mine_title);
		tv_personal_setting = (TextView) super
				.findViewById(R.id.tv_personal_setting);
		tv_mine_title.setText("发布的直播");
		tv_personal_setting.setText("");

		// BOTH enables pull-down and pull-up, which route to onPullDownToRefresh and
		// onPullUpToRefresh.
		lv_publish_act.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = lv_publish_act.getLoadingLayoutProxy(true,
				false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("松开刷新...");
		ILoadingLayout endLabels = lv_publish_act.getLoadingLayoutProxy(false,
				true);
		endLabels.setPullLabel("上拉刷新...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("松开刷新...");
	}

	private void setListener() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lv_publish_act.setOnRefreshListener(this);

	}

	private void initData() {
		// Requests 10 rows per page for the current user's uid.
		String url = "http://www.livestream.example//api/live/index?"
				+ "page=@page@&per-page=10&uid="
				+ MyApplication.uInfoBean.getData().getUid();
		// For example, with pageCount 3 the query becomes page=3.
		url = url.replaceAll("@page@", pageCount + "");
		requestNetwork.get(url, 2);
	}

	@Override
	public void result(String result, int requestCode) {
		Gson gson = GsonUtils.getGson();
		switch (requestCode) {
		case 2:
			// Completing the refresh before parsing stops the loading indicator even when parsing
			// throws.
			lv_publish_act.onRefreshComplete();
			try {
				onRoadBean = gson.fromJson(result, OnRoadBean.class);
				// Parse or number errors here, such as a missing pageCount, fall into the catch
				// below and show the failure toast.
				if (maxPageCount == -1) {
					List<String> items = new ArrayList<String>();
					items.add("pageCount");
					Map<String, String> infos = StringUtils.getInfos(result,
							items);
					maxPageCount = Integer.valueOf(infos.get("pageCount"));
				}
				// An empty first page shows the empty-state text and hides the list area.
				if (onRoadBean.getData().size() == 0 && isOnce) {
					relativeLayout.setVisibility(View.VISIBLE);
					tv_find.setVisibility(View.GONE);
					tv_act_content.setText("暂时还没有发布直播");
					orderLayout.setVisibility(View.GONE);
				} else if ((onRoadBean.getData().size() == 0 && !isOnce)
						|| pageCount > maxPageCount) {
					Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT)
							.show();
				} else {
					if (isOnce) {
						// pList is the parsed bean's own list, and later pages are added to it.
						pList = onRoadBean.getData();
						aStateAdapter = new PublishLiveAdapter(mContext, pList);
						lv_publish_act.setAdapter(aStateAdapter);
						isOnce = false;
					} else {
						for (OnRoadBean.DataBean bean : onRoadBean.getData()) {
							pList.add(bean);
						}
					}
					aStateAdapter.notifyDataSetChanged();
				}
				// Re-registered after every response, replacing the previous listener.
				lv_publish_act.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The offset accounts for the header row that the pull-to-refresh list
						// places at position 0.
						v_LiveOnRoadBeanCom = pList.get(position - 1);
						startDisplayVideo(v_LiveOnRoadBeanCom.getLive_id());
					}
				});
			} catch (Exception e) {
				Toast.makeText(this, "获取直播信息失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 1003:
			try {
				// Unlike the shared Gson used for code 2, this one applies CollectionAdapter to
				// every List type.
				Gson liveViewGson = new GsonBuilder().registerTypeHierarchyAdapter(
						List.class, new CollectionAdapter()).create();
				LiveViewBean liveViewBean = liveViewGson.fromJson(result,
						LiveViewBean.class);
				// An is_live of "1" means live now, "0" a replay and "-1" still recording. The
				// user's own live is not entered; any other live is joined as a viewer.
				if ("1".equals(liveViewBean.getData().getIs_live())) {
					if (liveViewBean != null
							&& TextUtils.equals(liveViewBean.getData().getUid(), MyApplication.uInfoBean
									.getData().getUid())) {
						Toast.makeText(mContext, "you can't join a not exist room",
								Toast.LENGTH_SHORT).show();
					} else {
						mSelfUserInfo.setIsCreater(false);
						// A non-numeric room id throws NumberFormatException, which the catch
						// below only logs.
						roomNum = Integer.parseInt(liveViewBean.getData()
								.getLive_room_id());
						groupId = liveViewBean.getData().getLive_group_id();
						isFollowed = liveViewBean.getData().getU()
								.getIs_followed();
						createRoom(roomNum);
					}
				} else if ("0".equals(liveViewBean.getData().getIs_live())) {
					// The intent combines fields from the detail response with fields from the
					// tapped row in v_LiveOnRoadBeanCom.
					Intent intent = new Intent(mContext, VideoPlayActivity.class);
					intent.putExtra("replay_url", liveViewBean.getData()
							.getQq_replay_url());
					intent.putExtra("live_room_id", liveViewBean.getData()
							.getLive_room_id());
					intent.putExtra("roomnum", liveViewBean.getData()
							.getLive_room_id());
					intent.putExtra("live_id", v_LiveOnRoadBeanCom.getLive_id());
					intent.putExtra("is_followed", isFollowed);
					intent.putExtra("groupid", groupId);
					intent.putExtra("videio_create_time",
							v_LiveOnRoadBeanCom.getCreated_at());
					intent.putExtra("host_name", v_LiveOnRoadBeanCom.getU()
							.getUsername());
					intent.putExtra("host_avator", v_LiveOnRoadBeanCom.getU()
							.getAvator());
					intent.putExtra("room_cover",
							v_LiveOnRoadBeanCom.getSurface_url());
					intent.putExtra("room_title",
							v_LiveOnRoadBeanCom.getMain_title());
					intent.putExtra("live_url", v_LiveOnRoadBeanCom.getLive_url());
					intent.putExtra("selfIdentifier", liveViewBean.getData().getUid());
					startActivity(intent);
				} else if ("-1".equals(liveViewBean.getData().getIs_live())) {
					Toast.makeText(mContext, "视频正在录制中，敬请期待。。。",
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				// Failures here are only logged; the user sees no message.
				e.printStackTrace();
				LogUtil.logE(e);
			}
			break;
		default:
			break;
		}
	}

	private void initQavsdk() {
		MyApplication mQavsdkApplication = (MyApplication) getApplication();
		mQavsdkControl = mQavsdkApplication.getQavsdkControl();
		mSelfUserInfo = mQavsdkApplication.getMyselfUserInfo();
	}

	private void startDisplayVideo(Object liveid) {
		// The toast depends on connectivity, but the detail request is sent in either case.
		if (HttpUtil.hasInternet(this)) {
			Toast.makeText(mContext,
					R.string.interface_initialization,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(mContext, R.string.notify_no_network,
					Toast.LENGTH_LONG).show();
		}
		requestNetwork.get("http://www.livestream.example//api/live/view?" + "live_id="
				+ liveid, 1003);
	}

	private void createRoom(int num) {
		if (Util.isNetworkAvailable(getApplicationContext())) {
			// A room number of 0 skips entering without any message.
			if (num != 0) {
				Toast.makeText(mContext, "正在进入直播中...",
						Toast.LENGTH_LONG).show();
				mQavsdkControl.enterRoom(num);
			}
		} else {
			Toast.makeText(mContext, getString(R.string.notify_no_network),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void joinRoom(String uid, String live_room_id) {
		RequestNetwork requestNetwork = new RequestNetwork(mContext);
		// The cast holds because mContext is this activity. Its code 1004 has no case in result(),
		// so the response falls to default.
		requestNetwork.setResult((RequestNetwork.MyResult) mContext);
		Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("uid", uid);
		paraMap.put("live_room_id", live_room_id);
		requestNetwork.post("http://www.livestream.example//api/live/join-room-member",
				paraMap, 1004);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// the list is only created once a non-empty first page has arrived
		if (pList != null) {
			pList.clear();
		}
		// Resetting maxPageCount and isOnce makes the next response re-read the page count and
		// rebuild the adapter.
		pageCount = 1;
		maxPageCount = -1;
		isOnce = true;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request, so result() compares the requested page against
		// maxPageCount.
		pageCount++;
		initData();
	}
}
