/*
 * Shows the user agreement page in a JavaScript-enabled WebView and keeps the view on that page,
 * with the back button closing the screen.
 */
package com.selsalor.mr.hug.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.base.BaseActivity;

/**
 * 用户协议Activity类
 */
public class ProtocolActivity extends BaseActivity {

	private WebView wv_user_protocol;

	private ImageView back_btn;

	private TextView tv_mine_title;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_protocol);
		initView();
		initListener();

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		wv_user_protocol = (WebView)findViewById(R.id.wv_user_protocol);
		wv_user_protocol.getSettings().setJavaScriptEnabled(true);
		// The same fixed URL is loaded here and again from the client below.
		wv_user_protocol.loadUrl("http://www.backend.example/about/frame?key=用户协议");
		// 设置WebViewClient
		wv_user_protocol.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl("http://www.backend.example/about/frame?key=用户协议");
				return true;
			}
		});
		tv_mine_title = (TextView)super.findViewById(R.id.tv_mine_title);
		tv_mine_title.setText("Mr.Hug");
		back_btn = (ImageView)super.findViewById(R.id.back_btn);
		
	}
	
	/**
	 * 初始化按钮的监听对象
	 */
	private void initListener() {
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
