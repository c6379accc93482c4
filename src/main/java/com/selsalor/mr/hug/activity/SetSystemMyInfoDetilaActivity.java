/*
 * Lets the user edit one profile field at a time, on a screen chosen by the "info" extra in the
 * starting intent. onCreate turns that field name into a numeric type from 1 to 13 and loads the
 * cached profile from the "myInfo" preferences. initBuild uses the type to pick a layout and bind
 * its views, and initData fills them from the cached values. When the user taps finish, onClick
 * writes the edited value back to the same preferences, and stup reopens SetSystemMyInfoActivity
 * with that key and value. The phone and address screens also send network requests, and result()
 * handles each reply by its request code.
 */
package com.selsalor.mr.hug.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.RequestNetworkUtils;
import com.selsalor.mr.hug.adapter.SetSystemMyInfoAddressAdapter;
import com.selsalor.mr.hug.adapter.SetSystemMyInfoRegionAdapter;
import com.selsalor.mr.hug.bean.AreaCodeBean;
import com.selsalor.mr.hug.bean.AreaCodeBean.DataBean;
import com.selsalor.mr.hug.bean.UserInfoSetBean;
import com.selsalor.mr.hug.httpdata.MSSMyInfoCRegionData;
import com.selsalor.mr.hug.httpdata.MSSMyInfoCountryData;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.RequestNetwork.MyResult;
import com.selsalor.mr.hug.util.SharedPreferencesUtils;
import com.selsalor.mr.hug.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener so the back and finish views share one click handler, and MyResult so
 * network replies arrive in result().
 */
public class SetSystemMyInfoDetilaActivity extends Activity implements OnClickListener, MyResult {

	private ImageView back, iv_mysys_bank_back;
	private TextView title, finish;
	private Button btn_district;
	private EditText input, wx, qq, wb, et_phone;
	private ListView mListView, lv_hug_mregister_address;
	private RadioGroup radioGroup;
	private RadioButton girl, boy;
	private Context context;
	/**
	 * These static fields are shared by every instance of this activity; requestNetwork is
	 * replaced each time getCountryData or getNextData runs.
	 */
	private static RequestNetwork requestNetwork;
	/**
	 * Set to null when its content is touched, and built again by initmPopupWindowView before each
	 * showing.
	 */
	private static PopupWindow popupwindow;
	private View customView;
	private SharedPreferences sp;
	private int type;
	private static AreaCodeBean ac;
	private AreaCodeAdapter adapter;
	/**
	 * Stays "86" unless the cached profile has a non-empty zone or the user picks an entry in the
	 * area-code popup; it is saved as mobile_zone on the phone screen.
	 */
	private String mobile_zone = "86";
	private String addressAge;
	private String user;
	private String realName;
	private String email;
	private String profession;
	private String intro;
	private String address;
	private String accountNumber;
	private String story;
	private String phone;
	private String sex;
	private String awx;
	private String aqq;
	private String awb;

	private String country;
	private String phone_zone;
	private String region;

	private String country_id;
	private String region_id;

	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;
		// The popup content is inflated once, before any layout is set, so mListView already
		// exists when the area-code reply (code 3) gets its adapter.
		customView = this.getLayoutInflater().inflate(R.layout.popview_item, null, false);
		mListView = (ListView) customView.findViewById(R.id.listView_id);
		// Registering this activity means replies to requests sent through this object come back
		// to result().
		requestNetwork = new RequestNetwork(this);
		requestNetwork.setResult(this);
		Intent m_Intent = getIntent();
		// stype is the field name that decides which screen is shown; it is looked up in the map
		// below.
		String stype = StringUtils.IntentNullString(m_Intent, "info");
		uid = StringUtils.IntentNullString(m_Intent, "uid");

		SharedPreferences sp = getSharedPreferences("myInfo", MODE_PRIVATE);
		UserInfoSetBean m_ShareBean = SharedPreferencesUtils.getUserInfoShareBean(sp);
		addressAge = m_ShareBean.getLive_year();
		address = m_ShareBean.getLive_place();
		user = m_ShareBean.getUsername();
		realName = m_ShareBean.getRealname();
		email = m_ShareBean.getEmail();
		profession = m_ShareBean.getProfession();
		sex = m_ShareBean.getGender_desc();
		phone_zone = m_ShareBean.getMobile_zone();
		phone = m_ShareBean.getMobile();
		intro = m_ShareBean.getIntroduction();
		// A cached zone such as "852" replaces the default; an empty string keeps "86".
		if (!phone_zone.equals("")) {
			mobile_zone = phone_zone;
		}
		awx = m_ShareBean.getWeixin();
		aqq = m_ShareBean.getQq();
		awb = m_ShareBean.getWeibo();

