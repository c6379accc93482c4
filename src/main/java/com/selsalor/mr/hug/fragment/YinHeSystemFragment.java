/*
 * Shows the live broadcasts for one galaxy theme and, on a tap, opens either a live room or a
 * replay. onCreateView reads the theme id from the arguments and fetches page one of that theme
 * under tag 2035, which turns each result into a LiveOnRoadBeanCom row. A tap stores the row and
 * requests that broadcast's details under tag 1003. The is_live field in that reply picks the
 * path: "1" joins the room through AvActivity and QavsdkControl, "0" starts VideoPlayActivity with
 * replay details, and "-1" shows a "still recording" toast. The two pull-to-refresh callbacks do
 * nothing.
 */
package com.selsalor.mr.hug.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.AvActivity;
import com.selsalor.mr.hug.activity.VideoPlayActivity;
import com.selsalor.mr.hug.adapter.LiveStarGalaxyAdapter;
import com.selsalor.mr.hug.bean.LiveOnRoadBeanCom;
import com.selsalor.mr.hug.bean.LiveStarGalaxyBean;
import com.selsalor.mr.hug.bean.LiveViewBean;
import com.selsalor.mr.hug.control.QavsdkControl;
import com.selsalor.mr.hug.control.UserInfo;
import com.selsalor.mr.hug.control.Util;
import com.selsalor.mr.hug.httpdata.LiveStarGalaxyData;
import com.selsalor.mr.hug.util.CollectionAdapter;
import com.selsalor.mr.hug.util.HttpUtil;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 正在直播界面
 *
 */
public class YinHeSystemFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>,RequestNetwork.MyResult{
	private View view;
	private ListView lv_yinhe_fragment;
	private LiveStarGalaxyAdapter liveOnRoadAdapter;
	/**
	 * Rows built from galaxy responses; each 2035 response adds to it and nothing here clears it.
	 */
	private List<LiveOnRoadBeanCom> listOnRoadBean = new ArrayList<LiveOnRoadBeanCom>();
	/**
	 * The row tapped most recently; the 1003 handler and createRoom read the host name, avatar,
	 * live id and other fields from it, so it must be set before the details request is sent.
	 */
	private LiveOnRoadBeanCom v_LiveOnRoadBeanCom;
	private Context context;
	private RequestNetwork requestNetwork;
	private UserInfo mSelfUserInfo;
	/**
	 * Room number parsed from the details reply; createRoom uses it as the roomnum extra and its
	 * num argument for enterRoom.
	 */
	private int roomNum;
	private QavsdkControl mQavsdkControl;
	private String groupId;
	/*星系数据*/
	private List<LiveStarGalaxyBean.DataBean> listStarGalaxyBean;
	private String m_theme_id;
	/**
	 * Follow flag taken from the details reply and passed to both the live and replay screens; "0"
	 * until a reply sets it.
	 */
	private String isFollowed = "0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	     view = inflater.inflate(R.layout.yinhe_fragment, null);
	     context = getActivity();

	////////////////////////////////////////星系主题Id/////////////////////////////////////////////////////////
	     m_theme_id = getArguments().getString("m_theme_id");
	     LogUtil.logI("---------->"+m_theme_id);

		 // initData assigns the requestNetwork field that startDisplayVideo later uses, and
		 // initQavsdk sets mSelfUserInfo and mQavsdkControl, which the live-room path needs.
		 initView();
		 initData();
		 initQavsdk();
	     return view;
	}
//////////////////////////////////////////初始化组件方法/////////////////////////////////////////////////////
	public void initView(){
		lv_yinhe_fragment = (ListView) view.findViewById(R.id.lv_yinhe_fragment);
	}
