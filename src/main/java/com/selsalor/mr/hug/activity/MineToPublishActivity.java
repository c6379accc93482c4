/*
 * Shows a screen titled "发布活动". Its only behavior is a back button that finishes the activity and
 * returns to the previous screen.
 */
package com.selsalor.mr.hug.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.base.BaseActivity;

public class MineToPublishActivity extends BaseActivity {
	private TextView tv_mine_title;
	private ImageButton ivBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the title bar to be removed before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mine_to_publish_activity);
		initView();
		setListener();
	}
	
	private void initView() {
		tv_mine_title = (TextView) super.findViewById(R.id.tv_main_title);
		tv_mine_title.setText("发布活动");
		ivBack = (ImageButton) super.findViewById(R.id.btn_back);
	}
	
	private void setListener() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MineToPublishActivity.this.finish();
			}
		});
	}
}