		// Maps each accepted field name to its screen number; note that "intro" is 7 and "sex" is
		// 6, whatever their order here.
		Map<String, String> map = new HashMap<String, String>();
		map.put("addressAge", 1 + "");
		map.put("user", 2 + "");
		map.put("realName", 3 + "");
		map.put("email", 4 + "");
		map.put("profession", 5 + "");
		map.put("intro", 7 + "");
		map.put("sex", 6 + "");
		map.put("accountNumber", 8 + "");
		map.put("story", 9 + "");
		map.put("phone", 10 + "");
		map.put("address", 11 + "");
		map.put("country", 12 + "");
		map.put("region", 13 + "");
		// The looked-up string is compared with "12" and "13" and then parsed into type, so stype
		// must be one of the keys above.
		String inttype = map.get(stype);

		// The country screen takes the country and region values from the intent; the region
		// screen below takes only the region ones.
		if (inttype.equals("12")) {
			country_id = StringUtils.IntentNullString(m_Intent, "country_id");
			country = StringUtils.IntentNullString(m_Intent, "country");
			region_id = StringUtils.IntentNullString(m_Intent, "region_id");
			region = StringUtils.IntentNullString(m_Intent, "region");
		} 
		
		if (inttype.equals("13")) {
			region_id = StringUtils.IntentNullString(m_Intent, "region_id");
			region = StringUtils.IntentNullString(m_Intent, "region");
		}

		type = Integer.parseInt(inttype);

