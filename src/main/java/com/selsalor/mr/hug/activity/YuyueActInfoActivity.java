/*
 * Booking screen for a product passed as the extra "pbcom": it fills the buyer's name, phone and
 * total price, then loads the product's quotas so the user can pick a date. All server replies
 * come back through result(), keyed by a request flag: 1009 gives the quotas, 5 the SMS-code
 * reply, 1007 the booking submission, and 1008 the payment parameters. Submitting posts to the
 * booking endpoint; if code is "0", the reply's booking_id is posted to the pay endpoint, and that
 * reply is turned into a PayReq sent through MyApplication.api. m_Quotas is shared state:
 * initDataTitle fills it from the quota reply and productTime later reads it to turn the picked
 * date into a timestamp. The area-code button opens a popup list of country codes that sets
 * mobile_zone.
 */
package com.selsalor.mr.hug.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.them.tickertimer.interfaces.OnDateSelected;
import com.them.tickertimer.views.DataParse;
import com.them.tickertimer.views.DatePicker;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.DataTitleAdapter;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.AreaCodeBean;
import com.selsalor.mr.hug.bean.ProductBeanCom;
import com.selsalor.mr.hug.bean.VerifyCodeBean;
import com.selsalor.mr.hug.httpdata.ActiviteProductGgetQuotas;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.StringUtils;
import com.selsalor.mr.hug.util.TestJson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class YuyueActInfoActivity extends BaseActivity implements
		View.OnClickListener, RequestNetwork.MyResult {
	private GridView gallery;
	private TextView tv_order_act_names;

	private Button tv_send_code;

	private Button btn_real_order, btn_district;
	private TextView et_order_act_num, tv_all;
	private EditText tv_add_code;
	/**
	 * Parses the quota reply. Its month map feeds the date picker and is searched again by
	 * productTime, so it must be loaded before an order can carry a time.
	 */
	private ActiviteProductGgetQuotas m_Quotas = new ActiviteProductGgetQuotas();
	/**
	 * Last date the picker reported, in the same form as the DataParse str_data values; it stays
	 * null until the user picks one.
	 */
	private String selectedDate;
	private TextView tv_activite_order_datanone;

	/**
	 * Static, so each new activity instance replaces it in onCreate and registers itself as the
	 * result listener.
	 */
	private static RequestNetwork requestNetwork;
	
	/**
	 * Dialing code sent without "+". It defaults to "86" until the popup list or the district
	 * button text changes it.
	 */
	private String mobile_zone = "86";
	private DatePicker mDatePicker;
	private String promptStr;
	private ProductBeanCom pbcom;

	private View customView;
	private PopupWindow popupwindow;
	private ListView mListView;
	private AreaCodeAdapter adapter;
	
	private ImageView btn_back;
	private TextView personal_letter;
	private EditText et_yan_phone;
	private MyCount mc;
	private String mobile;
	private VerifyCodeBean vcb;
	private static AreaCodeBean ac;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activite_order_act_info);
		// The popup's content is inflated once here; each PopupWindow created later reuses this
		// same view and list.
		customView = getLayoutInflater().inflate(R.layout.popview_item, null, false);  
	    mListView = (ListView) customView.findViewById(R.id.listView_id);
	    
		requestNetwork = new RequestNetwork(this);
		requestNetwork.setResult(this);

		initView();

		initData();

		setListener();
	}

	/**
	 * A new PopupWindow of 360×480 pixels is built on every open. Touching its content dismisses
	 * it and nulls the field, so the next tap builds a fresh one. Returning false lets the list
	 * buttons still receive their clicks.
	 */
	public void initmPopupWindowView() {  
        
        // 创建PopupWindow实例,360,480分别是宽度和高度  
        popupwindow = new PopupWindow(customView, 360, 480);  
        customView.setOnTouchListener(new View.OnTouchListener() {  
            public boolean onTouch(View v, MotionEvent event) {  
                if (popupwindow != null && popupwindow.isShowing()) {  
                    popupwindow.dismiss();  
                    popupwindow = null;  
                }  
                return false;  
            }  
        });  
    }  
	
	private void setListener() {

		btn_back.setOnClickListener(this);
		
		personal_letter.setOnClickListener(this);
		
		tv_send_code.setOnClickListener(this);
		btn_real_order.setOnClickListener(this);
		mDatePicker.setOnDateSelected(new OnDateSelected() {

			@Override
			public void selected(List<String> date) {
				for (String s : date) {
					LogUtil.logI(s);
				}
				// Keeps only the last date in the list; an empty selection clears it back to null.
				selectedDate = date.isEmpty() ? null : date.get(date.size() - 1);

			}
		});
		btn_district.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The same button toggles the popup: a showing popup is dismissed, otherwise a new
				// one drops down 5 pixels below the button.
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				} else {  
					initmPopupWindowView();  
					popupwindow.showAsDropDown(v, 0, 5);
				}  	
			}
			});

	}

	private void initView() {
		btn_back = (ImageView)findViewById(R.id.btn_back);
		personal_letter = (TextView)findViewById(R.id.tv_personal_letter);
		btn_district = (Button)findViewById(R.id.btn_order_act_district);
		tv_send_code = (Button)findViewById(R.id.btn_send_code);
		et_yan_phone = (EditText)findViewById(R.id.et_yan_phone);
		tv_add_code = (EditText)findViewById(R.id.tv_add_code);
		btn_real_order = (Button)findViewById(R.id.btn_real_order);
		tv_all = (TextView)findViewById(R.id.tv_all);
		et_order_act_num = (TextView)findViewById(R.id.et_order_act_num);
		tv_order_act_names = (TextView)findViewById(R.id.tv_order_act_names);
		gallery = (GridView)findViewById(R.id.gallery);
		tv_activite_order_datanone = (TextView)findViewById(R.id.tv_activite_order_datanone);
		mDatePicker = (DatePicker)findViewById(R.id.main_dp);
	}

	private void initData() {
		try {
			Intent intent = getIntent();
			// A missing "pbcom" extra throws here; the catch only logs it, so the screen stays
			// unfilled and no quota request is sent.
			pbcom = (ProductBeanCom) intent.getExtras()
					.getSerializable("pbcom");
			String strPrice = "合计：￥m_price";
			strPrice = strPrice.replace("m_price", pbcom.getPrice_total());

			// Name, phone and total are filled only when a user is logged in; otherwise the fields
			// keep their layout defaults.
			if (MyApplication.uInfoBean != null) {
				tv_order_act_names
						.setText(StringUtils
								.checkNullString(MyApplication.uInfoBean
										.getData().getUsername()));

				et_yan_phone
						.setText(StringUtils.checkNullString(MyApplication.uInfoBean
								.getData().getMobile()));
				tv_all.setText(strPrice);
			}
			TestJson m_TestJson = new TestJson();
			String requestJsonData = "";
			m_TestJson.getlistMonth(m_TestJson
					.getData(requestJsonData));
			// The reply arrives in result() under flag 1009, which hands it to initDataTitle.
			requestNetwork.get("http://www.apphost.example//api/product/get-quotas?pid=" + pbcom.getPid(), 1009);
		} catch (Exception ex) {
			ex.printStackTrace();
			LogUtil.logE(ex);
		}
	}

	private void initDataTitle(String str) {
		try {
			List<String> data = m_Quotas.getlistMonth(m_Quotas.getData(str));
			// The picker gets the month map even when the list is empty, before the empty check
			// returns early.
			mDatePicker.setData(m_Quotas.getHashMonth());
			if (data == null || data.size() == 0) {
				gallery.setVisibility(View.GONE);
				tv_activite_order_datanone.setVisibility(View.VISIBLE);
				return;
			}
			Collections.sort(data, Collator.getInstance(Locale.getDefault()));
			final DataTitleAdapter adapter = new DataTitleAdapter(this, data);
			gallery.setAdapter(adapter);
			// One column per entry keeps every month title in a single row.
			gallery.setNumColumns(data.size());
			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int select, long id) {
					// Clicking a title only changes the adapter's highlighted item; it does not
					// change selectedDate.
					adapter.changeStatus(select);
					adapter.notifyDataSetChanged();
				}
			});
			gallery.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.clearFocus();
					return false;
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
			LogUtil.logE(ex);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_real_order:
			realOrder();
			break;
			
		case R.id.tv_personal_letter:
			startActivity(new Intent(this, PrivateChatActivity.class));
			break;
			
		case R.id.btn_send_code://发送验证码
			sendVerifyCode();
			break;
		default:
			break;
		}
	}

	private void realOrder() {
		String url  = "http://www.apphost.example//detail-booking/ajax-submit";
		Map<String,String> paraMap = new HashMap<String,String>();
		// Every field is sent as typed, without checks; the reply comes back under flag 1007.
		paraMap.put("code", tv_add_code.getText().toString());
		paraMap.put("mobile", et_yan_phone.getText().toString());
		paraMap.put("mobile_zone", mobile_zone);
		paraMap.put("num", et_order_act_num.getText().toString());
		paraMap.put("pid", pbcom.getPid());
		paraMap.put("time", productTime());
		
		requestNetwork.post(url, paraMap, 1007);
	}

	// 所选日期加当天的时间点，秒
	private String productTime() {
		try {
			for (DataParse d : m_Quotas.getHashMonth().get(selectedDate.substring(0, 7))) {
				if (d.getStr_data().equals(selectedDate)) {
					return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(selectedDate + " " + d.getStr_time()).getTime() / 1000 + "";
				}
			}
		} catch (Exception ex) {
			LogUtil.logE(ex);
		}
		return "";
	}

	@Override
	public void result(String str, int flag) {
		Gson gson = GsonUtils.getGson();
		switch (flag) {
			// 获取国家编码
				case 3:
					//区号
					ac=gson.fromJson(str,AreaCodeBean.class);
					adapter = new AreaCodeAdapter(this, ac.getData());
			        mListView.setAdapter(adapter);
					break;
				case 1009:
					initDataTitle(str);
					break;
				case 5:
					// Detection is a substring search on the raw JSON rather than a parse. Success
					// starts a 120-second countdown that ticks every 1000 ms.
					if(str.indexOf("\"code\":0")>-1){
						mc=new MyCount(120*1000, 1000);
						mc.start();
						Toast.makeText(this, "验证码发送成功", Toast.LENGTH_LONG).show();
						return;
					}else if(str.indexOf("\"code\":1")>-1){
						vcb=gson.fromJson(str, VerifyCodeBean.class);
						// These locals shadow the fields, so the number and zone the user entered
						// are left as they were.
						String mobile, mobile_zone;// 服务器的错误信息；所填的号码和区号不动
						try{
							mobile=vcb.getData().getMobile().get(0);
						}catch(Exception e){
							mobile="";
						}
						try{
							mobile_zone=vcb.getData().getMobile_zone().get(0);
						}catch(Exception e){
							mobile_zone="";
						}
						
						// Example: if the reply carries a mobile message, that message is shown;
						// if not, the first mobile_zone message is shown; if neither exists, the
						// generic failure text is shown.
						if(mobile.equals("")){
							if(mobile_zone.equals("")){
								promptStr="验证码发送失败";
								}else{
								promptStr=mobile_zone;
							}
						}else{
							promptStr=mobile;
						}
						
						Toast.makeText(this, promptStr, Toast.LENGTH_LONG).show();
						return;
					}else{
						Toast.makeText(this, "验证码发送异常", Toast.LENGTH_LONG).show();
						return;	
					}
					
				case 1007:
					try
					{
						LogUtil.logI(str);
						List<String> items = new ArrayList<String>();
						items.add("code");
						items.add("booking_id");
						
						Map<String, String> reMap = StringUtils.getInfos(str, items);
						
						// Only a code of "0" moves on to payment, posting the returned booking_id
						// under flag 1008. Any other code or any exception shows the same failure
						// toast.
						if("0".equals(reMap.get("code")))
						{
							String url  = "https://www.apphost.example//account/pay";
							Map<String,String> paraMap = new HashMap<String,String>();
							paraMap.put("booking_id", reMap.get("booking_id"));
							paraMap.put("channel_id", "2");
							paraMap.put("is_mobile", "1");
							
							requestNetwork.post(url, paraMap, 1008);
						}
						else
						{
							Toast.makeText(this, "提交订单失败", Toast.LENGTH_LONG).show();
						}
					}catch(Exception ex){
						Toast.makeText(this, "提交订单失败", Toast.LENGTH_LONG).show();
					}
					break;
					
				case 1008:
					try
					{
						List<String> items = new ArrayList<String>();
						items.add("code");
						items.add("appid");
						items.add("partnerid");
						items.add("prepayid");
						items.add("package");
						items.add("noncestr");
						items.add("timestamp");
						items.add("sign");
						
						Map<String, String> reMap = StringUtils.getInfos(str, items);
						
						// Every PayReq field is copied by name from the flag-1008 reply; a missing
						// key leaves that field null.
						if("0".equals(reMap.get("code")))
						{
							PayReq request = new PayReq();
							
							request.appId = reMap.get("appid");
							request.partnerId = reMap.get("partnerid");
							request.prepayId= reMap.get("prepayid");
							request.packageValue = reMap.get("package");
							request.nonceStr= reMap.get("noncestr");
							request.timeStamp= reMap.get("timestamp");
							request.sign= reMap.get("sign");
							
							
							MyApplication.api.sendReq(request);
						}
						else
						{
							Toast.makeText(this, "获取支付信息失败", Toast.LENGTH_LONG).show();
						}
					}catch(Exception ex){
						Toast.makeText(this, "获取支付信息失败", Toast.LENGTH_LONG).show();
					}
					
					
					break;
					
		default:
			break;
		}

	}
	
	private void sendVerifyCode() {
		// Example: the button text "Country   +44", as set by the adapter, becomes "44". Text with
		// no "+" gives indexOf of -1, so the whole text is kept. Empty text leaves mobile_zone as
		// it was.
		if(btn_district.getText().toString()!=null&&!btn_district.getText().toString().equals("")){
			mobile_zone = btn_district.getText().toString();
			mobile_zone = mobile_zone.substring(mobile_zone.indexOf("+") + 1);
		}
		mobile=et_yan_phone.getText().toString();
		String url = "http://www.apphost.example//passport/ajax-send-sms-code?mobile_zone=@mzone@&mobile=@mobile@";
		try {
			// Both values are URL-encoded before they are placed in the template; the reply
			// arrives under flag 5.
			url=url.replace("@mzone@", URLEncoder.encode(mobile_zone, "UTF-8"));
			url=url.replace("@mobile@", URLEncoder.encode(mobile, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			LogUtil.logE(e);
		}
		requestNetwork.get(url,5);
	}

	/**
	 * Lists country names with their dialing codes inside the popup. Tapping one stores its code
	 * in mobile_zone, closes the popup, and writes "country   +code" on the district button.
	 */
	class AreaCodeAdapter extends BaseAdapter {  
		TextView tvTextView=null;
        private Context context;  
        private List<AreaCodeBean.DataBean> list;  
        public AreaCodeAdapter(Context context,  
                List<AreaCodeBean.DataBean> list) {  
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
           
            // Each call inflates a fresh row and ignores convertView.
            View view = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent,  
                    false);  
            Button bt = (Button) view.findViewById(R.id.bt);
            bt.setText(list.get(position).getCountry()+"   +"+list.get(position).getCode());
            bt.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					YuyueActInfoActivity.this.mobile_zone = list.get(position).getCode();
					popupwindow.dismiss();
					btn_district.setText(list.get(position).getCountry()+"   +"+mobile_zone);
				}
            	
            });
            return view;  
        }  
  
    }  
	
	/**
	 * Counts down the resend interval on the send-code button. onTick disables the button and
	 * shows the whole seconds left, for example 119500 ms gives "119秒". onFinish enables it again
	 * and clears mc.
	 */
	class MyCount extends CountDownTimer{

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			mc=null;
			tv_send_code.setText("请重新获取");
			tv_send_code.setTextSize(12);
			tv_send_code.setEnabled(true);
			tv_send_code.setBackgroundResource(R.drawable.btn_back_hug2x);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_send_code.setEnabled(false);
			tv_send_code.setBackgroundColor(0xbbc1c8);
			tv_send_code.setText(millisUntilFinished/1000+"秒");
		}
		
	}
}
