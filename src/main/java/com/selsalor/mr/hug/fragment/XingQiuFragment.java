/*
 * Shows a paged, pull-to-refresh list of planet themes and opens XingQiuActivity for the theme
 * that is tapped. The list view is built first, then the first page is requested, then the click
 * and refresh listeners are attached. Pull-down resets to page one and empties the list, and
 * pull-up moves to the next page. Each request goes through RequestNetwork and comes back in
 * result under tag 2033, where the page's items are copied into LiveStarThemeBean rows and
 * appended to a shared list. A new adapter is then bound over that whole list.
 */
package com.selsalor.mr.hug.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.XingQiuActivity;
import com.selsalor.mr.hug.adapter.XingQiuAdapter;
import com.selsalor.mr.hug.bean.LiveStarPlanetThemeBean;
import com.selsalor.mr.hug.bean.LiveStarThemeBean;
import com.selsalor.mr.hug.httpdata.LiveStarPlanetThemeData;
import com.selsalor.mr.hug.util.RequestNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 星球主题界面
 */
public class XingQiuFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener2<ListView>,RequestNetwork.MyResult {

	private View view;
	private PullToRefreshListView listView;
	private LiveStarPlanetThemeData m_LiveStarPlanetThemeData;
	private Context context;
	/**
	 * Rows gathered across every page loaded so far; stays null until the first non-empty
	 * response, and pull-down empties it.
	 */
	private List<LiveStarThemeBean> list;
	private XingQiuAdapter adapter;
	private List<LiveStarPlanetThemeBean.DataBean> listPlanetTheme;
	/**
	 * Page number put in the request URL; starts at 1, pull-down sets it back to 1 and pull-up
	 * adds one before requesting.
	 */
	private int count = 1;
	private boolean isOnce = true;
	private RequestNetwork requestNetwork;
	private static TelephonyManager telephonyManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.on_roading, container, false);
		context = getActivity();
		// initView must run before setListener, which attaches its listeners to the list view that
		// initView looks up.
		initView();
		initData();
		setListener();
		return view;
	}

	private void initView() {
		listView = (PullToRefreshListView) view.findViewById(R.id.lv_on_road);
		// BOTH lets the user pull from either end, so pulling down calls onPullDownToRefresh and
		// pulling up calls onPullUpToRefresh.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		// The (true, false) proxy changes only the top indicator's labels, and the (false, true)
		// proxy below changes only the bottom one.
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("松开刷新...");

		ILoadingLayout endLabels = listView
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉刷新...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("松开刷新...");
	}

	private void initData() {
		RequestNetwork requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		String url = "http://www.api-host.example//api/live/planet-theme-index?page=m_page&per-page=20";

		// Puts the current page into the URL, so count 3 gives page=3 with 20 items per page.
		url = url.replace("m_page", count + "");
		// 2033 is the tag that result switches on to pick out this response.
		requestNetwork.post(url, paraMap, 2033);
	}

	private void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position is one higher than the row's index in list, so subtracting
				// one gets the tapped theme; a tap on position 1 opens list.get(0).
				LiveStarThemeBean m_LiveStarThemeBean = list.get(position - 1);
				Intent intent = new Intent(context, XingQiuActivity.class);
				intent.putExtra("theme_bean", m_LiveStarThemeBean);
				context.startActivity(intent);
			}
		});
		listView.setOnRefreshListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
		isOnce = true;
		count = 1;
		// Before the first response list is null and nothing is shown, so there is nothing to
		// clear.
		if (list != null) {
			list.clear();
			adapter.notifyDataSetChanged();
		}
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉加载
		count++;
		initData();
	}

	@Override
	public void result(String response, int flag) {
		switch (flag) {
			case 2033:
				// Ends the refresh animation before the empty check, so the indicator also stops
				// when a page comes back with no items.
				listView.onRefreshComplete();
				m_LiveStarPlanetThemeData = new LiveStarPlanetThemeData();
				m_LiveStarPlanetThemeData.setLiveStarPlanetTheme(response);
				List<LiveStarPlanetThemeBean.DataBean> listPlanetTheme = m_LiveStarPlanetThemeData
						.getListPlanetTheme();
				// An empty page only shows a toast and returns, leaving the rows on screen and
				// count at the page that was asked for.
				if (listPlanetTheme.size() == 0) {
					Toast.makeText(XingQiuFragment.this.context, "没有更多的数据",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (list == null)
					list = new ArrayList<LiveStarThemeBean>();
				for (LiveStarPlanetThemeBean.DataBean m_DataBean : listPlanetTheme) {
					LiveStarThemeBean mTheme = new LiveStarThemeBean();
					mTheme.setTheme_title(m_DataBean.getTheme_title());
					mTheme.setTheme_id(m_DataBean.getTheme_id());
					mTheme.setSurface_url(m_DataBean.getSurface_url());
					mTheme.setHas_started(m_DataBean.getHas_started());
					mTheme.setEnd_time(m_DataBean.getEnd_time());
					mTheme.setDesc(m_DataBean.getDesc());
					mTheme.setWeight(m_DataBean.getWeight());
					list.add(mTheme);
				}
				// A new adapter is built over the whole accumulated list each time, so the view
				// shows every page loaded so far.
				adapter = new XingQiuAdapter(getActivity(), list); // 初始化adapter
				listView.setAdapter(adapter); // 为listview绑定观察者adapter
				break;
		}
	}
}
