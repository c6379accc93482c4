/*
 * Shows a static publish page with a set title, hides the header's hug_canle_data label and makes
 * the back button close the activity; it has no other logic.
 */
package com.selsalor.mr.hug.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.base.BaseActivity;

public class ToWebPublishActivity extends BaseActivity {
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hug_publish_activity);
		title = (TextView) findViewById(R.id.tv_mine_title);
		title.setText(R.string.str_tv_publishact_title);
		((TextView) findViewById(R.id.hug_canle_data)).setVisibility(View.GONE);
		ImageButton iv_back = (ImageButton) findViewById(R.id.back_btn);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
