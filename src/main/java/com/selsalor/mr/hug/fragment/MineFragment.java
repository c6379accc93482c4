/*
 * Shows the signed-in user's profile page. Both onCreateView and onResume call initData, which
 * sets userType from MyApplication.is_hug and posts a profile request tagged 3001. result() passes
 * the response to MineAndLiveData and, while the fragment has a view, calls initMineUI. initMineUI
 * picks the grid adapter for userType and fills the labels and images from
 * MyApplication.uInfoBean. Grid positions and the register button open different activities
 * depending on userType. Tapping the head photo opens a bottom dialog whose buttons are routed
 * back through the same onClick.
 */
package com.selsalor.mr.hug.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.AccountActivity;
import com.selsalor.mr.hug.activity.FansActivity;
import com.selsalor.mr.hug.activity.FollowActivity;
import com.selsalor.mr.hug.activity.HelpActivity;
import com.selsalor.mr.hug.activity.HugDataActivity;
import com.selsalor.mr.hug.activity.LikeProductActivity;
import com.selsalor.mr.hug.activity.MessageActivity;
import com.selsalor.mr.hug.activity.OrderActiviteActivity;
import com.selsalor.mr.hug.activity.PhotoActivity;
import com.selsalor.mr.hug.activity.PublishActivity;
import com.selsalor.mr.hug.activity.PublishLiveActivity;
import com.selsalor.mr.hug.activity.RegisterHugActivity;
import com.selsalor.mr.hug.activity.SetSystemHugActivity;
import com.selsalor.mr.hug.activity.SetSystemMyInfoActivity;
import com.selsalor.mr.hug.activity.ToWebPublishActivity;
import com.selsalor.mr.hug.adapter.MyGridAdapter;
import com.selsalor.mr.hug.adapter.MyHugGridAdapter;
import com.selsalor.mr.hug.bean.UserInfoBean;
import com.selsalor.mr.hug.httpdata.MineAndLiveData;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.StringUtils;
import com.selsalor.mr.hug.view.BaseViewHolder;
import com.selsalor.mr.hug.view.MyGridView;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener,RequestNetwork.MyResult{
	private View view;
	private MyGridView gridview;
	private ImageView iv_back_cover, iv_head_photo;
	private ImageLoader loader=ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * initData only ever sets this to 1 or 2, so any other is_hug value leaves the value from the
	 * previous call in place.
	 */
	private int userType=0;//用户类型，0：未登录；1：普通用户；2：hug用户
	private Context context;
	private ViewHolder holder;
	private Dialog dialog;
	private ProgressDialog myDialog;
	private String imageFilePath;
	private boolean blUpload=false;
	private Bitmap upbitmap;
	private String filename;
	private String strHugger="成为Hugger";
	private String strRelease="发布活动";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mine, container, false);
		// context must be set before initData, because initMine builds its RequestNetwork from it.
		context=getActivity();
		try {
			initData();
			initView();
			setListener();
			// options is read by initMineUI for the cover and avatar, which show the default head
			// drawable while loading, for an empty URI and on failure.
			options = new DisplayImageOptions.Builder()
					  .showImageOnLoading(R.drawable.default_head_2x)
		              .showImageForEmptyUri(R.drawable.default_head_2x)
		              .showImageOnFail(R.drawable.default_head_2x)
		              .cacheInMemory(true)
		              .cacheOnDisk(true)
		              .considerExifParams(true)
		              .bitmapConfig(Bitmap.Config.RGB_565)
		              .build();
		} catch (Exception ex) {
			// Any setup exception is only printed, and the inflated view is still returned,
			// possibly without listeners or options.
			ex.printStackTrace();
		}
				
		
		
		return view;
	}
	
	/**
	 * Only the grid is looked up here; onResume calls this again after initData.
	 */
	private void initView(){
		gridview=(MyGridView)view.findViewById(R.id.gridview);
		
	}
	/**
	 * Uses getView(), so it only works after onCreateView has returned; result() checks for a null
	 * view before calling it.
	 */
	public void initMineUI(){
		// Hug users get MyHugGridAdapter, whose positions 0 to 8 are handled in onItemClick;
		// everyone else gets MyGridAdapter with positions 0 to 6.
		if (userType==2) {
			gridview.setAdapter(new MyHugGridAdapter(getActivity()));	
		} else {
			gridview.setAdapter(new MyGridAdapter(getActivity()));
		}
		iv_back_cover=BaseViewHolder.get(getView(), R.id.iv_back_cover);
		iv_head_photo=BaseViewHolder.get(getView(), R.id.iv_head_photo);
		TextView tv_address=BaseViewHolder.get(getView(), R.id.tv_address);
		TextView tv_fans_num=BaseViewHolder.get(getView(), R.id.tv_fans_num);
		TextView tv_gz_num=BaseViewHolder.get(getView(), R.id.tv_gz_num); 
		TextView tv_username=BaseViewHolder.get(getView(), R.id.tv_username);
		TextView tv_register_hug=BaseViewHolder.get(getView(), R.id.tv_register_hug);
		// This label belongs to the imgb_register_hug button, which onClick routes by the same
		// userType test.
		if (userType==2) {
			tv_register_hug.setText(strRelease);
		} else {
			tv_register_hug.setText(strHugger);
		}
		// Without uInfoBean the labels keep whatever text the layout gives them.
		if (MyApplication.uInfoBean!=null) {
			UserInfoBean.DataBean m_Data=MyApplication.uInfoBean.getData();
			tv_address.setText(m_Data.getLive_place());
			// The counts are concatenated with "" so the String overload of setText is used;
			// setText(int) would treat a count of 12 as a resource id.
			tv_fans_num.setText(m_Data.getFans_num()+"");
			tv_username.setText(m_Data.getUsername());
			tv_gz_num.setText(m_Data.getFollow_num()+"");
			// Server paths for the surface and avatar are relative and appended to the backend
			// host.
			loader.displayImage("http://www.app-backend.example/"+m_Data.getSurface_url(), iv_back_cover,options);//背景
			loader.displayImage("http://www.app-backend.example/"+m_Data.getAvator(), iv_head_photo,options);//头像
		}
		
		
				
	}
	
	private void setListener(){
		gridview.setOnItemClickListener(this);
		view.findViewById(R.id.fans).setOnClickListener(this);
		view.findViewById(R.id.guanzhu).setOnClickListener(this);
		view.findViewById(R.id.imgb_register_hug).setOnClickListener(this);
		view.findViewById(R.id.imgb_systemset).setOnClickListener(this);
		view.findViewById(R.id.iv_head_photo).setOnClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		// The hug grid has two extra leading items, so the same screen sits at a different
		// position; for example, messages is 3 for hug users and 1 otherwise.
		if (userType==2) {
			switch (position) {
			case 0:
				//hug数据中心
				startActivity(new Intent(getActivity(), HugDataActivity.class));	
				break;
			case 1:
				//发布活动
				startActivity(new Intent(getActivity(), PublishActivity.class));
				break;
			case 2:
				//订单活动
				startActivity(new Intent(getActivity(), OrderActiviteActivity.class));
				break;
			case 3:
				//消息
				startActivity(new Intent(getActivity(), MessageActivity.class));
				break;
			case 4:
				//发布直播
				startActivity(new Intent(getActivity(), PublishLiveActivity.class));
				break;
			case 5:
				//喜爱的商品
				startActivity(new Intent(getActivity(), LikeProductActivity.class));
				break;
			case 6:
				//我的账户
				startActivity(new Intent(getActivity(), AccountActivity.class));
				break;
			case 7:
				//设置
				Intent  intent=new Intent(getActivity(), SetSystemMyInfoActivity.class);
		      	  // Both settings entries open SetSystemMyInfoActivity with infoStup set to "10".
		      	  intent.putExtra("infoStup", "10");
				startActivity(intent);
				break;
			case 8:
				//帮助
				startActivity(new Intent(getActivity(), HelpActivity.class));
				break;
				
			// Positions outside the handled range do nothing.
			default:
				break;
			}
		} else {
			switch (position) {
			case 0:
				//订单
				startActivity(new Intent(getActivity(), OrderActiviteActivity.class));
				break;
			case 1:
				//消息
				startActivity(new Intent(getActivity(), MessageActivity.class));
				break;
			case 2:
				//发布直播
				startActivity(new Intent(getActivity(), PublishLiveActivity.class));
				break;
			case 3:
				//喜爱的商品
				startActivity(new Intent(getActivity(), LikeProductActivity.class));
				break;
			case 4:
				//我的账户
				startActivity(new Intent(getActivity(), AccountActivity.class));
				break;
			case 5:
				//设置
				Intent  intent=new Intent(getActivity(), SetSystemMyInfoActivity.class);
		      	  intent.putExtra("infoStup", "10");
				startActivity(intent);
				break;
			case 6:
				//帮助
				startActivity(new Intent(getActivity(), HelpActivity.class));
				break;
				
			default:
				break;
			}
		}
		
	}
	@Override
	public void onClick(View v) {
		  // One listener serves both the fragment's own buttons and the three dialog buttons wired
		  // in showDialog.
		  switch (v.getId()) {
		  case R.id.iv_head_photo:
			  //拍照
			  showDialog();
			  break;
		  case R.id.imgb_systemset:
			  //设置系统
			  startActivity(new Intent(getActivity(), SetSystemHugActivity.class));
			  break;
		  case R.id.imgb_register_hug:
			  if (userType==2) {
				  //发布活动
				  startActivity(new Intent(getActivity(), ToWebPublishActivity.class));
			  } else {
				  //注册hug
				  startActivity(new Intent(getActivity(), RegisterHugActivity.class));
			  }
			  
			break;
		case R.id.guanzhu:
			startActivity(new Intent(getActivity(), FollowActivity.class));
			break;
		case R.id.fans:
			startActivity(new Intent(getActivity(), FansActivity.class));
			break;
		// Each photo button first dismisses the chooser dialog, then starts PhotoActivity with
		// "photo" set to "imagephoto" for the album or "takephoto" for the camera.
		case R.id.bt_image:// 从相册里面取照片
			if (dialog != null) {
				dialog.dismiss();
			}
			//从相册选取图片
			Intent albumIntent = new Intent(context, PhotoActivity.class);//PhotoActivity
			albumIntent.putExtra("photo", "imagephoto");
			context.startActivity(albumIntent);
			break;
		case R.id.bt_take_photo: // 拍照
			if (dialog != null) {
				dialog.dismiss();
			}
			Intent intent = new Intent(context,
					PhotoActivity.class);
			intent.putExtra("photo", "takephoto");
			context.startActivity(intent);
			break;

		case R.id.bt_cancle: // 取消
			if (dialog != null) {
				dialog.dismiss();
			}
			break;

		default:
			break;
		}
	}
	 //弹出选择图片
	private void showDialog() {
	// Builds a full-width chooser from hug_mregister_photo_choose_dialog and shows it at the
	// bottom of the screen.
	View view = View.inflate(context, R.layout.hug_mregister_photo_choose_dialog, null);
	Button bt_take_photo = (Button) view.findViewById(R.id.bt_take_photo);
	Button bt_image = (Button) view.findViewById(R.id.bt_image);
	Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle);
	bt_take_photo.setOnClickListener(this);
	bt_image.setOnClickListener(this);
	bt_cancle.setOnClickListener(this);
	// A new Dialog is created on every tap and replaces the field, so onClick always dismisses the
	// most recent one.
	dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
	dialog.setContentView(view, new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	Window window = dialog.getWindow();
	window.setWindowAnimations(R.style.main_menu_animstyle);
	WindowManager.LayoutParams wl = window.getAttributes();
	wl.x = 0;
	// Setting y to the display height, with full width and wrap-content height, pushes the window
	// to the bottom edge.
	wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();

	wl.width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
	wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
	// 设置显示位置
	dialog.onWindowAttributesChanged(wl);
	// 设置点击外围解散
	dialog.setCanceledOnTouchOutside(true);
	dialog.show();
	}
	@Override
	public View getView() {
		return super.getView();
	}
	private class ViewHolder{
		ImageView iv_head_photo,iv_back_cover;
		TextView tv_fans_num,tv_fans_str,tv_gz_num,tv_gz_str,tv_address;
		ImageButton imgb_systemset,imgb_register_hug;
		TextView tv_register_hug;
		TextView tv_username;
	}
	/**
	 * is_hug of "2" gives 2 and "1" gives 1; any other value keeps userType unchanged. Each call
	 * then sends a fresh profile request.
	 */
	public void initData() {
		String IS_HUG = StringUtils.checkNullString(MyApplication.is_hug);
		if (IS_HUG.equals("2")) {
			userType = 2;
		} else if (IS_HUG.equals("1")) {
			userType = 1;
		}
		initMine();
	}
	private RequestNetwork requestNetwork;
	private void initMine() {
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		Map<String, String> paraMap = new HashMap<String, String>();
		LogUtil.logI("请求喜欢数据----------->rawCookies");
		// The body is an empty map; flag 3001 tells result() which handler gets the response.
		requestNetwork.post("https://www.app-backend.example//api/profile/index?app_version=1.0.2&device_id=&os_version=9.2.1",
				paraMap, 3001);
	}
	@Override
	public void result(String response, int flag) {
		// Only flag 3001 is handled; responses with other flags are ignored.
		switch (flag) {
		case 3001:
			//我的和直播
			MineAndLiveData.setMineAndLiveData(response);
			// The response may come back after the view is destroyed, and initMineUI would fail
			// looking up views on a null root.
			if (getView() != null) {
				initMineUI();
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void onResume() {
		// Coming back from any of the opened activities refetches the profile, so counts and
		// userType are refreshed; listeners from setListener are not set again.
		initData();
		initView();
		super.onResume();
	}
	
	
}
