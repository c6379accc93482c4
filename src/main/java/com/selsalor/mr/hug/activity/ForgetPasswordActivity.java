/*
 * Resets a forgotten password using an SMS code sent to a phone number. On creation the activity
 * requests a list of country dialing codes (request 3) and puts it in a popup list. Choosing an
 * entry writes "Country   +code" onto the district button. Sending a code (request 5) and
 * submitting a reset (request 7) both read the zone from that button's text after the "+". Every
 * reply arrives in result, keyed by request code. A sent code starts a 120-second countdown on the
 * send button, and a successful reset opens LoginActivity; a code-1 reply shows the first server
 * message found in the parsed bean.
 */
package com.selsalor.mr.hug.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.bean.AreaCodeBean;
import com.selsalor.mr.hug.bean.AreaCodeBean.DataBean;
import com.selsalor.mr.hug.bean.ForgetPasswordBean;
import com.selsalor.mr.hug.bean.VerifyCodeBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.RequestNetwork;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForgetPasswordActivity extends Activity implements RequestNetwork.MyResult {
	private Button btn_send_phoneCode;
	private ImageView btn_back;
	private Button btn_register;
	private EditText et_tel_phone;	
	private EditText et_new_pwd;			
	private String mobile = "";
	private String password = "";
	private String smsCode = "";
	private EditText bt_auth_code;
	private String promptStr = "";
	private Map<String, String> paraMap = new HashMap<String, String>();
	private MyCount myCount;
	private RequestNetwork requestNetwork;
	private VerifyCodeBean verifyCodeBean;
	private ForgetPasswordBean forgetPasswordBean;
	/**
	 * Zone is sent without the "+"; it stays 86 until a list entry is picked or the button text is
	 * parsed.
	 */
	private String mobile_zone = "86";// 区号-默认+86
	private Button btn_district;
	private PopupWindow popupwindow;// 自定义气泡
	private View customView;
	private ListView mListView;
	private Context mContext;
	private AreaCodeAdapter adapter;
	/**
	 * Static, so the last parsed area-code reply is shared by every instance of this activity.
	 */
	private static AreaCodeBean areaCodeBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper is bound to this activity as its result listener before getAreaCode issues
		// request 3 at the end of onCreate.
		requestNetwork = new RequestNetwork(this);
		requestNetwork.setResult(this);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forget_password);
		initView();
		initListener();
		getAreaCode();
	}
	private void initView() {
		btn_send_phoneCode =  (Button) findViewById(R.id.btn_send_phoneCode);
		btn_back = (ImageView) findViewById(R.id.fp_btn_back);
		btn_register =  (Button) findViewById(R.id.btn_register);
		btn_district =  (Button) findViewById(R.id.btn_district);
		et_tel_phone = (EditText) findViewById(R.id.et_tel_phone);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);	
		bt_auth_code = (EditText) findViewById(R.id.bt_auth_code);	
		// The popup content is inflated once and kept. Each opening wraps it in a new PopupWindow,
		// so the adapter set on mListView in result carries over.
		customView = getLayoutInflater().inflate(R.layout.popview_item, null, false);
		mListView = (ListView) customView.findViewById(R.id.listView_id);
		mContext = this;
	}
	private void initListener() {
		/**获取验证码*/
		btn_send_phoneCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendVerifyCode();
			}
		});
		
		btn_register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				submitPassword();
			}
		});
		/**选择区号*/
		btn_district.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts as a toggle: a tap while the popup shows closes it. Otherwise a new window
				// is built and dropped 5 pixels below the button.
				if(popupwindow!=null && popupwindow.isShowing()){
					popupwindow.dismiss();
				}else{
					initmPopupWindowView();
		            popupwindow.showAsDropDown(v, 0, 5);
				}
			}	
		});
		/**返回*/
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ForgetPasswordActivity.this.finish();
			}
		});	
	}
	//获取地区
	private void getAreaCode() {
		String url = "https://www.service-host.example//system-setting/ajax-countrycode";
		requestNetwork.get(url, 3);
	}
	//发送请求获取验证码
	private void sendVerifyCode() {
		// Text such as "China   +86" becomes "86" by keeping everything after the first '+'. With
		// no '+', indexOf gives -1 and the whole text is kept.
		if(btn_district.getText().toString()!=null && !btn_district.getText().toString().equals("")){
			mobile_zone = btn_district.getText().toString();
			mobile_zone = mobile_zone.substring(mobile_zone.indexOf("+") + 1);
		}	
		mobile = et_tel_phone.getText().toString();
		String url = "https://www.service-host.example//passport/ajax-send-sms-code?mobile_zone=@mzone@&mobile=@mobile@";
		// The zone goes into the URL as is, while the mobile number is URI-encoded.
		url = url.replaceAll("@mzone@", mobile_zone);
		url = url.replace("@mobile@", Uri.encode(mobile));
		LogUtil.logI("获取验证码" + url);
		requestNetwork.get(url, 5);
	}

	private void submitPassword() {
		// The default is restored on each submit because result may have overwritten mobile_zone
		// with a server message or "".
		mobile_zone = "86";
		mobile = et_tel_phone.getText().toString();
		password = et_new_pwd.getText().toString();
		if(btn_district.getText().toString()!=null && !btn_district.getText().toString().equals("")){
			mobile_zone = btn_district.getText().toString();
			mobile_zone = mobile_zone.substring(mobile_zone.indexOf("+") + 1);
		}	
		smsCode = bt_auth_code.getText().toString();
		String url = "https://www.service-host.example//passport/ajax-reset-password";
		// The same map field is reused, so each submit overwrites these four keys.
		paraMap.put("mobile_zone", mobile_zone);
		paraMap.put("mobile", mobile);
		paraMap.put("password", password);
		paraMap.put("smsCode", smsCode);
		requestNetwork.post(url, paraMap, 7);
	}
	
  /*****************************************************************************
   *
   *自定义时间类
   * ***********************************************************************************/
	class MyCount extends CountDownTimer{

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Clearing the reference after the run, then restoring text, size, state and
			// background, lets the user request a new code.
			myCount = null;
			btn_send_phoneCode.setText("请重新获取");
			btn_send_phoneCode.setTextSize(14);
			btn_send_phoneCode.setEnabled(true);
			btn_send_phoneCode.setBackgroundResource(R.drawable.btn_back_hug2x);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_send_phoneCode.setEnabled(false);
			btn_send_phoneCode.setBackgroundColor(0xFFBBC1C8);
			// Integer division floors the seconds, e.g. 119999 ms left shows "119秒".
			btn_send_phoneCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	
	@Override
	public void result(String result, int requestCode) {//result 返回的结果
		Gson gson = GsonUtils.getGson();
		// Request codes: 3 is the area list, 5 is SMS sending, 7 is password reset.
		switch (requestCode) {
		case 3://getAreaCode()
			try{
				// A parse failure, or a null bean from a null or empty reply, throws here and is
				// reported by the catch below. A null data list gives an empty adapter.
				areaCodeBean = gson.fromJson(result, AreaCodeBean.class);
				adapter = new AreaCodeAdapter(this,areaCodeBean.getData());
				mListView.setAdapter(adapter);
			} catch (Exception e) {// 获取地区编码失败
				Toast.makeText(this, "获取地区编码失败", Toast.LENGTH_LONG).show();		
			}
			break;
		case 5://sendVerifyCode()
			try {
					LogUtil.logI("注册验证码------------"+result);
					// Status is found by substring search on the raw JSON, so "code" and its value
					// must appear with no space between them.
					if(result.indexOf("\"code\":0") > -1){//验证码发送成功
						// 120000 ms counted in 1000 ms steps locks the send button for 120
						// seconds.
						myCount = new MyCount(120000,1000);
						myCount.start();
						Toast.makeText(this, "验证码发送成功", Toast.LENGTH_LONG).show();
					}else if(result.indexOf("\"code\":1") > -1){
						verifyCodeBean = gson.fromJson(result, VerifyCodeBean.class);
						try{
							// Each field's message list may be missing or empty; either case
							// throws and is caught as "".
							mobile = verifyCodeBean.getData().getMobile().get(0);
						}catch(Exception e){
							mobile = "";
						}
						try{
							mobile_zone = verifyCodeBean.getData().getMobile_zone().get(0);//区号
						}catch(Exception e){
							mobile_zone = "";
						}		
						// The mobile message wins, then the zone message; if both are empty a
						// generic failure text is shown.
						if(mobile.equals("")) {
							if(mobile_zone.equals("")) {
								promptStr = "验证码发送失败";
							}else {
								promptStr = mobile_zone;
							}
						}else {
							promptStr = mobile;
						}
						Toast.makeText(this, promptStr, Toast.LENGTH_LONG).show();
					}else{//验证码发送异常
						Toast.makeText(this, "验证码发送异常", Toast.LENGTH_LONG).show();
					}
				 }catch(Exception e) {// 验证码发送异常
					 Toast.makeText(this, "验证码发送异常", Toast.LENGTH_LONG).show();
				 }
		break;
		case 7://找回密码--返回参数
			try {
				LogUtil.logI("返回参数" + result);
				if(result.indexOf("\"code\":0") > -1){//密码重置成功
					Toast.makeText(this, "密码重置成功", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(this, LoginActivity.class);
					// LoginActivity receives "selected" = "2". This activity is not finished, so
					// it stays on the back stack.
					intent.putExtra("selected", "2");
					startActivity(intent);
				}else if(result.indexOf("\"code\":1") > -1){
					forgetPasswordBean = gson.fromJson(result, ForgetPasswordBean.class);
					try{
						// As in the SMS branch, absent or empty message lists fall back to "".
						mobile = forgetPasswordBean.getData().getMobile().get(0);
					}catch(Exception e){
						mobile = "";
					}
					try{
						mobile_zone = forgetPasswordBean.getData().getMobile_zone().get(0);//区号
					}catch(Exception e){
						mobile_zone = "";
					}
					try{
						password = forgetPasswordBean.getData().getPassword().get(0);
					}catch(Exception e){
						password = "";
					}
					try{
						smsCode = forgetPasswordBean.getData().getSmsCode().get(0);
					}catch(Exception e){
						smsCode = "";
					}
					
					// Precedence is mobile, then zone, then password, then SMS code, then a
					// generic failure text.
					if(mobile.equals("")) {
						if(mobile_zone.equals("")) {
							if(password.equals("")) {
								if(smsCode.equals("")) {
									promptStr = "密码重置失败";
								}else {
									promptStr = smsCode;
								}
							}else {
								promptStr = password;
							}
						}else {
							promptStr = mobile_zone;
						}
					}else {
						promptStr = mobile;
					}
					Toast.makeText(this, promptStr, Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(this, "密码重置失败", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {// 密码修改异常
				Toast.makeText(this, "密码重置失败", Toast.LENGTH_LONG).show();
			}
			break;
		}
		
	}
	

	//适配器
	class AreaCodeAdapter extends BaseAdapter{
		private Context context;
		private List<DataBean> list;
		TextView tvTextView = null;
		public AreaCodeAdapter(Context context,List<DataBean> list){
			this.context = context;
			this.list = list;
		}
		@Override
		public int getCount() {
			// A null list from a reply without data counts as empty.
			return list == null ? 0 : list.size();
		}
		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call; convertView is never reused.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item,parent, false);
			Button bt = (Button)convertView.findViewById(R.id.bt);
			bt.setText(list.get(position).getCountry()+"   +"+ list.get(position).getCode());
			bt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores the chosen code, closes the popup and writes "Country   +code" onto
					// the district button. The send and submit paths parse that text back into the
					// zone.
					mobile_zone = list.get(position).getCode();
					popupwindow.dismiss();
					btn_district.setText(list.get(position).getCountry()+"   +"+mobile_zone);
				}
			});
			return convertView;
		}
	}

public void initmPopupWindowView(){
	// Size is 360 by 480 pixels, and it is built anew on each opening.
	popupwindow=new PopupWindow(customView, 360, 480);//宽高
	customView.setOnTouchListener(new OnTouchListener() {
    	@Override
    	public boolean onTouch(View v, MotionEvent event) {
    		// A touch on the content closes the popup and drops the reference, so the next
    		// district tap builds a new one. Returning false leaves the event unconsumed.
    		if(popupwindow!=null && popupwindow.isShowing()){
    			popupwindow.dismiss();
    			popupwindow=null;
    		}
    		return false;
    	}
    });	
}
//销毁的时候
@Override
protected void onDestroy() {
	super.onDestroy();
	this.finish();
}


    
}
