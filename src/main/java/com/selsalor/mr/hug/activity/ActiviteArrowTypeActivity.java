/*
 * Reads optional filter extras from the launching intent, puts them into a product-list query for
 * the first page of 20 items, and sends it through RequestNetwork with request code 1012. The
 * reply comes back through result, which parses it with ActiviteProductTypeData and sets a new
 * ActiviteTypeSectionedAdapter on the pinned-header list. The sort label is stored in the shared
 * MyApplication.activite_type_name field before the request goes out, so any code that reads that
 * field sees this screen's choice.
 */
package com.selsalor.mr.hug.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.ActiviteTypeSectionedAdapter;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.ActivityTypeProductBean;
import com.selsalor.mr.hug.httpdata.ActiviteProductTypeData;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import plugins.za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

/**
 * 活动列表：按分类pid、地区region_id、标签tag_id和排序activite_type筛选，所有参数都可缺省
 */
public class ActiviteArrowTypeActivity extends BaseActivity implements RequestNetwork.MyResult {
	private PinnedHeaderListView pinnedListView;
	private RequestNetwork requestNetwork;
	/**
	 * Reused for every reply; each 1012 response is parsed into it again, replacing the list it
	 * held.
	 */
	private ActiviteProductTypeData m_ProductTypeData = new ActiviteProductTypeData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activite_arrow_info);
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			// An intent with no extras is treated as every filter absent, so the reads below still
			// work.
			bundle = new Bundle();
		}
		// pid有int和String两种传法
		String pid = StringUtils.checkNullString(bundle.get("pid"));
		String region_id = StringUtils.checkNullString(bundle.getString("region_id"));
		String tag_id = StringUtils.checkNullString(bundle.getString("tag_id"));
		String sort = StringUtils.checkNullString(bundle.getString("activite_type"));
		// Falls back to "智能排序" when the caller passes no label.
		MyApplication.activite_type_name = bundle.getString("activite_type_name", "智能排序");

		TextView tv_mine_title = (TextView) findViewById(R.id.tv_mine_title);
		// The title falls back to "活动" when no region name is given.
		tv_mine_title.setText(bundle.getString("region_name", "活动"));
		((ImageButton) findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pinnedListView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);

		requestNetwork = new RequestNetwork(this);
		requestNetwork.setResult(this);
		// Only sort goes through Uri.encode, so spaces or non-ASCII text in it stay valid in the
		// query; the ids are inserted as they are. For example pid 3 and sort hot give
		// ...pid=3&...&sort=hot&page=1&per-page=20.
		String url = "http://www.travel-host.example//api/product/list?pid=@pid@&region_id=@region_id@&tag_id=@tag_id@&sort=@sort@&page=1&per-page=20"
				.replace("@pid@", pid).replace("@region_id@", region_id).replace("@tag_id@", tag_id)
				.replace("@sort@", Uri.encode(sort));
		// The code 1012 comes back to result and selects the matching branch there.
		requestNetwork.get(url, 1012);
	}

	@Override
	public void result(String response, int flag) {
		switch (flag) {
		case 1012:
			LogUtil.logI(flag + "---------->" + "jsonResult " + response);
			// Parsing fills the shared data object; getListDataBean then returns its list, which
			// can be null.
			m_ProductTypeData.ActivityTypeProduct(response);
			List<ActivityTypeProductBean.DataBean> list = m_ProductTypeData.getListDataBean();
			// 没有数据时仍显示带筛选按钮的表头
			if (list == null) {
				list = new ArrayList<ActivityTypeProductBean.DataBean>();
			}
			// Each reply gets a new adapter; an existing adapter is never updated.
			pinnedListView.setAdapter(new ActiviteTypeSectionedAdapter(list, this));
			break;
		}
	}
}
