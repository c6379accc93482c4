/*
 * Application subclass that sets up shared services once per process in onCreate: the image
 * loader, chat client, WeChat API, Weibo auth info, AV control and the user profile loaded from
 * preferences. Other code reads the public static fields and getContext, which stays null until
 * onCreate runs.
 */
package com.selsalor.mr.hug.util;

import android.app.Application;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selsalor.mr.hug.bean.StarLiveBean;
import com.selsalor.mr.hug.bean.UserInfoBean;
import com.selsalor.mr.hug.control.QavsdkControl;
import com.selsalor.mr.hug.control.UserInfo;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class MyApplication extends Application {
	public static UserInfoBean uInfoBean;// 登录用户信息
	public static String cookies = "";
	public static String is_hug = "";
	public static int home_selected = 0;// 首页选中的tab
	public static boolean isAppVersion = true;// 启动时检测一次更新
	public static StarLiveBean starLiveBean = new StarLiveBean();// 发布直播的参数
	public static String activite_type_name = "";
	public static EMClient emClient;
	public static IWXAPI api;
	public static AuthInfo mAuthInfo;

	private static Context context;
	private QavsdkControl mQavsdkControl;
	private UserInfo mSelfUserInfo;

	@Override
	public void onCreate() {
		super.onCreate();
		// The application context is kept, since it lives for the whole process.
		context = getApplicationContext();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		emClient = EMClient.getInstance();
		api = WXAPIFactory.createWXAPI(context, null, true);
		mAuthInfo = new AuthInfo(context, "", "", "");
		mQavsdkControl = new QavsdkControl(context);
		// UserInfo reads "local_data" here, so the profile is available from app start.
		mSelfUserInfo = new UserInfo(context);
	}

	public static Context getContext() {
		return context;
	}

	public QavsdkControl getQavsdkControl() {
		return mQavsdkControl;
	}

	public UserInfo getMyselfUserInfo() {
		return mSelfUserInfo;
	}
}
