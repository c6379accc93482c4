/*
 * Shows two tabs, private messages and notices, in one frame. Tapping a tab header calls showTab,
 * which swaps which underline is visible and replaces the frame's fragment. The message tab is
 * shown first.
 */
package com.selsalor.mr.hug.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.fragment.MessageFragment;
import com.selsalor.mr.hug.fragment.NoticeFragment;

/**
 * 消息：私信 / 通知 两个标签
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {
	private View iv_message_line, iv_notice_line;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hug_mmessage);
		iv_message_line = findViewById(R.id.iv_message_line);
		iv_notice_line = findViewById(R.id.iv_notice_line);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.tv_personal_message).setOnClickListener(this);
		findViewById(R.id.tv_personal_notice).setOnClickListener(this);
		showTab(true);
	}

	private void showTab(boolean message) {
		iv_message_line.setVisibility(message ? View.VISIBLE : View.INVISIBLE);
		iv_notice_line.setVisibility(message ? View.INVISIBLE : View.VISIBLE);
		// A new fragment is built on every tap, even when the same tab is tapped again, so its
		// state starts over.
		Fragment fragment = message ? new MessageFragment() : new NoticeFragment();
		// replace drops whatever fragment the frame held before.
		getSupportFragmentManager().beginTransaction().replace(R.id.message_framelayout, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.tv_personal_message:
			showTab(true);
			break;
		case R.id.tv_personal_notice:
			showTab(false);
			break;
		}
	}
}
