/*
 * Settings screen whose rows each start an action on click: a version check, the language, about,
 * feedback and password screens, clearing caches, and a confirmed logout. onCreate inflates the
 * layout, binds the views, attaches the listeners, and finally reads the SDK control and user-info
 * objects from the Application, which only the logout path uses. Logout clears static session
 * fields on MyApplication, writes a bean of emptied fields through SharedPreferencesCom, shuts the
 * SDK down through exitSdk, then closes this screen and opens MainActivity.
 */
package com.selsalor.mr.hug.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selsalor.mr.hug.MainActivity;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.bean.SharedPreferencesBean;
import com.selsalor.mr.hug.common.SharedPreferencesCom;
import com.selsalor.mr.hug.control.QavsdkControl;
import com.selsalor.mr.hug.control.UserInfo;
import com.selsalor.mr.hug.update.util.VersionUpdate;
import com.selsalor.mr.hug.util.DataCleanManager;
import com.selsalor.mr.hug.util.MyApplication;

/**
 * 设置
 */


public class SetSystemHugActivity extends Activity {

	private ImageButton ivBack;
    private TextView tv_title;
	private LinearLayout ll_sys_update,ll_sys_language,ll_sys_about, ll_sys_clear_cache,
			ll_sys_exit,ll_sys_user_feedback,ll_sys_password,ll_sys_user_praise;
	
	//IM sdk登出
	private MyApplication mQavsdkApplication;
	/**
	 * This and mSelfUserInfo are fetched from MyApplication at the end of onCreate and used only
	 * by exitSdk; a click cannot run before onCreate returns, so both are assigned by then.
	 */
	private QavsdkControl mQavsdkControl = null;
	private UserInfo mSelfUserInfo;
	
	View view;
	
	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		view = View.inflate(context, R.layout.hug_msetsystem, null);
		setContentView(view);
		
		// initView must follow setContentView, and setListener must follow initView, because the
		// listeners are attached to the views it looks up; in the other order those fields are
		// still null.
		initView();
		initData();

		setListener();
		
		mQavsdkApplication = (MyApplication) getApplication();
		mQavsdkControl = mQavsdkApplication.getQavsdkControl();
		mSelfUserInfo = mQavsdkApplication.getMyselfUserInfo();
	}

	private void initView() {
		tv_title = (TextView) super.findViewById(R.id.tv_mine_title);
		tv_title.setText("设置");
		ivBack = (ImageButton) findViewById(R.id.back_btn);
		
		ll_sys_update = (LinearLayout) findViewById(R.id.ll_sys_update);
		ll_sys_language = (LinearLayout) findViewById(R.id.ll_sys_language);
		ll_sys_about = (LinearLayout) findViewById(R.id.ll_sys_about);
		ll_sys_clear_cache = (LinearLayout) findViewById(R.id.ll_sys_clear_cache);
		ll_sys_user_feedback = (LinearLayout) findViewById(R.id.ll_sys_user_feedback);
		ll_sys_password = (LinearLayout) findViewById(R.id.ll_sys_password);
		ll_sys_exit = (LinearLayout) findViewById(R.id.ll_sys_exit);
	}

	private void initData() {

	}

	private void setListener() {
		setListener_ivBack();
		setListener_language();
		setListener_about();
		setListener_clear_cache();
		setListener_feedback();
		setListener_password();
		setListener_exit();
		setListener_update();
	}
	
	//检测更新
	private void setListener_update(){
		ll_sys_update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new VersionUpdate is created on each click, and getVersion receives this
				// activity as its context.
				VersionUpdate version=new VersionUpdate();
				version.getVersion(context);
			}
		});
	}
	
	private void setListener_ivBack() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	private void setListener_language() {
		ll_sys_language.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,SetSystemItemActivity.class));
			}
		});
	}
	
	
	private void setListener_about() {
		ll_sys_about.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,SetSystemAboutUsActivity.class));
			}
		});
	}
	
	
	
	private void setListener_clear_cache() {
		ll_sys_clear_cache.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Caches are cleared first, then the named database; the toast appears only after
				// both calls return, and an exception from either skips it.
				DataCleanManager.clearAllCache(context);
				DataCleanManager.cleanDatabaseByName(context, "UserOnClick3.db");

				Toast.makeText(context, "清除缓存", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void setListener_feedback() {
		ll_sys_user_feedback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,SetSystemFeedbackActivity.class));
			}
		});
	}
	
	private void setListener_password() {
		ll_sys_password.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				Toast.makeText(context, "修改密码", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(context,SetSystemPasswordActivity.class));
			}
		});
	}
	
	private void setListener_exit() {
		ll_sys_exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
	

	/**
	 * Builds a two-button confirmation dialog; nothing changes unless the positive button is
	 * pressed, and the negative one only dismisses it.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认退出吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// Session state is cleared in memory first; then the stored copy is overwritten
				// with a bean whose seven fields are all set to empty strings.
				MyApplication.cookies = null;
				MyApplication.uInfoBean = null;
				SharedPreferencesCom spCom = new SharedPreferencesCom();
				SharedPreferencesBean spBean = new SharedPreferencesBean();
				spBean.setUser_name("");
				spBean.setMobile("");
				spBean.setMobile_zone("");
				spBean.setMobile_zone_desc("");
				spBean.setPhpsessid("");
				spBean.setUid("");
				spBean.setIs_hug("");
				spCom.setSharedPreferencesCom(context, spBean);
				
				// exitSdk runs before finish and before MainActivity starts, so the SDK logout
				// happens while this activity still exists.
				exitSdk();
				finish();
				Intent intent = new Intent(SetSystemHugActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	

	/**
	 * Logs the user out, stops the SDK context, then sets the in-stop flag to false, in that
	 * order; a null from either Application getter in onCreate would make this throw
	 * NullPointerException.
	 */
	private void exitSdk() {
		mSelfUserInfo.logout(context);
		mQavsdkControl.stopContext();
		mQavsdkControl.setIsInStopContext(false);
	}
}
