/*
 * Lists the logged-in user's fans. initFans posts to the fan-list URL with the uid from
 * MyApplication.uInfoBean, an empty parameter map and request code 3021. The result arrives
 * through the RequestNetwork.MyResult callback. When flag is 3021, the response is parsed into
 * m_MineFansData, and initFansUI turns each FanBean into a FansAndFollowBean (uid, avatar,
 * username, has_followed). It then puts pList into a new FansAdapter on the ListView. If uInfoBean
 * or its data is null, the exception is caught by the try in onCreate and logged, and the list
 * stays empty.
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
import com.selsalor.mr.hug.adapter.FansAdapter;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.FansAndFollowBean;
import com.selsalor.mr.hug.bean.MineFansBean;
import com.selsalor.mr.hug.bean.UserInfoBean;
import com.selsalor.mr.hug.httpdata.MineFansData;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的粉丝
 */
public class FansActivity extends BaseActivity implements View.OnClickListener,RequestNetwork.MyResult {

	private ListView my_listView;
	private ImageButton ivBack;
	private TextView tv_title, tv_personal_setting;
	private Context context;
	private RequestNetwork requestNetwork;
	private MineFansData m_MineFansData=new MineFansData();
	/**
	 * Rows are only appended, never cleared. Each 3021 response adds its fans after any rows
	 * already held, and a fresh adapter is set each time.
	 */
	private List<FansAndFollowBean> pList=new ArrayList<FansAndFollowBean>();
	private FansAdapter fansAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hug_mfans);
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

	private void initView() {
		my_listView = (ListView) super.findViewById(R.id.lv_mfans_list_item);
		tv_title = (TextView) super.findViewById(R.id.tv_mine_title);
		tv_personal_setting = (TextView) super
				.findViewById(R.id.tv_personal_setting);
		tv_title.setText("粉丝");
		// Blank because this screen has no right-hand action in the title bar.
		tv_personal_setting.setText("");
		ivBack = (ImageButton) findViewById(R.id.back_btn); 
		my_listView=(ListView) super.findViewById(R.id.lv_mfans_list_item);
	}

	private void initFansUI(){
		List<MineFansBean.DataBean.FanBean> listFans=m_MineFansData.getListFans();
		for(MineFansBean.DataBean.FanBean m_FanBean:listFans){
			// The constructor takes uid, avatar, username and has_followed in that order, so the
			// argument order matters.
			FansAndFollowBean m_FansAndFollowBean=new FansAndFollowBean(m_FanBean.getUid(), m_FanBean.getAvator(), m_FanBean.getUsername(), m_FanBean.getHas_followed());
			pList.add(m_FansAndFollowBean);
		}
		fansAdapter=new FansAdapter(this, pList);
		my_listView.setAdapter(fansAdapter);
	}
	private void initData() {
		initFans();
	}
	
	/**
	 * 粉丝列表
	 */
	private void initFans() {
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		// Requires a logged-in user: uInfoBean and its data must be non-null.
		UserInfoBean.DataBean m_Data = MyApplication.uInfoBean.getData();
		// The uid goes in the query string, so paraMap is sent empty.
		String url="http://www.tripshare.example//user-follow/ajax-fan-list?&uid="+ m_Data.getUid();
		// 3021 is the code result() matches to tell this response apart.
		requestNetwork.post(url, paraMap,3021);
	}

	private void setListener() {
		ivBack.setOnClickListener(this);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}
	}

	@Override
	public void result(String response, int flag) {
		// Responses with any other flag are ignored.
		switch (flag) {
			case 3021: {
				m_MineFansData.setMineFansData(response);
				initFansUI();
			}
			break;
		}
	}
}
