/*
 * Shows the live page for one theme. onCreateView reads a LiveStarThemeBean from the host
 * activity's intent, posts its theme id with flag 2034 and takes the Qavsdk control and the user
 * info from the application. The 2034 response fills two lists, live videos and schedule entries,
 * and binds each one to its own ListView. Tapping a live row stores that row and requests its
 * details with flag 1003. The is_live value in that response then decides between entering the
 * running room, opening VideoPlayActivity for a replay, or showing a recording toast. Both the
 * room and replay paths read the stored row, so a tap must come before any 1003 response.
 */
package com.selsalor.mr.hug.fragment;

import android.annotation.SuppressLint;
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
import com.selsalor.mr.hug.adapter.LiveOnRoadAdapter;
import com.selsalor.mr.hug.adapter.LiveOnRoadScheduleAdapter;
import com.selsalor.mr.hug.bean.LiveOnRoadBeanCom;
import com.selsalor.mr.hug.bean.LiveOnRoadScheduleBean;
import com.selsalor.mr.hug.bean.LiveStarSolarBean;
import com.selsalor.mr.hug.bean.LiveStarThemeBean;
import com.selsalor.mr.hug.bean.LiveViewBean;
import com.selsalor.mr.hug.control.QavsdkControl;
import com.selsalor.mr.hug.control.UserInfo;
import com.selsalor.mr.hug.control.Util;
import com.selsalor.mr.hug.httpdata.LiveStarSolarData;
import com.selsalor.mr.hug.util.CollectionAdapter;
import com.selsalor.mr.hug.util.HttpUtil;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SunSystemFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>,RequestNetwork.MyResult
 {
	private View view;
    private ListView lv_xingqiu_live;
    private ListView lv_xingqiu_person;

	/**
	 * The last tapped live row. It is set in the click listener and read by the 1003 handler and
	 * by createRoom.
	 */
	private LiveOnRoadBeanCom v_LiveOnRoadBeanCom;
	private LiveOnRoadScheduleBean v_LiveOnRoadScheduleBean;
	/**
	 * Backing list for the live ListView. Click positions index into it directly, and entries are
	 * appended each time a 2034 response arrives.
	 */
	private List<LiveOnRoadBeanCom> listOnRoadBean = new ArrayList<LiveOnRoadBeanCom>();
	/**
	 * Backing list for the schedule ListView, appended to on each 2034 response.
	 */
	private List<LiveOnRoadScheduleBean> listScheduleBean = new ArrayList<LiveOnRoadScheduleBean>();
	private LiveOnRoadAdapter liveOnRoadAdapter;
	private RequestNetwork requestNetwork;
	private Context context;
	/**
	 * Both this field and mSelfUserInfo come from the application in initQavsdk and are used when
	 * entering a running room.
	 */
	private QavsdkControl mQavsdkControl;
	private UserInfo mSelfUserInfo;

	/**
	 * groupId and roomNum are filled from a 1003 response just before createRoom uses them.
	 */
	private String groupId;
	private int roomNum;

	/**
	 * Stays "0" until a 1003 response supplies the host's follow state.
	 */
	private String isFollowed = "0";

	/**
	 * The "1" default is replaced in onCreateView by the theme bean's id.
	 */
	private String m_theme_id = "1";
	private LiveStarThemeBean mLiveStarThemeBean;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.sun_fragment, null);
		context = getActivity();
		// The host activity must carry a LiveStarThemeBean under "theme_bean", because its theme
		// id is read on the next line.
		mLiveStarThemeBean =(LiveStarThemeBean) getActivity().getIntent().getSerializableExtra("theme_bean");
		m_theme_id = StringUtils.checkNullString(mLiveStarThemeBean.getTheme_id());
		LogUtil.logI("---------->"+m_theme_id);
		initView();
		initData();
		// initQavsdk fills mQavsdkControl and mSelfUserInfo, which the 1003 live branch needs;
		// that branch only runs after a tap.
		initQavsdk();
		return view;
	}

	public void initView() {
		lv_xingqiu_live = (ListView) view.findViewById(R.id.lv_xingqiu_live);
		lv_xingqiu_person = (ListView) view.findViewById(R.id.lv_xingqiu_person);
		// The tapped position is used as an index into listOnRoadBean, and the row is kept for the
		// 1003 handler.
		lv_xingqiu_live.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                v_LiveOnRoadBeanCom = listOnRoadBean.get(position);
				startDisplayVideo(v_LiveOnRoadBeanCom.getLive_id());
            }
        }
			);
	}

	public void initData() {
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);

		Map<String, String> paraMap = new HashMap<String, String>();

		String url = "http://www.streamhost.example//api/live/solar-index?theme_id=m_theme_id";

		// Swaps the literal placeholder for the real id. For example, a theme id of "3" gives
		// theme_id=3 in the query.
		url = url.replace("m_theme_id", m_theme_id);
		// The parameter map is empty, so the theme id travels only in the query string; flag 2034
		// routes the reply.
		requestNetwork.post(url, paraMap, 2034);
	}

	@Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {

    }

	@Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {

    }

	// 网络请求回调
	@Override
	public void result(String response, int flag) {
		switch (flag) {
		case 1003:
			try {
				// Fields typed as List go through CollectionAdapter while this response is
				// deserialized.
				Gson gson = new GsonBuilder().
                        registerTypeHierarchyAdapter(List.class, new CollectionAdapter()).
                        create();
                LiveViewBean mLiveViewBean = gson.fromJson(response, LiveViewBean.class);
				// is_live: "1" 直播中, "0" 已结束可回放, "-1" 录制中
				if("1".equals(mLiveViewBean.getData().getIs_live())){
					// When the room's uid equals the signed-in user's uid, only a toast is shown
					// and no room is entered.
					if ( mLiveViewBean != null && TextUtils.equals(mLiveViewBean.getData().getUid(), MyApplication.uInfoBean.getData().getUid()) ){
		                Toast.makeText(getActivity(), "you can't join a not exist room",
		                        Toast.LENGTH_SHORT).show();
		            }else{
		            	// Marks the user as a viewer, not the creator, before the room is entered.
		            	mSelfUserInfo.setIsCreater(false);
		                // A non-numeric room id makes parseInt throw, and the catch below logs the
		                // error.
		                roomNum = Integer.parseInt(mLiveViewBean.getData().getLive_room_id());
		                groupId = mLiveViewBean.getData().getLive_group_id();
		                isFollowed = mLiveViewBean.getData().getU().getIs_followed();
		                createRoom(roomNum);
		            }
				}else if("0".equals(mLiveViewBean.getData().getIs_live())){
					// Replay path: the room id is sent under both "live_room_id" and "roomnum".
					Intent intent = new Intent(context,VideoPlayActivity.class);
					intent.putExtra("replay_url", mLiveViewBean.getData().getQq_replay_url());
					intent.putExtra("live_room_id", mLiveViewBean.getData().getLive_room_id());
					intent.putExtra("roomnum",mLiveViewBean.getData().getLive_room_id());
					// From here on the extras come from the tapped row, except the follow state,
					// group id and host id, which come from the view response.
					intent.putExtra("live_id", v_LiveOnRoadBeanCom.getLive_id());
					isFollowed = mLiveViewBean.getData().getU().getIs_followed();
					intent.putExtra("is_followed", isFollowed);
					groupId = mLiveViewBean.getData().getLive_group_id();
					intent.putExtra("groupid", groupId);
					intent.putExtra("videio_create_time", v_LiveOnRoadBeanCom.getCreated_at());
					intent.putExtra("host_name", v_LiveOnRoadBeanCom.getUsername());
					intent.putExtra("host_avator", v_LiveOnRoadBeanCom.getAvator());
					intent.putExtra("room_cover", v_LiveOnRoadBeanCom.getSurface_url());
					intent.putExtra("room_title", v_LiveOnRoadBeanCom.getTitle());
					intent.putExtra("live_url", v_LiveOnRoadBeanCom.getLive_url());
					// selfIdentifier here is the host uid from the view response, whereas
					// createRoom sends the tapped row's uid.
					intent.putExtra("selfIdentifier", mLiveViewBean.getData().getUid());
					startActivity(intent);
				}else if("-1".equals(mLiveViewBean.getData().getIs_live())){
					// is_live values other than "1", "0" and "-1" do nothing.
					Toast.makeText(context, "视频正在录制中，敬请期待。。。", Toast.LENGTH_LONG).show();
				}
				
			} catch (Exception e) {
				e.getMessage();
				// Failures in this branch are only logged, and the user sees no message.
				LogUtil.logE(e);
			}

			break;
		case 2034:

		    LogUtil.logI("xingxing"+response);
		    // The raw response is parsed by LiveStarSolarData. Either list it returns may be null,
		    // and each is checked before use.
		    LiveStarSolarData m_LiveStarSolarData = new LiveStarSolarData();
	        m_LiveStarSolarData.setLiveStarSolar(response);

		    //星球直播视频列表信息
		    List<LiveStarSolarBean.DataBean.LiveBean> listLiveBean = m_LiveStarSolarData.getListLiveBean();
		    // With no live list, the live ListView keeps its current adapter.
		    if(listLiveBean !=null){
		    for(LiveStarSolarBean.DataBean.LiveBean m_LiveBean:listLiveBean){
		    	LiveOnRoadBeanCom m_LiveOnRoadBeanCom =  new LiveOnRoadBeanCom();
		    	// Each live entry's user fields come from its nested getU() object.
		    	m_LiveOnRoadBeanCom.setUid(m_LiveBean.getU().getUid());
		    	m_LiveOnRoadBeanCom.setUsername(m_LiveBean.getU().getUsername());
		    	m_LiveOnRoadBeanCom.setAvator(m_LiveBean.getU().getAvator());
		    	m_LiveOnRoadBeanCom.setLive_place(m_LiveBean.getLive_place());
		    	m_LiveOnRoadBeanCom.setTitle(m_LiveBean.getMain_title());
		    	m_LiveOnRoadBeanCom.setSurface_url(m_LiveBean.getSurface_url());
		    	m_LiveOnRoadBeanCom.setShare_num(m_LiveBean.getShare_num());
		    	m_LiveOnRoadBeanCom.setSeen_num(m_LiveBean.getSeen_num());
		    	m_LiveOnRoadBeanCom.setLike_num(m_LiveBean.getLike_num());
		    	m_LiveOnRoadBeanCom.setStatus(m_LiveBean.getStatus());
		    	m_LiveOnRoadBeanCom.setCreated_at(m_LiveBean.getCreated_at());
		    	m_LiveOnRoadBeanCom.setUlive_place(m_LiveBean.getU().getLive_place());
		    	m_LiveOnRoadBeanCom.setUpdate_at(m_LiveBean.getUpdated_at());
		    	m_LiveOnRoadBeanCom.setLive_id(m_LiveBean.getLive_id());
		    	m_LiveOnRoadBeanCom.setLive_url(m_LiveBean.getLive_url());
		    	listOnRoadBean.add(m_LiveOnRoadBeanCom);
		    }
		    // A new adapter over the whole accumulated list is set after every response.
		    liveOnRoadAdapter = new LiveOnRoadAdapter(context, listOnRoadBean);
			lv_xingqiu_live.setAdapter(liveOnRoadAdapter);
		    }

		  //星球直播日程列表信息
		    List<LiveStarSolarBean.DataBean.ScheduleBean> m_listScheduleBean= m_LiveStarSolarData.getListScheduleBean();
		    // With no schedule list, the schedule ListView is left unchanged.
		    if(m_listScheduleBean !=null){
		        for(LiveStarSolarBean.DataBean.ScheduleBean m_ScheduleBean:m_listScheduleBean){
		            LiveOnRoadScheduleBean m_LiveOnRoadScheduleBean =  new LiveOnRoadScheduleBean();
		            m_LiveOnRoadScheduleBean.setAvator(m_ScheduleBean.getU().getAvator());
		            m_LiveOnRoadScheduleBean.setUsername(m_ScheduleBean.getU().getUsername());
		            m_LiveOnRoadScheduleBean.setLive_id(m_ScheduleBean.getLive_id());
		            m_LiveOnRoadScheduleBean.setLive_place(m_ScheduleBean.getLive_place());
		            m_LiveOnRoadScheduleBean.setMain_title(m_ScheduleBean.getMain_title());
		            m_LiveOnRoadScheduleBean.setSchedule_id(m_ScheduleBean.getSchedule_id());
		            m_LiveOnRoadScheduleBean.setSchedule_time(m_ScheduleBean.getSchedule_time());
		            m_LiveOnRoadScheduleBean.setTheme_id(m_ScheduleBean.getTheme_id());
		            m_LiveOnRoadScheduleBean.setUid(m_ScheduleBean.getUid());
		            m_LiveOnRoadScheduleBean.setIs_mine(m_ScheduleBean.getIs_mine());
		            m_LiveOnRoadScheduleBean.setLive_id(m_ScheduleBean.getLive_id());
		            m_LiveOnRoadScheduleBean.setCan_play(m_ScheduleBean.getCan_play());
		            listScheduleBean.add(m_LiveOnRoadScheduleBean);
		        }
		        // Binds the accumulated schedule entries to the second ListView.
		        LiveOnRoadScheduleAdapter m_LiveOnRoadScheduleAdapter = new LiveOnRoadScheduleAdapter(context, listScheduleBean);
	            lv_xingqiu_person.setAdapter(m_LiveOnRoadScheduleAdapter);
            }

			break;
		default:
			break;
		}
	}

	/**
	 * 创建房间
	 * @param num
	 */
	private void createRoom(int num) {
		// Does nothing for room number 0, and shows a toast when the network is down. Otherwise
		// the AvActivity intent goes to startWhenRoomCreated before enterRoom is asked to join the
		// room.
		if (Util.isNetworkAvailable(this.getActivity().getApplicationContext())) {
            if (num != 0) {
                final int roomNum = num;
                Toast.makeText(getActivity(), "正在进入直播中...",
                        Toast.LENGTH_LONG).show();
                // The row uid and live id come from the tapped row, while groupId and isFollowed
                // come from the last view response.
                AvActivity.startWhenRoomCreated(context, new Intent(context, AvActivity.class).putExtra("roomnum", roomNum)
                        .putExtra("selfIdentifier", v_LiveOnRoadBeanCom.getUid()).putExtra("groupid", groupId)
                        .putExtra("live_id", v_LiveOnRoadBeanCom.getLive_id()).putExtra("is_followed", isFollowed)
                        .putExtra("praisenum", 999));
                mQavsdkControl.enterRoom(roomNum);
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.notify_no_network),
                    Toast.LENGTH_SHORT).show();
        }
	}

	/**
	 * 加入直播
	 * @param uid
	 * @param room
	 */
	private void joinRoom(String uid,String room){
		RequestNetwork requestNetwork = new RequestNetwork(context);
		// The callback is the hosting context cast to MyResult. That activity must implement it,
		// or the cast throws, and flag 1004 replies go to it rather than to this fragment.
		requestNetwork.setResult((RequestNetwork.MyResult) context);
		Map<String, String> paraMap = new HashMap<String, String>();

		paraMap.put("uid", uid);
		paraMap.put("live_room_id", room);

		requestNetwork.post("http://www.streamhost.example//api/live/join-room-member", paraMap, 1004);
	}

	/**
	 * 拼接url并进行网络请求回放视频信息
	 * @param liveid 直播id
	 */
	private void startDisplayVideo(String liveid) {
		// The network check only chooses which toast to show, and the request below is sent in
		// both cases.
		if(HttpUtil.hasInternet(getActivity())){
			Toast.makeText(context, R.string.interface_initialization, Toast.LENGTH_LONG).show();
		}else {
			Toast.makeText(context, R.string.notify_no_network, Toast.LENGTH_LONG).show();
        }
		String url = "http://www.streamhost.example//api/live/view?live_id=" + liveid;
		// Reuses the requestNetwork built in initData, so the reply reaches result() under flag
		// 1003.
		requestNetwork.get(url, 1003);
	}
	
	private void initQavsdk(){
		// The application object must be a MyApplication for this cast to succeed.
		MyApplication mQavsdkApplication =  (MyApplication)getActivity().getApplication();
		mQavsdkControl = mQavsdkApplication.getQavsdkControl();
		mSelfUserInfo = mQavsdkApplication.getMyselfUserInfo();
	}
}
