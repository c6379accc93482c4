/*
 * Shows a paged list of recommended follow entries with pull-to-refresh in both directions and
 * handles the live-room detail response for a chosen host. Each page is a POST with code 2032: the
 * first page creates the list and adapter, and later pages append to the same list. A response
 * with code 1003 enters the live room when the host is live, opens VideoPlayActivity for a replay,
 * or shows a toast while the video is being recorded. Afterwards joinRoom posts a membership
 * request. The static liveUserBean and liveBean are only read in this class and must hold the
 * chosen entry before a 1003 response arrives.
 */
package com.selsalor.mr.hug.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.RecommendInfoAdapter;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.LiveRecommendFollowBean;
import com.selsalor.mr.hug.bean.LiveViewBean;
import com.selsalor.mr.hug.control.QavsdkControl;
import com.selsalor.mr.hug.control.UserInfo;
import com.selsalor.mr.hug.control.Util;
import com.selsalor.mr.hug.httpdata.LiveRecommendFollowData;
import com.selsalor.mr.hug.util.CollectionAdapter;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.view.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendInfo extends BaseActivity implements RequestNetwork.MyResult,View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ScrollView>{

	private Context context;
	private MyListView myListView;
	private RequestNetwork requestNetwork;
	private RecommendInfoAdapter infoAdapter;
	private ImageButton back;
	private TextView title;
	private PullToRefreshScrollView sRefreshScrollView;
	private List<LiveRecommendFollowBean.DataBean> listRecommendFollow;
	/**
	 * Follow state from the last 1003 response; passed as "is_followed" to the room or replay
	 * screen.
	 */
	private String isFollowed = "0";
	/**
	 * True means the next non-empty page replaces the list and builds a new adapter; false means
	 * it is appended.
	 */
	private boolean isOnce = true;
	/**
	 * 1-based page sent as the page parameter; pull-up increments it and pull-down resets it to 1.
	 */
	private int pageCount = 1;
	// 视频相关
	private QavsdkControl mQavsdkControl;
	private UserInfo mSelfUserInfo;
	private int roomNum;
	public static LiveRecommendFollowBean.DataBean liveUserBean;
	public static LiveRecommendFollowBean.DataBean.LivesBean liveBean;
	private String groupId;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recommend_list);
		context = this;
		initViews();
		// Any exception from the first request or listener setup is logged, so the activity still
		// opens without data.
		try {
			initData();
			setListener();
		} catch (Exception ex) {
			ex.printStackTrace();
			LogUtil.logE(ex.getMessage());
		}
	}
	
	private void initViews() {
		myListView = (MyListView) findViewById(R.id.lv_recommend_list);
		back = (ImageButton) findViewById(R.id.back_btn);
		title = (TextView) findViewById(R.id.tv_mine_title);
		title.setText("推荐");
		sRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.activite_type_scrollview);

		sRefreshScrollView.setOnRefreshListener(this);
		// BOTH enables pull-down (reload from page 1) and pull-up (next page).
		sRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置下拉刷新的标签
		ILoadingLayout startLabels = sRefreshScrollView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("松开刷新...");// 下拉达到一定距离时，显示的提示
		
		// 设置上拉刷新的标签
		ILoadingLayout endLabels = sRefreshScrollView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("松开刷新...");// 上拉达到一定距离时，显示的提示
	}

	private void initData() {
		MyApplication app = (MyApplication)getApplication();
		mQavsdkControl = app.getQavsdkControl();
		mSelfUserInfo = app.getMyselfUserInfo();
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		// The m_page placeholder is replaced by pageCount; e.g. pageCount 3 requests page 3 with
		// 20 entries per page.
		String url = "http://www.travel-app.example/api/live/recommend-follow?page=m_page&per-page=20";
		url = url.replace("m_page", pageCount+"");
		// Sent with an empty parameter map; code 2032 routes the reply to the paging branch of
		// result.
		requestNetwork.post(url, paraMap, 2032);
	}

	private void setListener() {
		back.setOnClickListener(this);
		sRefreshScrollView.setOnRefreshListener(this);
	}
	
	@Override
	public void result(String jsonString, int requestCode) {
		switch(requestCode){
		case 2032:
			// Called first so the refresh spinner stops even when the page is empty.
			sRefreshScrollView.onRefreshComplete();
			LiveRecommendFollowData m_LiveRecommendFollowData = new LiveRecommendFollowData();
			m_LiveRecommendFollowData.setLiveRecommendFollow(jsonString);
			List<LiveRecommendFollowBean.DataBean> m_listRecommendFollow = m_LiveRecommendFollowData.getListRecommendFollow();
			// An empty page only shows the no-more-data toast and leaves the current list
			// untouched.
			if(m_listRecommendFollow.size()==0) {
				Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
				break;
			}
			
			if(isOnce){
				// The adapter keeps this list object, so later pages added to it below show after
				// notifyDataSetChanged.
				listRecommendFollow = m_listRecommendFollow;
				infoAdapter = new RecommendInfoAdapter(context, listRecommendFollow);
				myListView.setAdapter(infoAdapter);
				isOnce = false;
			}else {
				for (LiveRecommendFollowBean.DataBean m_DataBean : m_listRecommendFollow) {
					listRecommendFollow.add(m_DataBean); 
				}
			}
			infoAdapter.notifyDataSetChanged();
			break;
		case 1003:
			// 直播详情
			Gson liveViewGson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new CollectionAdapter()).create();
			LiveViewBean liveViewBean = liveViewGson.fromJson(jsonString, LiveViewBean.class);
			// 主播正在直播中,进入直播间
			if ("1".equals(liveViewBean.getData().getIs_live())) {
				// 除去自己，自己不能加入自己的直播间
				if (liveViewBean != null && liveViewBean.getData().getUid() != null
						&& liveViewBean.getData().getUid().equals(MyApplication.uInfoBean.getData().getUid())) {
					Toast.makeText(RecommendInfo.this, "you can't join a not exist room", Toast.LENGTH_SHORT).show();
					// Leaving here skips joinRoom, so no membership request is sent for one's own
					// room.
					break;
				} else {
					mSelfUserInfo.setIsCreater(false);
					// Integer.parseInt throws NumberFormatException if the room id is not numeric.
					roomNum = Integer.parseInt(liveViewBean.getData().getLive_room_id());
					groupId = liveViewBean.getData().getLive_group_id();
					isFollowed = liveViewBean.getData().getU().getIs_followed();
					createRoom(roomNum);
				}
			} else if ("0".equals(liveViewBean.getData().getIs_live())) {
				// 进入视频播放页面
				Intent mIntent = new Intent(context, VideoPlayActivity.class);
				mIntent.putExtra("replay_url", liveViewBean.getData().getQq_replay_url());
				// 直播视频信息
				mIntent.putExtra("live_room_id", liveViewBean.getData().getLive_room_id());
				mIntent.putExtra("roomnum", liveViewBean.getData().getLive_room_id());
				// Live id, host and room details come from the static beans, not from the
				// response.
				mIntent.putExtra("live_id", liveBean.getLive_id());
				isFollowed = liveViewBean.getData().getU().getIs_followed();
				mIntent.putExtra("is_followed", isFollowed);
				groupId = liveViewBean.getData().getLive_group_id();
				mIntent.putExtra("groupid", groupId);
				mIntent.putExtra("videio_create_time", liveViewBean.getData().getCreated_at());
				// 主播信息
				mIntent.putExtra("host_name", liveUserBean.getUsername());
				mIntent.putExtra("host_avator", liveUserBean.getAvator());
				// 房间背景
				mIntent.putExtra("room_cover", liveBean.getSurface_url());
				// 房间名称
				mIntent.putExtra("room_title", liveBean.getMain_title());
				mIntent.putExtra("live_url", liveBean.getLive_url());
				mIntent.putExtra("selfIdentifier", liveViewBean.getData().getUid());

				startActivity(mIntent);
			} else if ("-1".equals(liveViewBean.getData().getIs_live())) {
				Toast.makeText(context, "视频正在录制中，敬请期待。。。", Toast.LENGTH_LONG).show();
			}

			// Reached after the live, replay and recording branches alike.
			joinRoom(liveViewBean.getData().getUid(),liveViewBean.getData().getLive_room_id());
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_btn:
			RecommendInfo.this.finish();
			break;
		}
	}
	
	// 创建房间
	private void createRoom(int num) {
		// Without a network connection only a toast is shown; a room number of 0 does nothing.
		if (Util.isNetworkAvailable(context.getApplicationContext())) {
			if (0 != num) {
				Toast.makeText(context, "正在进入直播中...", Toast.LENGTH_LONG).show();
				// The intent takes roomNum from the field while enterRoom takes num; the one
				// caller here passes the same value to both.
				AvActivity.startWhenRoomCreated(context, new Intent(context, AvActivity.class).putExtra("roomnum", roomNum)
						.putExtra("selfIdentifier", liveUserBean.getUid()).putExtra("groupid", groupId)
						.putExtra("live_id", liveBean.getLive_id()).putExtra("is_followed", isFollowed)
						.putExtra("praisenum", 999));
				mQavsdkControl.enterRoom(num);
			}
		} else {
			Toast.makeText(context, getString(R.string.notify_no_network), Toast.LENGTH_SHORT).show();
		}
	}


	private void joinRoom(String uid, String live_room_id) {
		Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("uid", uid);
		paraMap.put("live_room_id", live_room_id);

		// Nothing handles code 1004 in result, so the reply to this request is ignored.
		requestNetwork.post("http://www.travel-app.example//api/live/join-room-member", paraMap, 1004);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		pageCount = 1;
		isOnce = true;
		// The list stays null until the first non-empty page, so it is cleared only after that.
		// Clearing and notifying empties the screen at once, before the new page 1 arrives.
		if (listRecommendFollow != null) {
			listRecommendFollow.clear();
			infoAdapter.notifyDataSetChanged();
		}
		initData();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		pageCount++;
		initData();
		
	}
}
