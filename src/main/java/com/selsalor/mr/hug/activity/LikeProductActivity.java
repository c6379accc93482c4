/*
 * Shows the user's liked activities in a pull-to-refresh list, requested 20 per page. Each request
 * goes through RequestNetwork and comes back to result with flag 3061, and the first reply after a
 * reset also reads the total page count. initLikeProductUI turns the parsed favorites into
 * PublishActBean rows: the first page creates the adapter over m_pList, and later pages append to
 * it. Pulling down clears the list and resets the page, the page limit and isOnce; pulling up asks
 * for the next page.
 */
package com.selsalor.mr.hug.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.LikeProductAdapter;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.MineLikeBean;
import com.selsalor.mr.hug.bean.PublishActBean;
import com.selsalor.mr.hug.httpdata.MineLikeData;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的喜欢
 */

public class LikeProductActivity extends BaseActivity implements View.OnClickListener, RequestNetwork.MyResult,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private Context mContext;
	private RequestNetwork requestNetwork;
	private ImageButton ivBack;
	private TextView tv_find_act, tv_mine_title;
	private RelativeLayout relativeLayout; // 显示无数据的布局
	private LinearLayout orderLayout; // 显示有数据的布局
	private TextView tv_act_content; // 如：暂时还没有订单哦
	private PullToRefreshListView my_listView;
	private LikeProductAdapter likeProductAdapter;

	private List<PublishActBean> pList;
	private MineLikeData m_MineLikeData = new MineLikeData();
	/**
	 * True until the first page has been shown; it chooses between creating the adapter and
	 * appending, and between the empty-state layout and a toast.
	 */
	private boolean isOnce = true;
	/**
	 * Page to request, starting at 1.
	 */
	private int pageCount = 1;
	/**
	 * Total pages reported by the server; -1 means not read yet, so the next reply parses it.
	 */
	private int maxPageCount = -1;
	/**
	 * Backing list held by the adapter; later pages are appended to it in place.
	 */
	private List<PublishActBean> m_pList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_live);
		mContext = this;
		initView();
		initData();
		setListener();
	}

	private void initData() {
		initLikeProduct();
	}

	private void initLikeProduct() {
		// 1.创建RequestNetwork类
		requestNetwork = new RequestNetwork(LikeProductActivity.this);
		// 2.设置数据监听 --> 返回String
		requestNetwork.setResult(this);
		// 3.开启请求方法
		Map<String, String> paraMap = new HashMap<String, String>();
		String url = "http://www.app-server.example//user-favorite/ajax-data?page=m_page&per-page=20&app_version=1.0.2&device_id=&os_version=9.2.1";
		// Puts the current page number into the placeholder; the page size stays 20.
		url = url.replaceAll("m_page", pageCount + "");
		// The reply arrives in result with flag 3061.
		requestNetwork.post(url, paraMap, 3061);
	}

	private void initView() {
		relativeLayout = (RelativeLayout) super.findViewById(R.id.publish_act_relative); // 显示无数据的布局
		orderLayout = (LinearLayout) super.findViewById(R.id.publish_act_linearlayout); // 显示有数据的布局
		tv_act_content = (TextView) super.findViewById(R.id.tv_act_conent); // 如：暂时还没有订单哦
		tv_find_act = (TextView) super.findViewById(R.id.tv_find_act);
		my_listView = (PullToRefreshListView) super.findViewById(R.id.lv_pub_live);
		ivBack = (ImageButton) findViewById(R.id.back_btn);
		tv_mine_title = (TextView) super.findViewById(R.id.tv_mine_title);
		tv_mine_title.setText("喜欢");
		// BOTH enables pull-down to reload and pull-up to load more; the two label sets below
		// belong to the top and bottom loading views.
		my_listView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = my_listView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("松开刷新...");
		ILoadingLayout endLabels = my_listView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉刷新...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("松开刷新...");

	}

	private void initLikeProductUI() {
		try {
			// Ends the refresh spinner first, so it stops even when a branch below returns early.
			my_listView.onRefreshComplete();
			List<MineLikeBean.DataBean.FavoritesBean> listFavorites = m_MineLikeData.getListFavorites();
			pList = new ArrayList<PublishActBean>();

			PublishActBean pActBean;
			for (MineLikeBean.DataBean.FavoritesBean mFavorit : listFavorites) {
				pActBean = new PublishActBean(mFavorit.getPid() + "", mFavorit.getAvator(), mFavorit.getMain_title(), mFavorit.getImg_url(),
						mFavorit.getMain_title(), mFavorit.getLive_place(), mFavorit.getUsername(), mFavorit.getPrice_total(),
						mFavorit.getFavorite_num() + "");
				pActBean.setUid(mFavorit.getUid());
				pList.add(pActBean);
			}
			// An empty first page swaps in the empty-state layout with a link to find activities.
			if (0 == pList.size() && isOnce) {
				relativeLayout.setVisibility(View.VISIBLE);
				tv_find_act.setVisibility(View.VISIBLE);
				tv_find_act.setText("发现更多精彩的活动");
				tv_act_content.setText("暂时还没有喜欢的活动");
				orderLayout.setVisibility(View.GONE);
				return;
			}
			// Example: with maxPageCount 3, a pull-up to page 4 gives pageCount > maxPageCount, so
			// only a toast shows and nothing is appended.
			if ((0 == pList.size() && !isOnce) || pageCount > maxPageCount) {
				Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
				return;
			}
			// 3.设置适配器
			if (isOnce) {
				// 1.获取数据源 --> 值
				m_pList = pList;
				// 2.创建适配器
				likeProductAdapter = new LikeProductAdapter(mContext, m_pList);
				my_listView.setAdapter(likeProductAdapter);
				isOnce = false;
			} else {
				for (PublishActBean item : pList) {
					m_pList.add(item);
				}
			}
			// 4.刷新适配器
			likeProductAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			// Any exception while reading or building rows ends in this toast.
			Toast.makeText(this, "获取喜欢的活动失败", Toast.LENGTH_SHORT).show();
		}

	}

	private void setListener() {
		ivBack.setOnClickListener(this);
		tv_find_act.setOnClickListener(this);
		my_listView.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			LikeProductActivity.this.finish();
			break;
		case R.id.tv_find_act:
			// This screen closes before the activity browser opens with pid "0".
			LikeProductActivity.this.finish();

			Intent intent = new Intent(mContext, ActiviteArrowTypeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("pid", "0");
			intent.putExtras(bundle);

			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void result(String data, int flag) {
		switch (flag) {
		case 3061:
			// The page count is read only once after each reset; if it cannot be parsed, one page
			// is assumed.
			if (-1 == maxPageCount) {
				List<String> items = new ArrayList<String>();
				items.add("pageCount");
				try {
					Map pageMap = StringUtils.getInfos(data, items);
					maxPageCount = Integer.valueOf((String) pageMap.get("pageCount"));
				} catch (Exception e) {
					maxPageCount = 1;
				}
			}
			m_MineLikeData.setMineLikeData(data);
			initLikeProductUI();
			break;

		default:
			break;
		}

	}

	/**
	 * Resets paging so the next reply is handled as a first page: the shared list is emptied, the
	 * page count is read again and a new adapter is created.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (m_pList != null) {
			m_pList.clear();
		}
		pageCount = 1;
		maxPageCount = -1;
		isOnce = true;
		initLikeProduct();
	}

	/**
	 * Asks for the next page; whether rows are added is decided in initLikeProductUI against
	 * maxPageCount.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageCount++;
		initLikeProduct();
	}

}
