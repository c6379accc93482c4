package com.selsalor.mr.hug.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.AvActivity;
import com.selsalor.mr.hug.activity.RecommendInfo;
import com.selsalor.mr.hug.activity.VideoPlayActivity;
import com.selsalor.mr.hug.adapter.FollowLiveAdapter;
import com.selsalor.mr.hug.bean.LiveViewBean;
import com.selsalor.mr.hug.bean.OnRoadBean;
import com.selsalor.mr.hug.bean.RecommendBean;
import com.selsalor.mr.hug.control.QavsdkControl;
import com.selsalor.mr.hug.control.UserInfo;
import com.selsalor.mr.hug.control.Util;
import com.selsalor.mr.hug.util.CollectionAdapter;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.HttpUtil;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.view.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注的直播列表界面
 * 
 */
public class AttentionFragment extends Fragment implements RequestNetwork.MyResult,
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private static final String TAG = "AttentionFragment";

	// 获取UI界面
	private View view;

	// 获取网络链接实例
	private RequestNetwork requestNetwork;
	private Context mContext;
	// 推荐用户网格
	private GridView mGridView;

	/**
	 * 点击进入推荐页面的控件
	 */
	private LinearLayout linearLayout;

	/**
	 * 获取推荐对象实体类
	 */
	private RecommendBean rBean;

	private PullToRefreshListView sRefreshListView;
	private List<OnRoadBean.DataBean> listOnRoadBean;
	private FollowLiveAdapter followLiveAdapter;

	private RecommendAdapter recommendAdapter;
	/**
	 * 是否被关注
	 */
	private String isFollowed = "0";

	private String groupId;

	private int roomNum;
	/**
	 * QAVSDK控制类
	 */
	private QavsdkControl mQavsdkControl;

	private UserInfo mSelfUserInfo;
	public static String liveid;
	public static OnRoadBean.DataBean liveBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.attention_fragment, container, false);
		mContext = getActivity();
		mGridView = (GridView) view.findViewById(R.id.gallery);
		linearLayout = (LinearLayout) view.findViewById(R.id.attention_linear);
		sRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.attention_type_scrollview);

		setPullToRefreshListView();

		initData();
		initOnRoad();
		initQavsdk();

		setListener();
		return view;
	}

	private void setListener() {
		linearLayout.setOnClickListener(this);
		sRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// 列表带有下拉头部，位置需减一
				liveBean = listOnRoadBean.get(position - 1);
				startDisplayVideo();
			}

		});
	}

	/**
	 * 请求直播间详情
	 */
	@SuppressWarnings("static-access")
	private void startDisplayVideo() {
		if (HttpUtil.hasInternet(getActivity())) {
			Toast.makeText(mContext, R.string.interface_initialization,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(mContext, R.string.notify_no_network,
					Toast.LENGTH_LONG).show();
		}
		String liveid = liveBean.getLive_id();
		requestNetwork.get("http://www.liveapp.example//api/live/view?live_id=" + liveid,
				1003);
	}

	/**
	 * 初始化Qavsdk
	 */
	private void initQavsdk() {
		MyApplication mQavsdkApplication = (MyApplication) getActivity()
				.getApplication();
		mQavsdkControl = mQavsdkApplication.getQavsdkControl();
		mSelfUserInfo = mQavsdkApplication.getMyselfUserInfo();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		requestNetwork = new RequestNetwork(mContext);
		requestNetwork.setResult(this);
		String recommend_url = "http://www.liveapp.example//api/live/recommend-user?";
		requestNetwork.get(recommend_url, 1);

	}

	private int pageCount = 1;

	private void initOnRoad() {
		requestNetwork = new RequestNetwork(mContext);
		requestNetwork.setResult(this);
		String url = "http://www.liveapp.example//api/live/my-follow-index"
				+ "?page=m_page&per-page=20";
		url = url.replace("m_page", pageCount + "");
		requestNetwork.get(url, 2);
	}

	private void initDataFollowIndex() {
		requestNetwork = new RequestNetwork(mContext);
		requestNetwork.setResult(this);
		String url = "http://www.liveapp.example//api/live/my-follow-index"
				+ "?page=m_page&per-page=20";
		url = url.replace("m_page", pageCount + "");
		requestNetwork.get(url, 2);
	}

	@Override
	public void result(String str, int flag) {
		OnRoadBean m_bean;
		Gson gson = GsonUtils.getGson();
		switch (flag) {
		case 1:
			rBean = gson.fromJson(str, RecommendBean.class);
			recommendAdapter = new RecommendAdapter(mContext);
			mGridView.setAdapter(recommendAdapter);
			break;

		case 2:
			sRefreshListView.onRefreshComplete();
			m_bean = gson.fromJson(str, OnRoadBean.class);
			List<OnRoadBean.DataBean> m_listOnRoadBean = m_bean.getData();
			if (m_bean.getData().size() == 0) {
				Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
			} else {
				if (isOnce) {
					listOnRoadBean = m_listOnRoadBean;
					followLiveAdapter = new FollowLiveAdapter(mContext,
							listOnRoadBean);
					sRefreshListView.setAdapter(followLiveAdapter);
					isOnce = false;
				} else {
					for (OnRoadBean.DataBean item : m_bean.getData()) {
						listOnRoadBean.add(item);
					}
				}
				followLiveAdapter.notifyDataSetChanged();
			}
			break;

		case 1003:
			/**
			 * 解析直播间详情的json
			 */
			Gson gsonView = new GsonBuilder().registerTypeHierarchyAdapter(
					List.class, new CollectionAdapter()).create();
			LiveViewBean liveViewBean = gsonView.fromJson(str, LiveViewBean.class);
			/*
			 * 判断视频是否是直播视频 “-1”：正在录制中 “0”：是往期视频回放 “1” : 正在直播
			 */
			if ("1".equals(liveViewBean.getData().getIs_live())) {
				if (liveViewBean != null
						&& TextUtils.equals(liveViewBean.getData().getUid(), MyApplication.uInfoBean
								.getData().getUid())) {
					Toast.makeText(getActivity(),
							"you can't join a not exist room", Toast.LENGTH_SHORT)
							.show();
					break;
				} else {
					// 创建房间
					mSelfUserInfo.setIsCreater(false);
					roomNum = Integer.parseInt(liveViewBean.getData()
							.getLive_room_id());
					groupId = liveViewBean.getData().getLive_group_id();
					isFollowed = liveViewBean.getData().getU().getIs_followed();
					createRoom(roomNum);
				}
			} else if ("0".equals(liveViewBean.getData().getIs_live())) {
				Intent intent = new Intent(mContext, VideoPlayActivity.class);
				// 回放 url
				intent.putExtra("replay_url", liveViewBean.getData()
						.getQq_replay_url());
				// 直播间 room
				intent.putExtra("live_room_id", liveViewBean.getData()
						.getLive_room_id());
				intent.putExtra("roomnum", liveViewBean.getData()
						.getLive_room_id());
				// 直播 liveId
				intent.putExtra("live_id", liveBean.getLive_id());
				// 是否已关注
				isFollowed = liveViewBean.getData().getU().getIs_followed();
				intent.putExtra("is_followed", isFollowed);
				// 直播群组id
				groupId = liveViewBean.getData().getLive_group_id();
				intent.putExtra("groupid", groupId);
				// 视频创建时间
				intent.putExtra("videio_create_time", liveBean.getCreated_at());
				// 主播名称
				intent.putExtra("host_name", liveBean.getU().getUsername());
				// 主播头像
				intent.putExtra("host_avator", liveBean.getU().getAvator());
				// 房间封面
				intent.putExtra("room_cover", liveBean.getSurface_url());
				// 房间描述
				intent.putExtra("room_title", liveBean.getMain_title());
				// 视频视频地址
				intent.putExtra("live_url", liveBean.getLive_url());
				intent.putExtra("selfIdentifier", liveViewBean.getData().getUid());
				startActivity(intent);
			} else if ("-1".equals(liveViewBean.getData().getIs_live())) {
				Toast.makeText(mContext, "视频正在录制中，敬请期待。。。", Toast.LENGTH_LONG)
						.show();
			}
			joinRoom(liveViewBean.getData().getUid(), liveViewBean.getData()
					.getLive_room_id());
			break;
		default:
			break;
		}
	}

	private void createRoom(int num) {
		if (Util.isNetworkAvailable(getActivity().getApplicationContext())) {
			if (num != 0) {
				Toast.makeText(getActivity(), "正在进入直播中...", Toast.LENGTH_LONG)
						.show();
				AvActivity.startWhenRoomCreated(mContext, new Intent(mContext, AvActivity.class).putExtra("roomnum", roomNum)
						.putExtra("selfIdentifier", liveBean.getUid()).putExtra("groupid", groupId)
						.putExtra("live_id", liveBean.getLive_id()).putExtra("is_followed", isFollowed)
						.putExtra("praisenum", 999));
				mQavsdkControl.enterRoom(num);
			}
		} else
			Toast.makeText(getActivity(), getString(R.string.notify_no_network),
					Toast.LENGTH_SHORT).show();
	}


	/**
	 * join live member
	 * 
	 * @param uid
	 */
	private void joinRoom(String uid, String room) {

		RequestNetwork requestNetwork = new RequestNetwork(mContext);
		requestNetwork.setResult((RequestNetwork.MyResult) mContext);

		// 请求体
		Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("uid", uid);
		paraMap.put("live_room_id", room);
		// 发送请求，回调界面
		requestNetwork.post("http://www.liveapp.example//api/live/join-room-member", paraMap,
				1004);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(getActivity(), RecommendInfo.class));
	}

	class RecommendAdapter extends BaseAdapter {

		private ImageLoader loader = ImageLoader.getInstance();

		private Context mContext;

		private DisplayImageOptions options;

		public RecommendAdapter(Context context) {
			this.mContext = context;
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_head_2x)
					.showImageForEmptyUri(R.drawable.default_head_2x)
					.showImageOnFail(R.drawable.default_head_2x)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}

		@Override
		public int getCount() {
			return rBean.getData() == null ? 0 : rBean.getData().size();
		}

		@Override
		public Object getItem(int position) {
			return rBean.getData() == null ? null : rBean.getData().get(
					position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.recommend_list_item, null);
			}
			ImageView img = BaseViewHolder.get(convertView,
					R.id.iv_recomend_userhead);
			RecommendBean.DataBean dataBean = rBean.getData().get(position);

			loader.displayImage("http://www.liveapp.example/"
					+ dataBean.getAvator(), img, options);
			return convertView;
		}

	}

	public void setPullToRefreshListView() {
		sRefreshListView.setOnRefreshListener(this);
		sRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = sRefreshListView.getLoadingLayoutProxy(
				true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("松开刷新...");// 下拉达到一定距离时，显示的提示

		ILoadingLayout endLabels = sRefreshListView.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("松开刷新...");// 上拉达到一定距离时，显示的提示
	}

	private boolean isOnce = true;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (listOnRoadBean != null) {
			listOnRoadBean.clear();
			followLiveAdapter.notifyDataSetChanged();
		}
		pageCount = 1;
		isOnce = true;
		initOnRoad();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageCount++;
		initOnRoad();
	}
}
