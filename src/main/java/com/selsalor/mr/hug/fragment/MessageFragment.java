package com.selsalor.mr.hug.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMConversation;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.MessageAdapter;
import com.selsalor.mr.hug.bean.MessageBean;
import com.selsalor.mr.hug.bean.PublishActBean;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

@SuppressLint("SimpleDateFormat")
public class MessageFragment extends Fragment implements RequestNetwork.MyResult,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private View view;
	private Context mContext;

	private PullToRefreshListView messageListView; // 全部
	private MessageAdapter messageAdapter;
	private List<MessageBean> mListBean; // 全部
	private List<PublishActBean> m_pList;

	private Map<String, EMConversation> conMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.messages, container, false);
		mContext = getActivity();
		initView();
		initData();
		return view;
	}

	private void initView() {
		messageListView = (PullToRefreshListView) view
				.findViewById(R.id.message_listview);

		messageListView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = messageListView.getLoadingLayoutProxy(
				true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("松开刷新...");// 下拉达到一定距离时，显示的提示

		ILoadingLayout endLabels = messageListView.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("松开刷新...");// 上拉达到一定距离时，显示的提示
		messageListView.setOnRefreshListener(this);

	}

	private void initAdapter(List<MessageBean> mListBean) {
		try {
			if ((mListBean.size() == 0 && !isOnce) || (maxPageCount > -1 && pageCount > maxPageCount)) {
				Toast.makeText(mContext, "没有新消息", Toast.LENGTH_SHORT).show();
			} else {
				messageAdapter = new MessageAdapter(mContext, mListBean);
				messageListView.setAdapter(messageAdapter);
				messageAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			Toast.makeText(mContext, "获取聊天信息失败", Toast.LENGTH_SHORT).show();
		}
		
	}

	private void initData() {
		String uID = MyApplication.uInfoBean.getData().getUid();
		LogUtil.logI("------UID--------：" + uID);
		EMChatManager emChatManager = MyApplication.emClient.chatManager();

		conMap = emChatManager.getAllConversations();
		if (conMap != null && conMap.size() > 0) {
			requestNetwork = new RequestNetwork(mContext);
			requestNetwork.setResult(this);
			infoCount = 0;
			reCount = 0;
			mListBean = new ArrayList<MessageBean>();
			Iterator<Entry<String, EMConversation>> iterator = conMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, EMConversation> entry = iterator.next();
				EMConversation emConversation = entry.getValue();
				if (emConversation.getUnreadMsgCount() > 0) {
					infoCount++;
					requestNetwork.get("https://www.liveapp.example//api/profile/index?uid=" + entry.getKey(), 8);
				}
			}
			if (infoCount == 0) {
				messageListView.onRefreshComplete();
			}
		} else {
			messageListView.onRefreshComplete();
		}
	}

	private RequestNetwork requestNetwork;
	private int infoCount = 0;
	private int reCount = 0;

	@Override
	public void result(String str, int flag) {
		switch (flag) {
		case 8:
			messageListView.onRefreshComplete();
			if (str.indexOf("\"code\":0") > -1) {
				MessageBean messageBean = new MessageBean();
				messageBean.setuID(getInfo(str, "uid"));
				conMap.get(messageBean.getuID());
				messageBean.setUnreadMessageCount(conMap.get(
						messageBean.getuID()).getUnreadMsgCount());
				String lastMessage = conMap.get(messageBean.getuID())
						.getLastMessage().getBody().toString();
				messageBean.setLastMessage(lastMessage.substring(5,
						lastMessage.length() - 1));
				long lmessageTime = conMap.get(messageBean.getuID())
						.getLastMessage().getMsgTime();
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				String messageTime = sdf.format(new Date(lmessageTime));
				messageBean.setMessageTime(messageTime);
				String avator = getInfo(str, "avator");
				if (avator.startsWith("h")) {
					messageBean.setAvator(avator);
				} else if (avator.startsWith("/")) {
					messageBean.setAvator("http://www.liveapp.example/" + avator);
				}
				String uName = getInfo(str, "username");
				messageBean.setuName(uName);
				mListBean.add(messageBean);
				reCount++;
			}
			if (reCount > 0 && infoCount == reCount) {
				initAdapter(mListBean);
			}
			break;
		}
	}

	private String getInfo(String str, String item) {
		String s = str.substring(str.indexOf(item) + item.length() + 2);
		s = s.substring(0, s.indexOf(","));
		return s.replaceAll("['\"]", "");
	}

	private int pageCount = 1;
	private int maxPageCount = -1;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (mListBean != null) {
			mListBean.clear();
		}
		if (messageAdapter != null) {
			messageAdapter.notifyDataSetChanged();
		}
		pageCount = 1;
		maxPageCount = -1;
		isOnce = true;
		initData();
	}

	private boolean isOnce = true;

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageCount++;
		initData();

	}
}
