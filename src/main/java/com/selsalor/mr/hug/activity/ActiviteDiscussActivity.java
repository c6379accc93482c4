/*
 * Lets the user write a review for one booking. The bid extra names the booking, and tapping the
 * submit view posts bid and the typed text with request code 4031. The reply is parsed into a
 * ResultBean, its message is shown as a toast, and the screen closes only when the code is 0.
 */
package com.selsalor.mr.hug.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.ResultBean;
import com.selsalor.mr.hug.httpdata.ResultData;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单评价，bid为预定id
 */
public class ActiviteDiscussActivity extends BaseActivity implements RequestNetwork.MyResult {
	private EditText et_discuss;
	/**
	 * Read once in onCreate and sent with every submit.
	 */
	private String bid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activite_discuss);
		bid = StringUtils.IntentNullString(getIntent(), "bid");
		((TextView) findViewById(R.id.tv_mine_title)).setText("评价");
		et_discuss = (EditText) findViewById(R.id.et_discuss);
		((ImageButton) findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.tv_discuss).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new RequestNetwork is built on each tap, so repeated taps send repeated posts.
				RequestNetwork requestNetwork = new RequestNetwork(ActiviteDiscussActivity.this);
				requestNetwork.setResult(ActiviteDiscussActivity.this);
				Map<String, String> paraMap = new HashMap<String, String>();
				paraMap.put("bid", bid);
				// The text is sent exactly as typed.
				paraMap.put("content", et_discuss.getText().toString());
				requestNetwork.post("http://www.travel-host.example//user-booking/ajax-comment", paraMap, 4031);
			}
		});
	}

	@Override
	public void result(String response, int flag) {
		switch (flag) {
		case 4031:
			ResultData m_ResultData = new ResultData();
			m_ResultData.setResult(response);
			ResultBean m_ResultBean = m_ResultData.getmResultBean();
			Toast.makeText(this, m_ResultBean.getMessage(), Toast.LENGTH_SHORT).show();
			// Code 0 means success; any other code leaves the screen open with the server message
			// shown.
			if (m_ResultBean.getCode() == 0) {
				finish();
			}
			break;
		}
	}
}
