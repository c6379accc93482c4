/*
 * Runs phone-number sign-up: it loads a country-code list into a drop-down, requests an SMS
 * verification code and posts the sign-up form. All three requests go through one RequestNetwork,
 * whose replies come back to result(), which tells them apart by the request flag (3 for area
 * codes, 5 for the SMS code, 6 for sign-up). The dial code travels through the text of
 * btn_district: picking a country writes "Country   +code" there, and both senders parse the
 * digits back out after the "+". The fields mobile, mobile_zone, password and smsCode are also
 * reused to hold server error messages, so each sender refills them from the inputs before
 * building a request.
 */
package com.selsalor.mr.hug.activity;

import android.annotation.SuppressLint;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selsalor.mr.hug.MainActivity;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.bean.AreaCodeBean;
import com.selsalor.mr.hug.bean.AreaCodeBean.DataBean;
import com.selsalor.mr.hug.bean.RegisterUserBean;
import com.selsalor.mr.hug.bean.VerifyCodeBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.RequestNetwork.MyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterUserActivity extends Activity implements MyResult {
	private Context mContext;

	private ListView mListView;
	private AreaCodeAdapter adapter;
	/**
	 * Static, so the last parsed list is shared by every instance of this activity.
	 */
	private static AreaCodeBean ac;
	/**
	 * Non-null only while the resend countdown runs, because onFinish sets it back to null.
	 */
	private MyCount mc;

	private EditText et_phone;
	private EditText et_username;
	private EditText et_set_pwd;
	private EditText bt_auth_code;
	private Button btn_register;
	private View customView;
	private ImageView register_back_btn;
	// 获取验证码
	private Button send_phoneCode;

	private RegisterUserBean rub;
	private VerifyCodeBean vcb;
	private String mobile = "";
	private String password = "";
	private String smsCode = "";
	private String username = "";
	private String promptStr = "";
	private TextView tv_reg_deal;// 注册协议
	private CheckBox cb_reg_check;// 用户协议
	/**
	 * Reused for each sign-up, with the same five keys overwritten on every call.
	 */
	private Map<String, String> paraMap = new HashMap<String, String>();
	private PopupWindow popupwindow;
	private RequestNetwork requestNetwork;
	/**
	 * Default dial code, used when btn_district has no text.
	 */
	private String mobile_zone = "86";
	private Button btn_district;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_user);
		// The callback is registered before getAreaCode issues its request, so the reply reaches
		// result().
		requestNetwork = new RequestNetwork(this);
		requestNetwork.setResult(this);
		initView();
		initListener();
		// The list is fetched once at start, and until its reply arrives the drop-down's ListView
		// has no adapter and shows nothing.
		getAreaCode();

	}

	private void initView() {
		send_phoneCode = (Button) findViewById(R.id.et_send_phoneCode);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_district = (Button) findViewById(R.id.btn_district);
		bt_auth_code = (EditText) findViewById(R.id.bt_auth_code);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_set_pwd = (EditText) findViewById(R.id.et_set_pwd);
		et_username = (EditText) findViewById(R.id.et_username);
		customView = getLayoutInflater().inflate(R.layout.popview_item, null,
				false);
		mListView = (ListView) customView.findViewById(R.id.listView_id);
		tv_reg_deal = (TextView) findViewById(R.id.tv_reg_deal);
		cb_reg_check = (CheckBox) findViewById(R.id.cb_reg_check);
		register_back_btn = (ImageView) findViewById(R.id.register_back_btn);
		mContext = this;
	}

	private void initListener() {

		send_phoneCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both the SMS button and the register button send nothing until the agreement box
				// is checked, and show a toast instead.
				if (cb_reg_check.isChecked()) {
					sendVerifyCode();
				} else {
					Toast.makeText(RegisterUserActivity.this, "请同意《用户协议》",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		btn_register.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cb_reg_check.isChecked()) {
					sendUserInfo();
				} else {
					Toast.makeText(RegisterUserActivity.this, "请同意《用户协议》",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		btn_district.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Works as a toggle: a second tap dismisses the popup. Otherwise a fresh
				// PopupWindow is built around the shared customView and shown 5 px below the
				// button.
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				} else {
					initmPopupWindowView();
					popupwindow.showAsDropDown(v, 0, 5);
				}
			}
		});

		tv_reg_deal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showProtocol();
			}
		});

		register_back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 显示协议 */
	private void showProtocol() {
		startActivity(new Intent(this, ProtocolActivity.class));
	}

	/** 获取该地区编号 */
	private void getAreaCode() {
		requestNetwork.get("http://www.hugapp.example//system-setting/ajax-countrycode", 3);
	}

	/** 发送验证码 */
	private void sendVerifyCode() {
		// Reset to the default on each call, so a server message left in mobile_zone by an earlier
		// reply is never sent.
		mobile_zone = "86";
		if (!(btn_district.getText().toString() == null || btn_district
				.getText().toString().equals(""))) {
			mobile_zone = btn_district.getText().toString();
			// Keeps the text after the first "+", so "China   +86" gives "86". With no "+",
			// indexOf returns -1 and the whole text is kept.
			mobile_zone = mobile_zone.substring(mobile_zone.indexOf("+") + 1);
		}
		mobile = et_phone.getText().toString();
		String url = "http://www.hugapp.example//passport/ajax-send-sms-code?mobile_zone=@mzone@&mobile=@mobile@";
		// Both values are URL-encoded before they replace the placeholders.
		url = url.replaceAll("@mzone@", Uri.encode(mobile_zone));
		url = url.replaceAll("@mobile@", Uri.encode(mobile));
		LogUtil.logI("获取验证码" + url);
		requestNetwork.get(url, 5);
	}

	private void sendUserInfo() {
		mobile_zone = "86";
		if (!(btn_district.getText().toString() == null || btn_district
				.getText().toString().equals(""))) {
			mobile_zone = btn_district.getText().toString();
			mobile_zone = mobile_zone.substring(mobile_zone.indexOf("+") + 1);
		}
		// All four inputs are sent exactly as typed, with no checks on the client.
		mobile = et_phone.getText().toString();
		password = et_set_pwd.getText().toString();
		smsCode = bt_auth_code.getText().toString();
		username = et_username.getText().toString();
		String url = "https://www.hugapp.example//passport/ajax-signup";
		paraMap.put("mobile_zone", mobile_zone);
		paraMap.put("mobile", mobile);
		paraMap.put("password", password);
		paraMap.put("smsCode", smsCode);
		paraMap.put("username", username);
		// Flag 6 routes the reply to the sign-up branch of result().
		requestNetwork.post(url, paraMap, 6);
	}

	@Override
	public void result(String str, int flag) {
		Gson gson = GsonUtils.getGson();
		switch (flag) {
		case 3:
			try {
				// A parse failure lands in the catch and shows a toast. A null data list still
				// yields an adapter, with zero rows.
				ac = gson.fromJson(str, AreaCodeBean.class);
				adapter = new AreaCodeAdapter(RegisterUserActivity.this,
						ac.getData());
				mListView.setAdapter(adapter);
			} catch (Exception e) {
				Toast.makeText(RegisterUserActivity.this, "获取地区编码失败",
						Toast.LENGTH_LONG).show();
			}
			break;
		case 5:
			try {
				LogUtil.logI("注册验证码------------" + str);
				// Success is detected by a plain substring search on the raw JSON, before any
				// parsing.
				if (str.indexOf("\"code\":0") > -1) {
					// Starts a 120 s countdown that ticks once per second and keeps the send
					// button disabled meanwhile.
					mc = new MyCount(120000, 1000);
					mc.start();
					Toast.makeText(RegisterUserActivity.this, "验证码发送成功",
							Toast.LENGTH_LONG).show();
				} else if (str.indexOf("\"code\":1") > -1) {
					// The error reply carries a list of messages per field. Only the first of each
					// is used, and a missing field falls back to "".
					vcb = gson.fromJson(str, VerifyCodeBean.class);
					try {
						mobile = vcb.getData().getMobile().get(0);// 获取手机号返回的异常信息
					} catch (Exception e) {
						mobile = "";
					}
					try {
						mobile_zone = vcb.getData().getMobile_zone().get(0);// 获取区号返回的异常信息
					} catch (Exception e) {
						mobile_zone = "";
					}
					// Shows the phone-number message if there is one, else the dial-code message,
					// else a generic failure text.
					if (mobile.equals("")) {
						if (mobile_zone.equals("")) {
							promptStr = "验证码发送失败";
						} else {
							promptStr = mobile_zone;
						}
					} else {
						promptStr = mobile;
					}
					Toast.makeText(RegisterUserActivity.this, promptStr,
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(RegisterUserActivity.this, "验证码发送异常",
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				Toast.makeText(RegisterUserActivity.this, "验证码发送异常",
						Toast.LENGTH_LONG).show();
			}

			break;
		case 6:
			try {
				if (str.indexOf("\"code\":0") > -1) {
					Toast.makeText(RegisterUserActivity.this, "注册成功",
							Toast.LENGTH_LONG).show();
					Intent intent = new Intent(RegisterUserActivity.this,
							MainActivity.class);
					// MainActivity receives "selected" = 2. This activity is not finished, so it
					// stays on the back stack.
					intent.putExtra("selected", 2);
					startActivity(intent);
				} else if (str.indexOf("\"code\":1") > -1) {
					rub = gson.fromJson(str, RegisterUserBean.class);
					try {
						mobile = rub.getData().getMobile().get(0);// 获取手机号返回的异常信息
					} catch (Exception e) {
						mobile = "";
					}
					try {
						mobile_zone = rub.getData().getMobile_zone().get(0);// 获取区号返回的异常信息
					} catch (Exception e) {
						mobile_zone = "";
					}
					try {
						password = rub.getData().getPassword().get(0);// 获取密码返回的异常信息
					} catch (Exception e) {
						password = "";
					}
					try {
						smsCode = rub.getData().getSmsCode().get(0);// 获取验证码返回的异常信息
					} catch (Exception e) {
						smsCode = "";
					}
					// The priority is phone number, then dial code, then SMS code, then password,
					// else a generic failure. For example, if only smsCode and password have
					// messages, the smsCode one is shown.
					if (mobile.equals("")) {
						if (mobile_zone.equals("")) {
							if (smsCode.equals("")) {
								if (password.equals("")) {
									promptStr = "注册失败";
								} else {
									promptStr = password;
								}
							} else {
								promptStr = smsCode;
							}
						} else {
							promptStr = mobile_zone;
						}
					} else {
						promptStr = mobile;
					}
					Toast.makeText(RegisterUserActivity.this, promptStr,
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(RegisterUserActivity.this, "注册失败",
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				Toast.makeText(RegisterUserActivity.this, "注册失败",
						Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Counts down the resend delay on the SMS button and keeps it disabled until the time runs
	 * out.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Clearing mc and re-enabling the button lets a new code be requested, and the label
			// and background return to a clickable style.
			mc = null;
			send_phoneCode.setText("请重新获取");
			send_phoneCode.setTextSize(14);
			send_phoneCode.setEnabled(true);
			send_phoneCode.setBackgroundResource(R.drawable.btn_back_hug2x);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			send_phoneCode.setEnabled(false);
			send_phoneCode.setBackgroundColor(0xffbbc1c8);
			// Integer division truncates, so 59500 ms remaining shows "59秒".
			send_phoneCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * Supplies the rows of the country-code drop-down, each a button labelled with the country
	 * name and "+code".
	 */
	class AreaCodeAdapter extends BaseAdapter {
		private Context context;
		private List<DataBean> list;
		TextView tvTextView = null;

		public AreaCodeAdapter(Context context, List<DataBean> list) {
			super();
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list shows zero rows instead of failing.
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

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row view is inflated on every call, and convertView is not reused.
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.gridview_item, parent, false);
			Button bt = (Button) view.findViewById(R.id.bt);
			bt.setText(list.get(position).getCountry() + "   +"
					+ list.get(position).getCode());
			bt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The chosen code goes both into mobile_zone and into btn_district's label.
					// The senders later recompute mobile_zone from that label, so the label is
					// what takes effect.
					mobile_zone = list.get(position).getCode();
					popupwindow.dismiss();
					btn_district.setText(list.get(position).getCountry()
							+ "   +" + mobile_zone);
				}
			});
			return view;
		}

	}

	public void initmPopupWindowView() {
		// PopupWindow浮动下拉框布局
		popupwindow = new PopupWindow(customView, 360, 480);
		customView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// A touch that reaches the popup content closes the popup and drops the reference,
				// so the next district tap builds a new one. Returning false lets the event carry
				// on.
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
}
