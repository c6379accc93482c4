/*
 * Runs the live-room screen for both viewers and the streamer; the isCreater flag on the shared
 * user info decides which. onCreate reads the room number, host id, live id, follow state and
 * praise count from the intent, builds the views, then initData sends two requests: live details
 * (1000) and joining the room member list (1007). onClick handles hang-up, follow and like taps;
 * follow toggles go out as 1003 or 1004, and every reply is routed back through result by its
 * request code. startWhenRoomCreated is a static helper that waits for the room-create broadcast
 * before it launches a prepared intent.
 */
package com.selsalor.mr.hug.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.LiveViewBean;
import com.selsalor.mr.hug.bean.MemberListBean;
import com.selsalor.mr.hug.util.CollectionAdapter;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.QueneManager;
import com.selsalor.mr.hug.util.RequestNetwork;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间：观众由OnRoadFragment进入，主播由ReleaseLiveActivity进入（isCreater）
 */
public class AvActivity extends BaseActivity implements RequestNetwork.MyResult, View.OnClickListener {
	/**
	 * Comes from the roomnum extra, 0 when absent; used for both the join request and praise
	 * reports.
	 */
	private int roomNum;
	private String mHostIdentifier;
	private String liveId;
	/**
	 * Holds the follow state shown on mCare; only successful 1003 or 1004 replies change it.
	 */
	private boolean isCared;
	private int praiseNum;
	private boolean isCreater;

	private ImageView hostAvator;
	private TextView hostName, liveTitle, mCare, viewerCount, praiseCount;
	private QueneManager queneManager;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * Gson with CollectionAdapter registered for every List type; used to parse the 1000 and 1007
	 * replies.
	 */
	private Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new CollectionAdapter()).create();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.av_activity);
		// Must be read before initView, which uses it to decide how the follow label behaves.
		isCreater = ((MyApplication) getApplication()).getMyselfUserInfo().isCreater();
		roomNum = getIntent().getIntExtra("roomnum", 0);
		mHostIdentifier = getIntent().getStringExtra("selfIdentifier");
		liveId = getIntent().getStringExtra("live_id");
		// Only the exact string "1" counts as followed; a missing extra gives false.
		isCared = "1".equals(getIntent().getStringExtra("is_followed"));
		praiseNum = getIntent().getIntExtra("praisenum", 0);
		// The default head image covers loading, empty and failed avatar loads; RGB_565 uses two
		// bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head_2x).showImageForEmptyUri(R.drawable.default_head_2x)
				.showImageOnFail(R.drawable.default_head_2x)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		initView();
		initData();
	}

	/**
	 * 房间创建完成（QavsdkControl的广播，av_error_result为0）后进入直播间
	 */
	public static void startWhenRoomCreated(final Context context, final Intent room) {
		// The receiver unregisters itself on the first broadcast, so it fires at most once. room
		// is started only when av_error_result is 0, and a missing extra also reads as 0.
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				context.unregisterReceiver(this);
				if (intent.getIntExtra("av_error_result", 0) == 0) {
					context.startActivity(room);
				}
			}
		}, new IntentFilter("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE"));
	}

	private void initView() {
		hostAvator = (ImageView) findViewById(R.id.host_head);
		hostName = (TextView) findViewById(R.id.qav_name);
		liveTitle = (TextView) findViewById(R.id.live_label);
		viewerCount = (TextView) findViewById(R.id.viewercount);
		praiseCount = (TextView) findViewById(R.id.text_view_live_praise);
		// Shows the count from the intent before any tap.
		praiseCount.setText(praiseNum + "");
		mCare = (TextView) findViewById(R.id.live_care);
		if (isCreater) {
			// 主播自己的直播间，不能关注自己
			mCare.setText("主播");
		} else {
			mCare.setText(isCared ? "取消关注" : "关注");
			// Only viewers get a click listener, so the streamer's "主播" label does nothing when
			// tapped.
			mCare.setOnClickListener(this);
		}
		findViewById(R.id.qav_topbar_hangup).setOnClickListener(this);
		findViewById(R.id.qav_bottombar_praise).setOnClickListener(this);
		// QueneManager plays the like animation inside my_animation_layout.
		queneManager = new QueneManager(this, (FrameLayout) findViewById(R.id.my_animation_layout));
	}

	private void initData() {
		RequestNetwork requestNetwork = new RequestNetwork(this);
		requestNetwork.setResult(this);
		// This reply fills in the host name, title and avatar.
		requestNetwork.get("http://www.video-app.example//api/live/view?live_id=" + liveId, 1000);
		Map<String, String> paraMap = new HashMap<>();
		// Needs MyApplication.uInfoBean to be set; the current user's uid and this room number are
		// sent.
		paraMap.put("uid", MyApplication.uInfoBean.getData().getUid());
		paraMap.put("live_room_id", roomNum + "");
		requestNetwork.post("http://www.video-app.example//api/live/join-room-member", paraMap, 1007);
	}

	/**
	 * 关注主播，与回放界面相同
	 */
	private void onCare() {
		RequestNetwork requestNetwork = new RequestNetwork(this);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<>();
		paraMap.put("uid", mHostIdentifier);
		// The endpoint follows the current isCared, so each tap asks for the opposite state.
		if (isCared) {
			requestNetwork.post("http://www.video-app.example//user-follow/ajax-cancel-follow", paraMap, 1003);
		} else {
			requestNetwork.post("http://www.video-app.example//user-follow/ajax-follow", paraMap, 1004);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qav_topbar_hangup:
			finish();
			break;
		case R.id.live_care:
			onCare();
			break;
		case R.id.qav_bottombar_praise:
			// The count rises on screen at once; VideoPlayActivity.sendPraiseToServer reports the
			// like for this room number.
			praiseNum++;
			praiseCount.setText(praiseNum + "");
			queneManager.onLikeEvent();
			VideoPlayActivity.sendPraiseToServer(roomNum);
			break;
		}
	}

	@Override
	public void result(String response, int flag) {
		if (flag == 1000) {
			LiveViewBean liveViewBean = gson.fromJson(response, LiveViewBean.class);
			hostName.setText(liveViewBean.getData().getU().getUsername());
			liveTitle.setText(liveViewBean.getData().getMain_title());
			// The avatar field is a relative path, so the site root is put in front of it.
			imageLoader.displayImage("http://www.video-app.example/" + liveViewBean.getData().getU().getAvator(),
					hostAvator, options);
		} else if (flag == 1003) {
			// Success is detected by substring: the reply text must contain "code":0.
			if (response.indexOf("\"code\":0") > -1) {
				isCared = false;
				mCare.setText("关注");
			}
		} else if (flag == 1004) {
			// For a follow request, a reply with code 0 or code 2 both set the followed state.
			if (response.indexOf("\"code\":0") > -1 || response.indexOf("\"code\":2") > -1) {
				isCared = true;
				mCare.setText("取消关注");
			}
		} else if (flag == 1007) {
			MemberListBean bean = gson.fromJson(response, MemberListBean.class);
			// The viewer count shown is the size of the returned member list.
			viewerCount.setText(bean.getData().size() + "");
		}
	}
}
