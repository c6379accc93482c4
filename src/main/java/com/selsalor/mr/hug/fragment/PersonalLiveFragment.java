/*
 * Inflates the personal live page, reads a uid from the fragment arguments and sends one GET
 * request for that user's lives, tagged with flag 2. The response comes back through result(). It
 * parses the response into an OnRoadBean, then either binds the list to the MyListView through
 * PublishLiveAdapter or, when the list is empty, shows the empty-state views.
 */
package com.selsalor.mr.hug.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.PublishLiveAdapter;
import com.selsalor.mr.hug.bean.OnRoadBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.view.MyListView;

import java.util.List;

public class PersonalLiveFragment extends Fragment implements RequestNetwork.MyResult {

	private View view;
	private MyListView myListView;

	private OnRoadBean onRoadBean;
	private PublishLiveAdapter aStateAdapter;
	private List<OnRoadBean.DataBean> pList;
	private RelativeLayout relativeLayout;
	private LinearLayout orderLayout;
	private TextView tv_act_content;
	private TextView tv_find;
	private RequestNetwork requestNetwork;

	private String uid;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views must be looked up before initData runs, because the response handler writes
		// into them.
		view = inflater.inflate(R.layout.personal_live, null);
		// A fragment created without arguments keeps uid null.
		if (getArguments() != null) {
			uid = getArguments().getString("uid");
		}
		initView();
		initData();
		setListener();
		return view;
	}

	private void initView() {
		myListView = (MyListView) view.findViewById(R.id.lv_personal_live);
		relativeLayout = (RelativeLayout) view
				.findViewById(R.id.publish_act_relative);
		orderLayout = (LinearLayout) view
				.findViewById(R.id.publish_act_linearlayout);
		tv_act_content = (TextView) view.findViewById(R.id.tv_act_conent);
		tv_find = (TextView) view.findViewById(R.id.tv_find_act);
	}

	private void setListener() {

	}

	private void initData() {
		requestNetwork = new RequestNetwork(getActivity());
		requestNetwork.setResult(this);
		// 调用接口 显示个人直播
		String url = "http://www.streamhost.example//api/live/index?page=@page@&per-page=10&uid="+uid;
		// Flag 2 is the key that result() switches on to route this response.
		requestNetwork.get(url, 2);
	}

	@Override
	public void result(String response, int flag) {
		Gson gson = GsonUtils.getGson();
		switch (flag) {
		case 2:
			// 显示个人发布过的直播
			try {
				
				onRoadBean = gson.fromJson(response, OnRoadBean.class);
				pList = onRoadBean.getData();
				// A null data list throws here and ends in the failure toast, while an empty list
				// switches to the empty-state views.
				if( pList.size()>0){
					aStateAdapter = new PublishLiveAdapter(getActivity(), pList);

					myListView.setAdapter(aStateAdapter);
				}else{
					// Empty state: the message container is shown, the find link and the order
					// layout are hidden, and the message text is set.
					relativeLayout.setVisibility(View.VISIBLE);
					tv_find.setVisibility(View.GONE);
					tv_act_content.setText("暂时还没有发布直播");
					orderLayout.setVisibility(View.GONE);
				}
				
			} catch (Exception e) {
				// Reached on malformed JSON as well as on missing data.
				Toast.makeText(getActivity(), "获取直播信息失败", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
}