		initBuild();
	}

	/**
	 * setContentView must run before the findViewById calls in each case. Every case except 9 sets
	 * back and finish before initListener, because initListener attaches listeners to both. Types
	 * 1–5 and 7 share the single-input layout and initView.
	 */
	private void initBuild() {
		switch (type) {
		case 1:
			setContentView(R.layout.hug_mregister_fillout_user_name);
			initView();
			initListener();
			initData();
			break;
		case 2:
			setContentView(R.layout.hug_mregister_fillout_user_name);
			initView();
			initListener();
			initData();
			break;
		case 3:
			setContentView(R.layout.hug_mregister_fillout_user_name);
			initView();
			initListener();
			initData();
			break;
		case 4:
			setContentView(R.layout.hug_mregister_fillout_user_name);
			initView();
			initListener();
			initData();
			break;
		case 5:
			setContentView(R.layout.hug_mregister_fillout_user_name);
			initView();
			initListener();
			initData();
			break;
		case 6:
			// The gender screen binds its own views instead of calling initView; sexListener needs
			// radioGroup, girl and boy to be set first.
			setContentView(R.layout.hug_mregister_select_sex);
			title = (TextView) findViewById(R.id.tv_myInfo_title);
			radioGroup = (RadioGroup) findViewById(R.id.rg_select_sex);
			girl = (RadioButton) findViewById(R.id.selct_gril);
			boy = (RadioButton) findViewById(R.id.selct_boy);
			back = (ImageView) findViewById(R.id.iv_bank_back);
			finish = (TextView) findViewById(R.id.tv_finish);
			sexListener();
			initListener();
			initData();
			break;
		case 7:
			setContentView(R.layout.hug_mregister_fillout_user_name);
			initView();
			initListener();
			initData();
			break;
		case 8:
			setContentView(R.layout.hug_mregister_fillout_account_number);
			title = (TextView) findViewById(R.id.tv_myInfo_title);
			wx = (EditText) findViewById(R.id.et_myInfo_weixin);
			qq = (EditText) findViewById(R.id.et_myInfo_qq);
			wb = (EditText) findViewById(R.id.et_myInfo_wb);
			back = (ImageView) findViewById(R.id.iv_bank_back);
			finish = (TextView) findViewById(R.id.tv_finish);
			initListener();
			initData();
			break;

		case 9:
			// The story view is inflated explicitly so the same view object can be passed to
			// getStoryListData, which is given it to fill. Its back button has a different id, so
			// it gets its own listener instead of initListener.
			View storyView = this.getLayoutInflater().inflate(R.layout.hug_mregister_story_one, null, false);
			setContentView(storyView);
			ListView view = (ListView) findViewById(R.id.lv_personal_story);
			RequestNetworkUtils m_RequestNetworkUtils = new RequestNetworkUtils();
			back = (ImageView) findViewById(R.id.iv_sotry_bank_back);
			back.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					finish();
				}
			});
			m_RequestNetworkUtils.getStoryListData(context, storyView, uid);
			findViewById(R.id.bt_myStory_one).setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(SetSystemMyInfoDetilaActivity.this, SetSystemMyInfoStoryActivity.class);
					intent.putExtra("uid", uid);
					startActivity(intent);
				}
			});
			break;
		case 10:
			setContentView(R.layout.hug_mregister_select_phone);
			title = (TextView) findViewById(R.id.tv_myInfo_title);
			back = (ImageView) findViewById(R.id.iv_bank_back);
			finish = (TextView) findViewById(R.id.tv_finish);
			btn_district = (Button) findViewById(R.id.btn_district);
			et_phone = (EditText) findViewById(R.id.et_phone);
			initListener();
			initData();
			break;
		case 11:
			setContentView(R.layout.hug_mregister_address_one);
			title = (TextView) findViewById(R.id.tv_myInfo_title);
			back = (ImageView) findViewById(R.id.iv_bank_back);
			finish = (TextView) findViewById(R.id.tv_finish);
			// The list screens hide finish; they move forward through list taps and network
			// replies instead.
			finish.setVisibility(View.GONE);
			lv_hug_mregister_address = (ListView) super.findViewById(R.id.lv_hug_mregister_address);
			initListener();
			addressListener();
			initData();
			break;
		case 12:
			setContentView(R.layout.hug_mregister_address_one);
			title = (TextView) findViewById(R.id.tv_myInfo_title);
			back = (ImageView) findViewById(R.id.iv_bank_back);
			finish = (TextView) findViewById(R.id.tv_finish);
			finish.setVisibility(View.GONE);
			lv_hug_mregister_address = (ListView) super.findViewById(R.id.lv_hug_mregister_address);

			// Saves the chosen country and its id before loading its sub-regions. region_id is set
			// to country_id so getNextData asks for the children of this country.
			sp = getSharedPreferences("myInfo", MODE_PRIVATE);
			Editor et = sp.edit();
			et.putString("country", country);
			et.putString("country_id", country_id);
			et.commit();
			region_id = country_id;
			region = region;

			initListener();
			countryListener();
			initData();
			break;
		case 13:
			setContentView(R.layout.hug_mregister_address_one);
			title = (TextView) findViewById(R.id.tv_myInfo_title);
			back = (ImageView) findViewById(R.id.iv_bank_back);
			finish = (TextView) findViewById(R.id.tv_finish);
			finish.setVisibility(View.GONE);
			lv_hug_mregister_address = (ListView) super.findViewById(R.id.lv_hug_mregister_address);

			// Saves the region as the city, then asks for the next level below region_id; if that
			// reply is empty, result() closes this screen.
			sp = getSharedPreferences("myInfo", MODE_PRIVATE);
			Editor et1 = sp.edit();
			et1.putString("city", region);
			et1.putString("city_id", region_id);
			et1.commit();

			initListener();
			countryListener();
			initData();
			break;

		}
	}

	/**
	 * Builds a new request object, registers this activity, and posts empty parameters; the
	 * country list comes back to result() with code 3003.
	 */
	private void getCountryData() {
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		String url = "http://www.app-server.example//profile/country?app_version=1.0.2&device_id=&os_version=9.2.1";

		requestNetwork.post(url, paraMap, 3003);
	}

	/**
	 * Adds region_id as the id query parameter and posts; the sub-region list returns with code
	 * 3004.
	 */
	private void getNextData() {
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();

		String url = "http://www.app-server.example//profile/next-region?id=" + region_id;

		requestNetwork.post(url, paraMap, 3004);
	}

	/**
	 * Requests the area-code list (reply code 3), which fills mListView inside the popup content.
	 * The district button toggles the popup: if it is showing it is dismissed, otherwise a new one
	 * is built and shown 5 pixels below the button.
	 */
	private void setPhoneData() {
		requestNetwork.get("http://www.app-server.example//system-setting/ajax-countrycode", 3);

		btn_district.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				} else {
					initmPopupWindowView();
					popupwindow.showAsDropDown(v, 0, 5);
				}
			}
		});
	}

	//popup窗口初始化
	@SuppressWarnings("deprecation")
	public void initmPopupWindowView() {
		// The popup is built at a fixed 360 by 480 pixels around the shared customView each time
		// this method runs.
		popupwindow = new PopupWindow(customView, 360, 480);

		// Touching the popup content dismisses it and clears the field, so the next button tap
		// builds a new popup; returning false leaves the event unconsumed.
		customView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				return false;
			}
		});
	}

	//adapter
	class AreaCodeAdapter extends BaseAdapter {
		TextView tvTextView = null;
		private Context context;
		private List<DataBean> list;

		public AreaCodeAdapter(Context context, List<DataBean> list) {
			super();
			this.context = context;
			this.list = list;
		}

		public int getCount() {
			return list == null ? 0 : list.size();
		}

		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call.
			View view = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
			Button bt = (Button) view.findViewById(R.id.bt);
			// The label is the country, three spaces, "+" and the code; for example a country "X"
			// with code "1" shows "X   +1".
			bt.setText(list.get(position).getCountry() + "   +" + list.get(position).getCode());
			bt.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The chosen code replaces mobile_zone, which the phone screen saves on
					// finish, and the district button shows the same label as the row.
					mobile_zone = list.get(position).getCode();
					popupwindow.dismiss();
					btn_district.setText(list.get(position).getCountry() + "   +" + mobile_zone);
				}
			});

			return view;
		}

	}

	/**
	 * The "all" address screen starts from the top-level country list.
	 */
	private void addressListener() {
		getCountryData();
	}

	/**
	 * The country and region screens both load the level below region_id.
	 */
	private void countryListener() {
		getNextData();
	}

	//监听
	private void sexListener() {
		// sex changes only when the checked button changes; until then it keeps the cached gender
		// description.
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 获取被选中的单选按钮对象 
				if (checkedId == girl.getId())
					sex = "女";
				else if (checkedId == boy.getId())
					sex = "男";
			}
		});
	}

	//初始化布局
	private void initView() {
		input = (EditText) findViewById(R.id.et_myInfo_input);
		title = (TextView) findViewById(R.id.tv_myInfo_title);
		back = (ImageView) findViewById(R.id.iv_bank_back);
		finish = (TextView) findViewById(R.id.tv_finish);
	}

	//注册监听
	private void initListener() {
		// Both views call this activity's onClick, which tells them apart by view id.
		back.setOnClickListener(this);
		finish.setOnClickListener(this);
	}

	//执行操作
	private void initData() {
		// For the text screens, checkNullString turns a null or blank cached value into a hint
		// prompt; otherwise the stored value is placed in the field for editing.
		switch (type) {
		case 1:
			title.setText("居住年限");
			if (StringUtils.checkNullString(addressAge).equals("")) {
				input.setHint("请输入居住年限");
			} else {
				input.setText(addressAge);
			}
			break;
		case 2:
			title.setText("用户名");
			if (StringUtils.checkNullString(user).equals("")) {
				input.setHint("请输入用户名");
			} else {
				input.setText(user);
			}
			break;
		case 3:
			title.setText("真实姓名");
			if (StringUtils.checkNullString(realName).equals("")) {
				input.setHint("请输入真实姓名");
			} else {
				input.setText(realName);
			}
			break;
		case 4:
			title.setText("邮箱");
			if (StringUtils.checkNullString(email).equals("")) {
				input.setHint("请输入邮箱");
			} else {
				input.setText(email);
			}
			break;
		case 5:
			title.setText("职业");
			if (StringUtils.checkNullString(profession).equals("")) {
				input.setHint("请输入职业");
			} else {
				input.setText(profession);
			}
			break;
		case 6:
			title.setText("性别");
			break;
		case 7:

			title.setText("个人介绍");

			if (StringUtils.checkNullString(intro).equals("")) {
				input.setHint("请输入个人简介");
			} else {
				input.setText(intro);
			}
			break;
		case 8:

			title.setText("社交账号");

			if (StringUtils.checkNullString(awx).equals("")) {
				wx.setHint("请输微信");
			} else {
				wx.setText(awx);
			}

			if (StringUtils.checkNullString(aqq).equals("")) {
				qq.setHint("请输QQ");
			} else {
				qq.setText(aqq);
			}

			if (StringUtils.checkNullString(awb).equals("")) {
				wb.setHint("请输微博");
			} else {
				wb.setText(awb);
			}
			break;
		case 9:

			break;
		case 10:

			title.setText("手机号");

			if (StringUtils.checkNullString(phone).equals("")) {
				et_phone.setText(phone);
			} else {
				et_phone.setText(phone);
			}
			// Runs after the phone field is filled, so the area-code request and the button
			// listener are set up last.
			setPhoneData();
			break;
		case 11:
			title.setText("全部");

			break;
		case 12:
			// The country and region screens use the selected name from the intent as their title.
			title.setText(country);
			break;
		case 13:
			title.setText(region);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Back closes the screen without writing anything; only tv_finish saves.
		sp = getSharedPreferences("myInfo", MODE_PRIVATE);
		switch (v.getId()) {
		case R.id.iv_bank_back:

			finish();
			break;
		case R.id.tv_finish:

			// Edits for the current type go into one editor that is committed after the switch,
			// once stup has already called finish and started the profile screen.
			Editor et = sp.edit();
			String strText;
			switch (type) {
			case 1:

				strText = input.getText().toString().trim();
				et.putString("live_year", strText);
				stup("addressAge", strText);

				break;
			case 2:

				strText = input.getText().toString().trim();
				et.putString("username", strText);
				stup("user", strText);

				break;
			case 3:

				strText = input.getText().toString().trim();
				et.putString("realname", strText);
				stup("realName", strText);

				break;
			case 4:

				strText = input.getText().toString().trim();
				et.putString("email", strText);
				stup("email", strText);

				break;
			case 5:

				strText = input.getText().toString().trim();
				et.putString("profession", strText);
				stup("profession", strText);

				break;
			case 6:


				// gender is written as "1" when sex matches the boy label and "2" for any other
				// value, which overwrites the first put; the label itself goes to gender_desc. For
				// example, choosing boy stores gender "1".
				et.putString("gender", sex);
				if (sex.equals("男")) {
					et.putString("gender", "1");
				} else {
					et.putString("gender", "2");
				}
				et.putString("gender_desc", sex);
				stup("sex", sex);


				break;

			case 7:

				strText = input.getText().toString().trim();
				et.putString("introduction", strText);
				stup("intro", strText);

				break;
			case 8:

				et.putString("weixin", wx.getText().toString().trim());
				et.putString("weibo", wb.getText().toString().trim());
				et.putString("qq", qq.getText().toString().trim());

				// Builds one summary of the three accounts; for example weixin "a", qq "123" and
				// weibo "b" give "微信:a QQ:123 微博:b", which is saved as accountNumber and sent
				// back.
				StringBuffer sb = new StringBuffer();
				sb.append("微信:");
				sb.append(wx.getText().toString().trim());
				sb.append(" ");
				sb.append("QQ:");
				sb.append(qq.getText().toString().trim());
				sb.append(" ");
				sb.append("微博:");
				sb.append(wb.getText().toString().trim());

				et.putString("accountNumber", sb.toString());
				stup("accountNumber", sb.toString());
				break;

			case 9:

				break;
			case 10:

				// The zone picked in the popup, or the default, is saved next to the number.
				et.putString("mobile_zone", mobile_zone);
				strText = et_phone.getText().toString().trim();
				et.putString("mobile", strText);
				stup("phone", strText);

				break;
			case 11:

				break;


			}
			et.commit();
			break;
		}
	}

	/**
	 * Closes this screen and opens the profile screen with infoStup "2" plus the edited value. The
	 * key is the same field name that onCreate's map accepts.
	 */
	private void stup(String key, String value) {
		finish();
		Intent intent = new Intent(this, SetSystemMyInfoActivity.class);
		intent.putExtra("infoStup", "2");
		intent.putExtra(key, value);
		startActivity(intent);
	}

	@Override
	public void result(String response, int requestCode) {
		Gson gson = new Gson();
		switch (requestCode) {
		case 3:
			ac = gson.fromJson(response, AreaCodeBean.class);
			adapter = new AreaCodeAdapter(this, ac.getData());
			mListView.setAdapter(adapter);
			break;
		case 3003:
			MSSMyInfoCountryData m_MSSMyInfoCountryData = new MSSMyInfoCountryData();
			m_MSSMyInfoCountryData.setMSSMyInfoCountry(response);
			SetSystemMyInfoAddressAdapter m_Address = new SetSystemMyInfoAddressAdapter(m_MSSMyInfoCountryData, context);
			lv_hug_mregister_address.setAdapter(m_Address);
			break;

		case 3004:
			MSSMyInfoCRegionData m_MSSMyInfoCRegionData = new MSSMyInfoCRegionData();
			m_MSSMyInfoCRegionData.setMSSMyInfoCRegionData(response);
			if (m_MSSMyInfoCRegionData.getData().size() == 0) {
				finish();
				Intent intent = new Intent(context, SetSystemMyInfoActivity.class);
				intent.putExtra("infoStup", "2");
				context.startActivity(intent);
			} else {
				SetSystemMyInfoRegionAdapter m_Region = new SetSystemMyInfoRegionAdapter(m_MSSMyInfoCRegionData, context);
				lv_hug_mregister_address.setAdapter(m_Region);
			}

			break;

		}
	}
}