////////////////////////////////////////初始化数据方法////////////////////////////////////////////////////////
	public void initData(){
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		String url = "http://www.api-host.example//api/live/index?category=m_category&page=m_page&theme_id=m_theme_id&per-page=20";

		String url1 = url.replace("m_category", "1");
		String url2 = url1.replace("m_page", "1");
		// For theme id "7" the final URL asks for category=1, page=1 and theme_id=7, 20 per page;
		// a null id becomes the text "null".
		String url3 = url2.replace("m_theme_id", m_theme_id + "");
///////////////////////////////////////发起网络请求//////////////////////////////////////////////////////////////
		requestNetwork.post(url3, paraMap, 2035);// 正在直播接口
	}

	@Override
	public void result(String response, int flag) {
	  switch (flag) {
		// Copies the user fields from each item's nested U object and the broadcast fields from
		// the item into one flat row, in server order.
		case 2035: // 獲取星系數據
			LiveStarGalaxyData m_LiveStarGalaxyData = new LiveStarGalaxyData();
			m_LiveStarGalaxyData.setLiveStarGalaxy(response);
			listStarGalaxyBean = m_LiveStarGalaxyData.getListStarGalaxyBean();  // 获得星系列表
			for (LiveStarGalaxyBean.DataBean GalaxyBean : listStarGalaxyBean) {
				LiveOnRoadBeanCom m_LiveOnRoadBeanCom = new LiveOnRoadBeanCom();
				m_LiveOnRoadBeanCom.setUid(GalaxyBean.getU().getUid());
				m_LiveOnRoadBeanCom.setUsername(GalaxyBean.getU().getUsername());
				m_LiveOnRoadBeanCom.setAvator(GalaxyBean.getU().getAvator());
				m_LiveOnRoadBeanCom.setLive_place(GalaxyBean.getU().getLive_place());
				m_LiveOnRoadBeanCom.setTitle(GalaxyBean.getMain_title());
				m_LiveOnRoadBeanCom.setSurface_url(GalaxyBean.getSurface_url());
				m_LiveOnRoadBeanCom.setShare_num(GalaxyBean.getShare_num());
				m_LiveOnRoadBeanCom.setSeen_num(GalaxyBean.getSeen_num());
				m_LiveOnRoadBeanCom.setLike_num(GalaxyBean.getLike_num());
				m_LiveOnRoadBeanCom.setStatus(GalaxyBean.getStatus());
				m_LiveOnRoadBeanCom.setCreated_at(GalaxyBean.getCreated_at());
				m_LiveOnRoadBeanCom.setLive_url(GalaxyBean.getLive_url());
				//////////////////////////////////////GalaxyBeans里面的Live_id////////////////////////////////////////////
			    m_LiveOnRoadBeanCom.setLive_id(GalaxyBean.getLive_id());
				GalaxyBean.getLive_url();
				listOnRoadBean.add(m_LiveOnRoadBeanCom);
			}
			// Binds a new adapter and click listener each time this response arrives, covering all
			// rows gathered so far.
			liveOnRoadAdapter = new LiveStarGalaxyAdapter(context,listOnRoadBean);
			lv_yinhe_fragment.setAdapter(liveOnRoadAdapter);
			lv_yinhe_fragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// No header here, so the click position indexes listOnRoadBean directly.
					v_LiveOnRoadBeanCom = listOnRoadBean.get(position);
					////////////////////////////直播间/回放地址/////////////////////////////////
					startDisplayVideo(v_LiveOnRoadBeanCom.getLive_id());
				}
			});
			break;
		 case 1003://获取直播间和视频回放地址
			try {
				// The List adapter registered here is applied to every List-typed field while the
				// reply is parsed into LiveViewBean.
				Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new CollectionAdapter()).create();
				LiveViewBean liveViewBean = gson.fromJson(response, LiveViewBean.class);
				// Each is_live value is compared as a string; a value other than "1", "0" or "-1"
				// falls through with no action.
				if("1".equals(liveViewBean.getData().getIs_live())){
					// Stops the user from joining a room whose host uid matches the logged-in
					// user's uid, showing a toast instead.
					if (liveViewBean != null && TextUtils.equals(liveViewBean.getData().getUid(), MyApplication.uInfoBean.getData().getUid())) {
						Toast.makeText(getActivity(), "you can't join a not exist room", Toast.LENGTH_SHORT).show();
						return;
					}
					// Marks the user as a viewer, not the creator, before entering the room.
					mSelfUserInfo.setIsCreater(false);//进入房间是否是主播
					// A room id that is not numeric throws NumberFormatException, which the catch
					// below logs, so no room is entered.
					roomNum = Integer.parseInt(liveViewBean.getData().getLive_room_id());
					groupId = liveViewBean.getData().getLive_group_id();//直播间组id
					isFollowed = liveViewBean.getData().getU().getIs_followed();//当前用户是否已经加入直播组

					//************************************************************************//
					////////////////////////////// 创建并进入直播间////////////////////////////////
					//************************************************************************//

					createRoom(roomNum);
				} else if("0".equals(liveViewBean.getData().getIs_live())) {
					//************************************************************************//
					////////////////////////////// 进入回放模式////////////////////////////////
					//************************************************************************//
					Intent intent = new Intent(context, VideoPlayActivity.class);
					// The same live_room_id value is sent under both the live_room_id and roomnum
					// keys.
					intent.putExtra("replay_url",         liveViewBean.getData().getQq_replay_url());//回放地址
					intent.putExtra("live_room_id",       liveViewBean.getData().getLive_room_id());//直播间地址id
					intent.putExtra("roomnum",            liveViewBean.getData().getLive_room_id());//直播间地址id
					intent.putExtra("live_id",            v_LiveOnRoadBeanCom.getLive_id());//直播id
					// The follow flag and group id are read from the reply again for this replay
					// path and stored in the fields.
					isFollowed = liveViewBean.getData().getU().getIs_followed();
					intent.putExtra("is_followed",        isFollowed);//是否以加入群
					groupId = liveViewBean.getData().getLive_group_id();
					intent.putExtra("groupid",            groupId);//群号
					intent.putExtra("videio_create_time", v_LiveOnRoadBeanCom.getCreated_at());//发布时间
					intent.putExtra("host_name",          v_LiveOnRoadBeanCom.getUsername());//主持人名称
					intent.putExtra("host_avator",        v_LiveOnRoadBeanCom.getAvator());//主持人头像
					intent.putExtra("room_cover",         v_LiveOnRoadBeanCom.getSurface_url());//直播间封面地址
					intent.putExtra("room_title",         v_LiveOnRoadBeanCom.getTitle());//直播间标题
					intent.putExtra("live_url",         v_LiveOnRoadBeanCom.getLive_url());//直播地址
					intent.putExtra("selfIdentifier",   liveViewBean.getData().getUid());//主播id
					startActivity(intent);
				} else if("-1".equals(liveViewBean.getData().getIs_live())) {
					//************************************************************************//
					////////////////////////////// 视频正在录制中////////////////////////////////
					//************************************************************************//
					Toast.makeText(context, "视频正在录制中，敬请期待。。。", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				// Any failure while parsing or handling the reply, including a missing data or U
				// object, is only logged, and the screen stays as it is.
				e.printStackTrace();
				LogUtil.logE(e);
			}
			break;
		  default:
			break;
	}
	}
	/**
	 * 获取直播间地址
	 * @param liveid
	 */
	private void startDisplayVideo(Object liveid) {
		// The toast only reports whether a connection was found; the request below is sent in both
		// cases.
		if (HttpUtil.hasInternet(getActivity())) Toast.makeText(context, R.string.interface_initialization, Toast.LENGTH_LONG).show();
		else Toast.makeText(context, R.string.notify_no_network, Toast.LENGTH_LONG).show();
		// The reply comes back in result under tag 1003; liveid is added to the URL as text, for
		// example 42 gives live_id=42.
		requestNetwork.get("http://www.api-host.example//api/live/view?live_id=" + liveid, 1003);
	}
	private void createRoom(int num) {
   if(Util.isNetworkAvailable(getActivity().getApplicationContext())) {
	   // A room number of 0 skips entering, with no message shown.
	   if (num != 0) {
		   final int finalNum = num;
		   Toast.makeText(getActivity(), "正在进入直播中...", Toast.LENGTH_LONG).show();
		   // Passes the room number, host uid from the tapped row, group id, live id and follow
		   // flag to AvActivity through startWhenRoomCreated.
		   AvActivity.startWhenRoomCreated(context, new Intent(context, AvActivity.class).putExtra("roomnum", roomNum)
		   		.putExtra("selfIdentifier", v_LiveOnRoadBeanCom.getUid()).putExtra("groupid", groupId)
		   		.putExtra("live_id", v_LiveOnRoadBeanCom.getLive_id()).putExtra("is_followed", isFollowed)
		   		.putExtra("praisenum", 999));
		   // Enters the audio/video room with the number just passed to AvActivity.
		   mQavsdkControl.enterRoom(finalNum);
	   }
   } else {
	   Toast.makeText(getActivity(), getString(R.string.notify_no_network), Toast.LENGTH_SHORT).show();
   }
	}

	/**
	 * 加入直播间
	 * @param uid
	 * @param room
	 */
	private void joinRoom(String uid,String room) {
		RequestNetwork requestNetwork = new RequestNetwork(context);
		// Replies to tag 1004 go to the hosting activity, so that activity must implement
		// RequestNetwork.MyResult or this cast fails.
		requestNetwork.setResult((RequestNetwork.MyResult) context);
		Map<String, String> paraMap = new HashMap<String, String>();
		String url = "http://www.api-host.example//api/live/join-room-member";
		paraMap.put("uid",uid);
		paraMap.put("live_room_id",room);
		requestNetwork.post(url, paraMap, 1004);
	}

	/**
	 * Takes the shared QavsdkControl and the current user's UserInfo from the application object,
	 * so they are the same instances other screens use.
	 */
	private void initQavsdk() {
		MyApplication app = (MyApplication)getActivity().getApplication();
		mQavsdkControl = app.getQavsdkControl();
		mSelfUserInfo = app.getMyselfUserInfo();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}
}
