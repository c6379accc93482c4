/*
 * Lists the accounts the logged-in user follows. initFollow posts to the follow-list URL with the
 * uid from MyApplication.uInfoBean, an empty parameter map and request code 3022. The
 * RequestNetwork.MyResult callback delivers the response. For flag 3022 it is logged, parsed into
 * m_MineFollowData, and initFollowUI maps each FollowBean to a FansAndFollowBean (uid, avatar,
 * username, has_followed). The rows then go into a new FollowAdapter on the ListView. A null
 * uInfoBean or data throws inside the try in onCreate; the exception is logged and the list stays
 * empty.
 */
package com.selsalor.mr.hug.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.FollowAdapter;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.FansAndFollowBean;
import com.selsalor.mr.hug.bean.MineFollowBean;
import com.selsalor.mr.hug.bean.UserInfoBean;
import com.selsalor.mr.hug.httpdata.MineFollowData;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注
 */
public class FollowActivity extends BaseActivity implements View.OnClickListener,RequestNetwork.MyResult {

	private ListView my_listView;
	private ImageButton ivBack;
	private TextView tv_title;
	private Context context;
	private RequestNetwork requestNetwork;
	private MineFollowData m_MineFollowData=new MineFollowData();
	/**
	 * Only ever appended to. A repeated 3022 response adds its rows after the earlier ones, and a
	 * new adapter is created each time.
	 */
	private List<FansAndFollowBean> pList=new ArrayList<FansAndFollowBean>();
	private FollowAdapter followAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hug_mfollow);
		context = this;
		initView();
		try {
			initData();
			setListener();
		} catch (Exception ex) {
			ex.printStackTrace();
			LogUtil.logE(ex.getMessage());
		}

	}

	private void setListener() {
		ivBack.setOnClickListener(this);
	}

	private void initData() {
		initFollow();
	}
	/**
	 * 我的关注记录列表
	 */
	private void initFollow() {
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		// Requires a logged-in user: uInfoBean and its data must be non-null.
		UserInfoBean.DataBean m_Data = MyApplication.uInfoBean.getData();
		String url="http://www.tripshare.example//user-follow/ajax-follow-list?&uid="+ m_Data.getUid();
		// 3022 is the request code that result() matches; it is distinct from the fan list's 3021.
		requestNetwork.post(url, paraMap,3022);
	}

	private void initView(){
		my_listView=(ListView) super.findViewById(R.id.lv_mfollow_list_item);
		tv_title=(TextView) super.findViewById(R.id.tv_mine_title);
		tv_title.setText("关注");
		ivBack = (ImageButton) super.findViewById(R.id.back_btn);
	}
	private void initFollowUI(){
		List<MineFollowBean.DataBean.FollowBean> listFollow=m_MineFollowData.getListFollows();
		for(MineFollowBean.DataBean.FollowBean m_FollowBean:listFollow){
			// Argument order is uid, avatar, username, has_followed, the same mapping the fans
			// screen uses.
			FansAndFollowBean m_FansAndFollowBean=new FansAndFollowBean(m_FollowBean.getUid(), m_FollowBean.getAvator(), m_FollowBean.getUsername(), m_FollowBean.getHas_followed());
			pList.add(m_FansAndFollowBean);
		}
		followAdapter=new FollowAdapter(this, pList);
		my_listView.setAdapter(followAdapter);
	}

	@Override
	public void result(String response, int flag) {
		// Any flag other than 3022 is ignored.
		switch (flag) {
		case 3022:{
			LogUtil.logI("粉丝----"+response);
			m_MineFollowData.setMineFollowData(response);
			initFollowUI();
		}
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}
	}

}
