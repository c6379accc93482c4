/*
 * Signs the user in, either by phone number and password or through Weibo authorization, then
 * loads the profile, logs into the chat service, saves the session to shared preferences and
 * returns RESULT_OK to the caller. Every server reply comes back through result(), and the flag
 * passed with each request picks the branch: 3 for the country-code list, 1 for phone login, 4 for
 * Weibo login and 8 for the profile. Both login branches request the profile when they succeed.
 * Only the profile branch closes the activity. The static requestNetwork is set in onCreate, which
 * must run before any request method.
 */
package com.selsalor.mr.hug.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.AreaCodeBean;
import com.selsalor.mr.hug.bean.SharedPreferencesBean;
import com.selsalor.mr.hug.bean.UserInfoBean;
import com.selsalor.mr.hug.common.SharedPreferencesCom;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity implements RequestNetwork.MyResult{
	private ImageView back_btn;
	private Button btn_district, btn_login;
	private TextView btn_register_user, tv_forget_pwd, tv_reg_deal;
	private EditText et_phone, et_pwd;
	private CheckBox cb_reg_check;

	/**
	 * This is static so the static getUserInfoAndResult can reach it. Each onCreate replaces it
	 * with a client bound to the newest instance.
	 */
	private static RequestNetwork requestNetwork;
	public static String TAG = "LoginActivity";

	/**
	 * The zone defaults to "86" until the user picks a row in the country popup. It is sent with
	 * every phone login.
	 */
	private String phone = "", pwd = "", mobile_zone="86";
	private ImageView iv_sina, iv_weixin;
	/**
	 * This is set by AuthListener.onComplete, whether or not the session it holds is valid.
	 */
	public static Oauth2AccessToken accessToken;

	private View customView;
	private PopupWindow popupwindow;
	private AreaCodeAdapter adapter;
	private ListView mListView;
	private Context mContext;
	private static AreaCodeBean areaCode;
	private SharedPreferencesCom spCom = new SharedPreferencesCom();
	private SharedPreferencesBean spBean = new SharedPreferencesBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires this call to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		// 获取数据请求类
		requestNetwork = new RequestNetwork(this);
		// Registers this activity as the receiver of every reply. result() then splits the replies
		// by their flag.
		requestNetwork.setResult(this);
		mContext = this; 
		initView();
		initListener();
		// Country codes are fetched once per creation. The popup list stays empty until the flag-3
		// reply fills it.
		getAreaCode();
	}

	private void initView() {
		// The popup content is inflated once, with no parent. Every PopupWindow built in
		// initmPopupWindowView reuses it, so the ListView and its adapter persist between
		// openings.
		customView = getLayoutInflater().inflate(R.layout.popview_item, null, false);
		mListView = (ListView) customView.findViewById(R.id.listView_id);
		btn_district = ((Button) findViewById(R.id.btn_district));
		btn_login = ((Button) findViewById(R.id.btn_login));
		back_btn = ((ImageView) super.findViewById(R.id.login_back_btn));
		iv_sina = ((ImageView) findViewById(R.id.iv_sina));
		iv_weixin = ((ImageView) findViewById(R.id.iv_weixin));
		btn_register_user = ((TextView) findViewById(R.id.tv_register_user));
		tv_forget_pwd = ((TextView) findViewById(R.id.tv_forget_pwd));
		tv_reg_deal = ((TextView) findViewById(R.id.tv_reg_deal));
		et_phone = ((EditText) findViewById(R.id.et_phone));
		et_pwd = ((EditText) findViewById(R.id.et_pwd));
		cb_reg_check = ((CheckBox) findViewById(R.id.cb_reg_check));
	}

	private void initListener() {
		btn_district.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Tapping the button while the popup is open closes it. Otherwise a new window is
				// built and shown 5 px below the button.
				if(popupwindow != null && popupwindow.isShowing()){
					popupwindow.dismiss();      
				}else{
					initmPopupWindowView();
					popupwindow.showAsDropDown(v, 0, 5);
				}
			}
		});
		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LoginActivity.this.finish();
			}
		});
		btn_register_user.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegisterUserActivity.class));
			}
		});
		tv_forget_pwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
			}
		});
		iv_sina.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				wbLogin(v);
			}
		});
		iv_weixin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				wxLogin(v);
			}
		});
		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The login request is sent only when the agreement box is ticked. Otherwise a
				// toast asks the user to accept it.
				if(cb_reg_check.isChecked()) {
					login(v);
				}else {
					Toast.makeText(LoginActivity.this, "请同意《用户协议》", Toast.LENGTH_SHORT).show();
				}
			} 
		});
		tv_reg_deal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showProtocol();
			}
		});
		
	}
	
	// 获取地区编码
	private void getAreaCode() {
		// Flag 3 routes this reply to the country-code branch of result().
		requestNetwork.get("http://www.app-server.example//system-setting/ajax-countrycode", 3);
	}

	@Override
	public void result(String RESULT, int FLAG) {
		Gson gson = GsonUtils.getGson();
		// The flags match the requests that send them: 1 from login, 3 from getAreaCode, 4 from
		// AuthListener and 8 from getUserInfoAndResult. Any other flag is ignored.
		switch (FLAG) {
		case 1:
			// 手机号登陆
			try {
				LogUtil.logI("后台登录-------------" + RESULT);
				// Success is found by searching the raw body for the text "code":0 rather than by
				// parsing it. For example, a body starting {"code":0, passes and {"code":1, fails.
				if(RESULT.indexOf("\"code\":0") > -1){ // 登陆成功
					Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
					// A successful login does not close the screen. The activity finishes only
					// after the profile reply arrives.
					getUserInfoAndResult();
				}else {
					Toast.makeText(LoginActivity.this, "用户名和密码错误", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(LoginActivity.this, "手机登录失败", Toast.LENGTH_SHORT).show();
			}
		break;
		case 3:
			// 获取地区编码
			try {
				// A parse failure or a missing body lands in the catch and shows a toast. If the
				// data list is null, the adapter simply reports zero rows.
				areaCode = gson.fromJson(RESULT, AreaCodeBean.class);			
				adapter = new AreaCodeAdapter(LoginActivity.this, areaCode.getData());
				mListView.setAdapter(adapter);
			} catch (Exception e) {
				Toast.makeText(LoginActivity.this, "获取地区编码失败", Toast.LENGTH_SHORT).show();
			}
		break;
		case 4:
			// 第三方登陆
			try {
				LogUtil.logI("后台登录-------------" + RESULT);
				if(RESULT.indexOf("\"code\":0") > -1){ // 登陆成功
					Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
					getUserInfoAndResult();
				}else {
					Toast.makeText(LoginActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(LoginActivity.this, "授权登录失败", Toast.LENGTH_SHORT).show();
			}
		break;
		case 8:
			// 获取用户个人信息：
			try {
				LogUtil.logI("获取用户信息------------" + RESULT);
				if(RESULT.indexOf("\"code\":0") > -1){ 
					// The profile goes into the MyApplication globals first, because loginHX reads
					// the uid from MyApplication.uInfoBean.
					MyApplication.uInfoBean = gson.fromJson(RESULT, UserInfoBean.class);
					MyApplication.is_hug = Integer.toString(MyApplication.uInfoBean.getData().getIs_hug());
					loginHX(); // 登录聊天服务器
					// The launching intent is reused as the result, so the caller gets back its
					// own extras. The "soucer" extra is only read and logged here.
					Intent intent = getIntent();
					intent.getStringExtra("soucer");
					LogUtil.logI(intent.getStringExtra("soucer"));
					spBean.setMobile(MyApplication.uInfoBean.getData().getMobile());
					spBean.setMobile_zone(MyApplication.uInfoBean.getData().getMobile_zone());
					spBean.setMobile_zone_desc(MyApplication.uInfoBean.getData().getMobile_zone_desc());
					spBean.setUid(MyApplication.uInfoBean.getData().getUid());
					// The session cookie held in MyApplication.cookies is saved together with the
					// profile fields in a single setSharedPreferencesCom call.
					spBean.setPhpsessid(MyApplication.cookies);
					spBean.setIs_hug(Integer.toString(MyApplication.uInfoBean.getData().getIs_hug()));
					spCom.setSharedPreferencesCom(this, spBean);
					// RESULT_OK is set only on this path. Leaving through the back button returns
					// Android's default cancelled result.
					setResult(RESULT_OK, intent);  
					finish();
				}else {
					Toast.makeText(LoginActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(LoginActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
			}
		break;
		}
	}
	
	private void showProtocol() {
		startActivity(new Intent(LoginActivity.this, ProtocolActivity.class));
	}

	// 一般登陆
	public void login(View view) {
		Map<String, String> paraMap = new HashMap<String, String>();
		phone = et_phone.getText().toString();
		pwd = et_pwd.getText().toString();
		paraMap.put("password", pwd);
		paraMap.put("mobile_zone", mobile_zone);
		paraMap.put("mobile", phone);
		// The fields are read at click time, so empty inputs are sent as empty strings. The reply
		// arrives with flag 1.
		requestNetwork.postLogin("https://www.app-server.example//passport/ajax-login", paraMap, 1);
	}

	// 微信登陆
	public void wxLogin(View view) {
		// Builds a WeChat authorization request with scope snsapi_userinfo and an empty state, and
		// sends it through MyApplication.api.
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "";
		MyApplication.api.sendReq(req);
	}

	// 新浪登陆
	private SsoHandler mSsoHandler; // 新浪微博授权
	public void wbLogin(View view) {
		mSsoHandler = new SsoHandler(LoginActivity.this, MyApplication.mAuthInfo);
		mSsoHandler.authorize(new AuthListener());
	}

	@SuppressLint("NewApi") 
	class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle bundle) {
			// The token is parsed from Weibo's result bundle. A valid session sends its uid and
			// token to the server as openid and access_token, with platform_id=2 and reply flag 4.
			accessToken = Oauth2AccessToken.parseAccessToken(bundle);
			if (accessToken.isSessionValid()) {
				String loginCheckUrl = "https://www.app-server.example//sns-login/login?from=app&platform_id=2&openid="
						+ accessToken.getUid() + "&access_token=" + accessToken.getToken();
				requestNetwork.getLogin(loginCheckUrl, 4);
			} else {
				// 授权无效时提示返回的 code
				String errString = bundle.getString("code", "");
				Toast.makeText(LoginActivity.this, errString, Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * A cancelled authorization is ignored, and the user stays on this screen with no message.
		 */
		@Override
		public void onCancel() {

		}

		/**
		 * Weibo errors are likewise ignored without any message.
		 */
		@Override
		public void onWeiboException(WeiboException e) {
		}
	}

	// 注册用户
	public void registerUser(View view) {
		startActivity(new Intent(this, RegisterUserActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	// 自动登陆聊天服务器
	public static void loginHX() {
		// Logs into the chat server using the profile uid and a fixed password. The outcome is
		// only logged, so a chat failure does not stop the app login.
		MyApplication.emClient.login(MyApplication.uInfoBean.getData().getUid(), "<CHAT_PASSWORD>", new EMCallBack() {

			@Override
			public void onSuccess() {

				// After a successful chat login, all stored conversations are loaded into memory.
				MyApplication.emClient.chatManager().loadAllConversations();
				
				
			
				LogUtil.logI("登陆聊天服务器成功！");
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {

				LogUtil.logI("登陆聊天服务器失败！code：" + code + "；mes：" + message);
			}
		});
	}

	// 获取用户信息
	public static void getUserInfoAndResult() {
		// The profile reply arrives with flag 8 and is handled by the profile branch of result().
		requestNetwork.get("https://www.app-server.example//api/profile/index", 8);
	}

	/**
	 * 初始化mPopupWindowView
	 */
	public void initmPopupWindowView() {
		// Each call creates a new 360×480 px window around the shared customView.
		popupwindow = new PopupWindow(customView, 360, 480);
		// A touch that reaches the popup content dismisses the window and clears the field, so the
		// next button tap builds a new one. Returning false leaves the event unconsumed.
		customView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				return false;
			}
		});
	}
	
	/**
	 * Shows one button per country. Tapping a button stores its code in mobile_zone, closes the
	 * popup and copies the label onto btn_district.
	 */
	class AreaCodeAdapter extends BaseAdapter {
		TextView tvTextView = null;

		private Context context;
		private List<AreaCodeBean.DataBean> list;

		public AreaCodeAdapter(Context context, List<AreaCodeBean.DataBean> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list yields zero rows, and getItem returns null.
			return (list == null) ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return (list == null) ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.gridview_item, parent, false);
			Button bt = (Button) view.findViewById(R.id.bt);
			// The label is the country name, three spaces, "+" and the code. The same format is
			// written to btn_district on selection.
			bt.setText(list.get(position).getCountry()+"   +"+list.get(position).getCode());
			bt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mobile_zone = list.get(position).getCode();
					popupwindow.dismiss();
					btn_district.setText(list.get(position).getCountry()+"   +"+mobile_zone);
				}
			});
			return view;
		}
	}
}
