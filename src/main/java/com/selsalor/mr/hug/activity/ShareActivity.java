/*
 * Share screen: init sets up ShareUtils with an empty ShareBean, and tapping the share button
 * opens the share panel through the static ShareUtils.mController.
 */
package com.selsalor.mr.hug.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.bean.ShareBean;
import com.selsalor.mr.hug.util.ShareUtils;

public class ShareActivity extends Activity implements View.OnClickListener {
	ShareUtils m_ShareUtils = new ShareUtils();

	private Button button;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.umeng_activity_main);
		context = this;
		init();
	}

	private void init() {
		button = (Button) findViewById(R.id.btn_share);
		button.setOnClickListener(this);
		// onInit has to run before the button can be tapped, because onClick works through
		// ShareUtils.mController.
		m_ShareUtils.onInit(this.getApplicationContext(), context, new ShareBean());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_share:
			// 屏蔽一些平台
			ShareUtils.mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
			ShareUtils.mController.openShare(ShareActivity.this, false);
			break;
		default:
			break;
		}
	}

}
