/*
 * Shows the bookings placed on one published activity, filtered by a booking status the user picks
 * from a drop-down popup. The launching intent supplies the activity as a ProductBeanCom under
 * "pbcom" and an optional "activite_type" status code. Each onResume re-reads that bundle, sends a
 * GET with request code 4022 and rebuilds the popup. The response arrives in result, which parses
 * it into m_MinePublishOrderManagerData and builds the list rows. Picking a status writes the new
 * code into the same cached bundle and calls onResume again, so the request and the popup's
 * checked button follow the new filter.
 */
package com.selsalor.mr.hug.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.PublishOrderAdapter;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.MinePublishOrderManagerBean;
import com.selsalor.mr.hug.bean.ProductBeanCom;
import com.selsalor.mr.hug.common.ProductCom;
import com.selsalor.mr.hug.httpdata.MinePublishOrderManagerData;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.StringUtils;
import com.selsalor.mr.hug.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishOrderActivity extends BaseActivity implements
		RequestNetwork.MyResult,View.OnClickListener{

	private TextView tv_personal_setting,tv_mine_title,tv_act_title,tv_act_place,tv_act_name,tv_act_price;
	private ImageView iv_act_img;
	private ImageButton ivBack;
	private ListView lv_act_finsh;
	private List<ProductBeanCom> pList;
	private PublishOrderAdapter aStateAdapter;
	private Intent intent;
	private Context mContext;
	private Bundle m_Bundle;
	private PopupWindow popupwindow;
	/**
	 * Shared by the header image load in initPublishOrderData; built once in onCreate.
	 */
	private DisplayImageOptions options;				//设置图片显示相关参数
	private RequestNetwork requestNetwork;
	private String pid ,activite_type;
	private ProductBeanCom pbcom;
	/**
	 * Holds the last parsed response, which initPublishOrderUI reads after result stores it.
	 */
	private MinePublishOrderManagerData m_MinePublishOrderManagerData;
	{
		// The instance initializer runs before onCreate, so the data holder, the default status
		// "0" and the image loader exist before the first onResume.
		m_MinePublishOrderManagerData = new MinePublishOrderManagerData();
		activite_type = "0";
		loader = ImageLoader.getInstance();
	}
	/**
	 * Screen size from onCreate; initmPopupWindowView uses it as the popup's width and height.
	 */
	private int width;
	private int height;

	private RadioButton rb_all;
	private RadioButton rb_not_pay;
	private RadioButton rb_time_out;
	private RadioButton rb_already_pay;
	private RadioButton rb_completed;
	private RadioButton rb_refund_audit;
	private RadioButton rb_refunding;
	private RadioButton rb_already_refund;
	
	private ImageLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activite_finsh_list_item);
		mContext = this;
		//得到屏幕的宽和高
        WindowManager manage = getWindowManager();
        width = manage.getDefaultDisplay().getWidth();
        height = manage.getDefaultDisplay().getHeight();
		// One default head image covers loading, empty-URI and failed loads; RGB_565 uses half the
		// memory of ARGB_8888 per pixel.
		options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.default_head_2x)
        .showImageForEmptyUri(R.drawable.default_head_2x)
        .showImageOnFail(R.drawable.default_head_2x)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
		initView();
	}

	private void initView(){
		iv_act_img = (ImageView) findViewById(R.id.iv_act_img);
		ivBack = (ImageButton) findViewById(R.id.back_btn);
		tv_mine_title = (TextView) findViewById(R.id.tv_title);

		tv_act_title = (TextView) findViewById(R.id.tv_act_title);
		tv_act_place = (TextView) findViewById(R.id.tv_act_place);
		tv_act_name = (TextView) findViewById(R.id.tv_act_name);
		tv_act_price = (TextView) findViewById(R.id.tv_act_price);
		
		tv_personal_setting = (TextView) findViewById(R.id.tv_setting);
		tv_mine_title.setText("发布的活动");
		lv_act_finsh = (ListView) super.findViewById(R.id.lv_act_finsh);
	}
	
	/*******
	 * 设置监听事件
	 */
	private void setListener() {
		// Runs on every resume; setting the same listener again just replaces it.
		tv_personal_setting.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on the first show and again whenever onClick calls onResume after a status change,
		// so data and popup are rebuilt each time.
		initData();
		setListener();
	}
	
	private void initData() {
		initPublishOrderData();
		initmPopupWindowView();
	}
	
	private void initPublishOrderUI(){
		// Builds a fresh list and adapter per response, so rows from an earlier filter never mix
		// with the new ones.
		pList = new ArrayList<ProductBeanCom>();
		
		List<MinePublishOrderManagerBean.DataBean.BookingsBean> listBookings = m_MinePublishOrderManagerData.getListBookingsBean();
		for (MinePublishOrderManagerBean.DataBean.BookingsBean m_BookingsBean : listBookings) {
			ProductBeanCom pActBean = new ProductBeanCom();
			pActBean.setProduct_order_head(m_BookingsBean.getAvator());
			// Quota and status are turned into strings with +"", e.g. quota 2 becomes "2".
			pActBean.setProduct_order_num(m_BookingsBean.getQuota()+"");
			pActBean.setProduct_order_price(m_BookingsBean.getPrice_final());
			pActBean.setProduct_order_status(m_BookingsBean.getStatus()+"");
			pActBean.setProduct_order_Time(TimeUtils.formatIntToDateString(m_BookingsBean.getCreated_at(),null));
			pActBean.setProduct_order_user_name(m_BookingsBean.getUsername());
			pActBean.setProduct_order_user_region(m_BookingsBean.getLive_place());
			pList.add(pActBean);
		}
		aStateAdapter = new PublishOrderAdapter(mContext, pList);
		lv_act_finsh.setAdapter(aStateAdapter);
	}

		private void initPublishOrderData() {
			requestNetwork = new RequestNetwork(this);
			requestNetwork.setResult(this);
			
			// The intent and its extras are cached on the first call only. Later calls reuse the
			// same m_Bundle, so the status that onClick writes into it survives the next resume.
			if(null==intent){
				intent = getIntent();
				m_Bundle = intent.getExtras();
			}
			// The bundle must carry a ProductBeanCom under "pbcom"; its fields fill the header
			// views.
			pbcom = (ProductBeanCom) m_Bundle.get("pbcom");
			pid = StringUtils.checkNullString(pbcom.getPid());
			loader.displayImage("http://www.travel-app.example/"+pbcom.getImg_url(), iv_act_img,options);
			tv_act_title.setText(pbcom.getMain_title());
			tv_act_place.setText(pbcom.getProduct_order_user_region());
			tv_act_name.setText(MyApplication.uInfoBean.getData().getUsername());
			tv_act_price.setText("￥"+pbcom.getPrice_total());
			activite_type = StringUtils.checkNullString(m_Bundle.getString("activite_type"));
			// E.g. pid "12" and status "3" give the query "pid=12&status=3". Status "0" is the
			// value used for the all-orders button.
			String strCondition = "pid="+pid+"&status="+activite_type;
			String strURL = "http://www.travel-app.example//hug-booking/index?"+strCondition;
			// Request code 4022 is how result recognises this response.
			requestNetwork.get(strURL, 4022);

		}

		@Override
		public void result(String jsonString, int requestCode) {
			// Only code 4022 is handled; responses with any other code are ignored.
			switch(requestCode){
			case 4022:
				m_MinePublishOrderManagerData.setOrderManagerData(jsonString);
				initPublishOrderUI();
				break;
			
			}
		}
		
		@Override
		public void onClick(View v) {
			// Each status button maps to a code from 0 to 7. It dismisses the popup, stores the
			// code in m_Bundle and calls onResume, which re-reads the code and re-queries. E.g.
			// rb_tkshz stores "5".
			switch (v.getId()) { 
			case R.id.rb_all:
				popupwindow.dismiss();
				m_Bundle.putString("activite_type", "0");
				onResume();
				break;
			case R.id.rb_wzf:
				popupwindow.dismiss();
				m_Bundle.putString("activite_type", "1");
				onResume();
				break;
			case R.id.rb_ycs:
				popupwindow.dismiss();
				m_Bundle.putString("activite_type", "2");
				onResume();
				break;
			case R.id.rb_fkcg:
				popupwindow.dismiss();
				m_Bundle.putString("activite_type", "3");
				onResume();
				break;
			case R.id.rb_ywc:
				popupwindow.dismiss();
				m_Bundle.putString("activite_type", "4");
				onResume();
				break;
			case R.id.rb_tkshz:
				popupwindow.dismiss();
				m_Bundle.putString("activite_type", "5");
				onResume();
				break;
			case R.id.rb_tkz:
				popupwindow.dismiss();
				m_Bundle.putString("activite_type", "6");
				onResume();
				break;
			case R.id.rb_ytk:
				popupwindow.dismiss();
				m_Bundle.putString("activite_type", "7");
				onResume();
				break;
			case R.id.back_btn:
				finish();
				break;
			case R.id.tv_setting:
				// The settings text toggles the popup: a second tap while it shows only hides it.
				if(popupwindow != null && popupwindow.isShowing()){
					popupwindow.dismiss();
					return;
				}
				// Anchored below the tapped view, shifted 80 px right and 20 px down, aligned with
				// Gravity.RIGHT.
				popupwindow.showAsDropDown(v, 80, 20, Gravity.RIGHT);
				break;
			}
		}
		
		/**
		 * Inflates a new popup on every resume, replacing the previous instance (dismissed first if
		 * still shown), sized by width and height from onCreate.
		 */
		public void initmPopupWindowView() {
			if (popupwindow != null) popupwindow.dismiss();
			// 获取自定义布局文件的视图
			View customView = getLayoutInflater().inflate(R.layout.activite_order_type, null,false);

			// Runs before the PopupWindow is built, so the radio buttons' checked state and the
			// settings label already match the current filter.
			initPopView(customView);
			// 创建PopupWindow实例
			popupwindow = new PopupWindow(customView,width, height);

		}
		
		private void initPopView(View view){
			rb_all = (RadioButton) view.findViewById(R.id.rb_all);
			rb_not_pay = (RadioButton) view.findViewById(R.id.rb_wzf);
			rb_time_out = (RadioButton) view.findViewById(R.id.rb_ycs);
			rb_already_pay = (RadioButton) view.findViewById(R.id.rb_fkcg);
			rb_completed = (RadioButton) view.findViewById(R.id.rb_ywc);
			rb_refund_audit = (RadioButton) view.findViewById(R.id.rb_tkshz);
			rb_refunding = (RadioButton) view.findViewById(R.id.rb_tkz);
			rb_already_refund = (RadioButton) view.findViewById(R.id.rb_ytk);
			// activite_type was just refreshed from the bundle by initPublishOrderData, which
			// initData runs first. Only a non-empty code updates the checked button and the label.
			if(!this.activite_type.equals("")&& null!=this.activite_type){
				setStatusTag();
			}
			// Every status button shares this activity as listener; onClick tells them apart by
			// view id.
			rb_all.setOnClickListener(this);
			rb_already_pay.setOnClickListener(this);
			rb_already_refund.setOnClickListener(this);
			rb_completed.setOnClickListener(this);
			rb_not_pay.setOnClickListener(this);
			rb_refund_audit.setOnClickListener(this);
			rb_refunding.setOnClickListener(this);
			rb_time_out.setOnClickListener(this);
		}
		
		private void setStatusTag(){
			// Integer.valueOf throws NumberFormatException on a non-numeric code.
			int activite_type_int = Integer.valueOf(activite_type);
			
			// The label shown on the settings text is looked up from the numeric code through
			// ProductCom.getOrderStatus.
			tv_personal_setting.setText(ProductCom.getOrderStatus(activite_type_int).get("status"));
			// Exactly one button ends up checked. E.g. code 5 checks rb_refund_audit, and any code
			// outside 0 to 7 falls to default, which checks "all" like code 0.
			switch (activite_type_int){
		    case 0 :
		    	rb_all.setChecked(true);
		    	rb_not_pay.setChecked(false);
		    	rb_time_out.setChecked(false);
		    	rb_already_pay.setChecked(false);
		    	rb_completed.setChecked(false);
		    	rb_refund_audit.setChecked(false);
		    	rb_refunding.setChecked(false);
		    	rb_already_refund.setChecked(false);
		    break;
		    case 1 :
		    	rb_all.setChecked(false);
		    	rb_not_pay.setChecked(true);
		    	rb_time_out.setChecked(false);
		    	rb_already_pay.setChecked(false);
		    	rb_completed.setChecked(false);
		    	rb_refund_audit.setChecked(false);
		    	rb_refunding.setChecked(false);
		    	rb_already_refund.setChecked(false);
		    	break;
		    case 2 :
		    	rb_all.setChecked(false);
		    	rb_not_pay.setChecked(false);
		    	rb_time_out.setChecked(true);
		    	rb_already_pay.setChecked(false);
		    	rb_completed.setChecked(false);
		    	rb_refund_audit.setChecked(false);
		    	rb_refunding.setChecked(false);
		    	rb_already_refund.setChecked(false);
		    	break;
		    case 3 :
		    	rb_all.setChecked(false);
		    	rb_not_pay.setChecked(false);
		    	rb_time_out.setChecked(false);
		    	rb_already_pay.setChecked(true);
		    	rb_completed.setChecked(false);
		    	rb_refund_audit.setChecked(false);
		    	rb_refunding.setChecked(false);
		    	rb_already_refund.setChecked(false);
		    	break;
		    case 4 :
		    	rb_all.setChecked(false);
		    	rb_not_pay.setChecked(false);
		    	rb_time_out.setChecked(false);
		    	rb_already_pay.setChecked(false);
		    	rb_completed.setChecked(true);
		    	rb_refund_audit.setChecked(false);
		    	rb_refunding.setChecked(false);
		    	rb_already_refund.setChecked(false);
		    	break;
		    case 5 :
		    	rb_all.setChecked(false);
		    	rb_not_pay.setChecked(false);
		    	rb_time_out.setChecked(false);
		    	rb_already_pay.setChecked(false);
		    	rb_completed.setChecked(false);
		    	rb_refund_audit.setChecked(true);
		    	rb_refunding.setChecked(false);
		    	rb_already_refund.setChecked(false);
		    	break;
		    case 6 :
		    	rb_all.setChecked(false);
		    	rb_not_pay.setChecked(false);
		    	rb_time_out.setChecked(false);
		    	rb_already_pay.setChecked(false);
		    	rb_completed.setChecked(false);
		    	rb_refund_audit.setChecked(false);
		    	rb_refunding.setChecked(true);
		    	rb_already_refund.setChecked(false);
		    	break;
		    case 7 :
		    	rb_all.setChecked(false);
		    	rb_not_pay.setChecked(false);
		    	rb_time_out.setChecked(false);
		    	rb_already_pay.setChecked(false);
		    	rb_completed.setChecked(false);
		    	rb_refund_audit.setChecked(false);
		    	rb_refunding.setChecked(false);
		    	rb_already_refund.setChecked(true);
		    	break;
		    default:
		    	rb_all.setChecked(true);
		    	rb_not_pay.setChecked(false);
		    	rb_time_out.setChecked(false);
		    	rb_already_pay.setChecked(false);
		    	rb_completed.setChecked(false);
		    	rb_refund_audit.setChecked(false);
		    	rb_refunding.setChecked(false);
		    	rb_already_refund.setChecked(false);
		    }
		}
}
