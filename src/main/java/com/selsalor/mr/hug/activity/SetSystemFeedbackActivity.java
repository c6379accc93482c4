/*
 * Shows the feedback page, with a title and a "发送" action in the header. Both the back button and
 * that action only finish the activity, and this code reads no input and makes no request.
 */
package com.selsalor.mr.hug.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.base.BaseActivity;

public class SetSystemFeedbackActivity extends BaseActivity {
	private TextView tv_title, tv_personal_setting;
	private ImageButton ivBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hug_msetsystem_feedback);
		initView();
		initData();
		setListener();
	}

	private void initView() {
		tv_title = (TextView) super.findViewById(R.id.tv_mine_title);
		tv_personal_setting = (TextView) super
				.findViewById(R.id.tv_personal_setting);
		tv_title.setText("用户反馈");
		// On this page the header's right-hand text view serves as the send action.
		tv_personal_setting.setText("发送");
		ivBack = (ImageButton) findViewById(R.id.back_btn);
	}

	private void initData() {

	}

	private void setListener() {
		ivBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SetSystemFeedbackActivity.this.finish();
			}
		});
		// Has the same effect as back: the page closes.
		tv_personal_setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SetSystemFeedbackActivity.this.finish();
			}
		});
	}
}
