/*
 * Shows another user's profile page with three tabs of content, and lets the viewer follow them,
 * open a private chat, or unfollow and block them. onCreate builds the image options, binds the
 * views, reads the uid, starts a profile request, registers click listeners and selects the first
 * tab. The response arrives later in result(), which parses the JSON into m_MineProfileData and
 * fills the names, counts and images through initUIData. The three tab fragments are created on
 * demand by setSelect and all receive mBundle, which carries the uid. The settings label opens a
 * bottom dialog whose buttons are handled by the same onClick as the page's views.
 */
package com.selsalor.mr.hug.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.RequestNetworkUtils;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.MineProfileBean;
import com.selsalor.mr.hug.bean.ProductBeanCom;
import com.selsalor.mr.hug.bean.UserBeanCom;
import com.selsalor.mr.hug.common.ProductCom;
import com.selsalor.mr.hug.fragment.PersonalActiviteFragment;
import com.selsalor.mr.hug.fragment.PersonalLiveFragment;
import com.selsalor.mr.hug.fragment.PersonalStoryFragment;
import com.selsalor.mr.hug.httpdata.MineProfileData;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.StringUtils;

/**
 * Acts both as the click listener for every tab, button and dialog button here and as the receiver
 * of the RequestNetwork response.
 */
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener, RequestNetwork.MyResult
{
	private TextView tv_mine_title;
	private ImageButton back_btn;
	private ScrollView mScrollView;
	private RelativeLayout re_story,re_activite,re_live;
	private TextView tv_story,tv_live,tv_activite;
	private TextView personal_setting;
	private TextView story_num,activite_num,live_num;
	private ImageView iv1,iv2,iv3,iv_head_photo,iv_back_cover;
	/**
	 * Each fragment is created the first time its tab is chosen and kept afterwards; a null field
	 * means that fragment has never been added to the container.
	 */
	private Fragment storyFragment,activiteFragment,liveFragment;

	private String uid;
	/**
	 * Arguments shared by all three tab fragments, carrying only the uid; built in initData, so it
	 * must exist before setSelect first runs.
	 */
	private Bundle mBundle;

	private TextView attentionBtn;
	private TextView privateBtn;
	private Dialog dialog;
	
	private TextView tv_username,tv_address;
	private TextView tv_attention,tv_fanse;
	
	private Context context;
	private RequestNetwork requestNetwork;
	/**
	 * Holds the parsed profile; setMineProfile fills it in result and initUIData reads it.
	 */
	private MineProfileData m_MineProfileData = new MineProfileData();
	private MineProfileBean.DataBean mineProfileBean;
	
	/**
	 * Built in onCreate before any image loads; head and cover images show the default head
	 * drawable while loading, for an empty URI and on failure.
	 */
	private DisplayImageOptions options;
	private ImageLoader loader = ImageLoader.getInstance();

	/**
	 * Passed unchanged to ProductCom after a follow or unfollow; nothing in this class fills these
	 * beans.
	 */
	private ProductBeanCom mCom = new ProductBeanCom();
	private UserBeanCom uCom = new UserBeanCom();
	protected void onCreate(Bundle savedInstanceState)
	{
		// setSelect adds the tab fragments anew, so none is restored beside them (after a rotation)
		super.onCreate(null);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
		setContentView(R.layout.activite_personal_data);
		context = this;

		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_head_2x)
		.showImageForEmptyUri(R.drawable.default_head_2x)
		.showImageOnFail(R.drawable.default_head_2x) 
		.cacheInMemory(true) 
		.cacheOnDisk(true) 
		.considerExifParams(true) 
		.bitmapConfig(Bitmap.Config.RGB_565) 
		.build();


		mScrollView = (ScrollView) super.findViewById(R.id.personal_scroll);
		mScrollView.smoothScrollTo(0,0);//回到顶部

		// Views are bound before initData so the later network result can write to them, and
		// setSelect(0) comes last because it needs both the views and mBundle.
		initView();//初始化控件
		initData();
		setListener();//设置监听
		setSelect(0);//选中第一个按钮
	}



	private void initData()
	{
	//得到传递的Uid
		Intent intent = getIntent();
		// Requires the launching Intent to carry extras; a missing uid key gives null, which then
		// goes into both the request and the fragment arguments.
		uid = intent.getExtras().getString("uid");
		mBundle = new Bundle();
		mBundle.putString("uid", uid);
		initMyInfo();
	}

	private void initMyInfo()
	{
		// A new RequestNetwork on each call; registering this activity makes the response come
		// back through result() with the flag passed to get().
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);
		String url = "https://www.app-server.example//api/profile/index?app_version=1.0.2&device_id=&os_version=9.2.1"+"&uid="+uid;
		// 3001 is the flag result() matches to send this response to the profile UI.
		requestNetwork.get(url, 3001);
		
	}


	private void initView() {
		tv_mine_title = (TextView) super.findViewById(R.id.tv_mine_title);
		tv_mine_title.setText(R.string.str_tv_mpersonal_data);
		back_btn = (ImageButton) super.findViewById(R.id.back_btn);

		re_story= (RelativeLayout) super.findViewById(R.id.r1);
		re_activite= (RelativeLayout) super.findViewById(R.id.r2);
		re_live= (RelativeLayout) super.findViewById(R.id.r3);
		tv_story = (TextView) super.findViewById(R.id.tv_personal_story);
		tv_live = (TextView) super.findViewById(R.id.tv_personal_live);
		tv_activite = (TextView) super.findViewById(R.id.tv_personal_activite);
		personal_setting = (TextView) super.findViewById(R.id.tv_personal_setting);
		personal_setting.setVisibility(View.VISIBLE);

		story_num = (TextView) super.findViewById(R.id.tv_personal_stroy_num);
		activite_num = (TextView) super.findViewById(R.id.tv_personal_act_num);
		live_num = (TextView) super.findViewById(R.id.tv_personal_live_num);

		iv1 = (ImageView) super.findViewById(R.id.iv_personal_story_line);
		iv2 = (ImageView) super.findViewById(R.id.iv_personal_act_line);
		iv3 = (ImageView) super.findViewById(R.id.iv_personal_live_line);

		attentionBtn = (TextView) super.findViewById(R.id.btn_attentions);
		privateBtn = (TextView) super.findViewById(R.id.btn_privte_chat);

		tv_username = (TextView) super.findViewById(R.id.tv_username);
		tv_address = (TextView) super.findViewById(R.id.tv_address);
		tv_attention = (TextView) super.findViewById(R.id.tv_attention);
		tv_fanse = (TextView) super.findViewById(R.id.tv_fanse);
		iv_head_photo = (ImageView) super.findViewById(R.id.iv_head_photo);
		iv_back_cover = (ImageView) super.findViewById(R.id.iv_back_cover);
	}


	private void initUIData(){
		// Null when nothing was parsed, in which case every view keeps its layout text.
		mineProfileBean = m_MineProfileData.getMineProfileBean();
		if(mineProfileBean != null){
			tv_username.setText(StringUtils.checkNullString(mineProfileBean.getUsername()));
			tv_address.setText(StringUtils.checkNullString(mineProfileBean.getLive_place()));

			// Each field passes through checkNullString before display; the template has a single
			// '0', replaced by the count, so a follow_num of 12 gives 关注(12).
			String strFollow_num = StringUtils.checkNullString(mineProfileBean.getFollow_num());
			String strFollow_numText = "关注(0)";
			tv_attention.setText(strFollow_numText.replace("0", strFollow_num));

			String strFanse = StringUtils.checkNullString(mineProfileBean.getFans_num());
			String strFanseText = "粉丝(0)";
			tv_fanse.setText(strFanseText.replace("0", strFanse));

			story_num.setText(StringUtils.checkNullString(mineProfileBean.getIntroduce_num()));
			activite_num.setText(StringUtils.checkNullString(mineProfileBean.getProduct_num()));
			live_num.setText(StringUtils.checkNullString(mineProfileBean.getLive_num()));

			// An empty avatar or cover path skips loading and leaves that ImageView as laid out;
			// otherwise the relative path is prefixed with the server host.
			String strAvator = StringUtils.checkNullString(mineProfileBean.getAvator());
			String strHug_imgurl = StringUtils.checkNullString(mineProfileBean.getSurface_url());
			//头像
			if(!strAvator.equals("")){
				loader.displayImage("http://www.app-server.example/"+strAvator, iv_head_photo, options);
			}
			//背景
			if(!strHug_imgurl.equals("")){
				loader.displayImage("http://www.app-server.example/"+strHug_imgurl, iv_back_cover, options);
			}
		}
	}

	/**
	 * The three dialog buttons are registered in showDialog instead, because they exist only once
	 * the dialog is inflated.
	 */
	private void setListener() {
		re_story.setOnClickListener(this);
		re_activite.setOnClickListener(this);
		re_live.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		attentionBtn.setOnClickListener(this);
		privateBtn.setOnClickListener(this);
		personal_setting.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {

		// One handler serves both the page's views and the dialog's buttons, told apart by view
		// id.
		switch(v.getId()){

		case R.id.btn_attentions://关注
			// The label changes at once, without waiting for the follow request's outcome.
			attentionBtn.setText("已关注");
			RequestNetworkUtils m_RequestNetworkUtils = new RequestNetworkUtils();
			
			m_RequestNetworkUtils.SubmitFollow(context, uid);
			ProductCom.toFansAndFollow(context,mCom);
			break;
		case R.id.btn_privte_chat://私聊
			Intent intent1 = new Intent(PersonalDataActivity.this,PrivateChatActivity.class);
			intent1.putExtra("uid", uid);
			startActivity(intent1);
			break;

		case R.id.back_btn://返回
			finish();
			break;
		case R.id.r1:
			setSelect(0);
			break;
		case R.id.r2:
			setSelect(1);
			break;
		// Unfollow button of the dialog: closes it, sends the cancel request, then navigates
		// through ProductCom.
		case R.id.bt_image:
			dialog.dismiss();

			RequestNetworkUtils m_RequestNetworkUtil = new RequestNetworkUtils();
			m_RequestNetworkUtil.SubmitCancelFollow(context, uid);
			ProductCom.toCancelFollow(context,uCom);

			break;
		case R.id.bt_take_photo:// 拉黑
			if (dialog != null) {
				dialog.dismiss();
			}
			break;
		case R.id.bt_cancle:
			if (dialog != null) {
				dialog.dismiss();
			}
			break;
		// Opens the unfollow or block dialog; its buttons come back into this switch.
		case R.id.tv_personal_setting://对应用户的行为（取消关注，拉黑）
			showDialog();
			break;
		case R.id.r3:
			setSelect(2);
			break;
		}

	}
	//切换选中的标签页
	private void setSelect(int position) {
		// Every call hides all added fragments and then adds or shows the chosen one in the same
		// transaction, so for positions 0 to 2 only the chosen tab's fragment is visible after
		// commit.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		hideFragment(transaction);
		// Returns every label and count to grey, so only the chosen tab is then coloured yellow
		// (255, 202, 0).
		resetImgs();
		switch(position)
		{
		case 0:
			mScrollView.smoothScrollTo(0,0);//回到顶部
			// The first visit creates the fragment with the shared uid bundle and adds it; later
			// visits only show the hidden instance, which keeps its state.
			if(storyFragment == null){
				storyFragment = new PersonalStoryFragment();
				storyFragment.setArguments(mBundle);
				transaction.add(R.id.perasonal_framelayout, storyFragment);
			}else{
				transaction.show(storyFragment);
			}
			// Only the chosen tab's underline stays visible.
			iv1.setVisibility(View.VISIBLE);
			iv2.setVisibility(View.GONE);
			iv3.setVisibility(View.GONE);
			tv_story.setTextColor(Color.rgb(255, 202, 0));
			story_num.setTextColor(Color.rgb(255, 202, 0));
			break;
		case 1:
			mScrollView.smoothScrollTo(0,0);//回到顶部
			if(activiteFragment == null){
				activiteFragment = new PersonalActiviteFragment();
				activiteFragment.setArguments(mBundle);
				transaction.add(R.id.perasonal_framelayout, activiteFragment);
			}else{
				transaction.show(activiteFragment);
			}
			iv2.setVisibility(View.VISIBLE);
			iv1.setVisibility(View.GONE);
			iv3.setVisibility(View.GONE);
			tv_activite.setTextColor(Color.rgb(255, 202, 0));
			activite_num.setTextColor(Color.rgb(255, 202, 0));
			break;
		case 2:
			mScrollView.smoothScrollTo(0,0);//回到顶部
			if(liveFragment == null){
				liveFragment = new PersonalLiveFragment();
				liveFragment.setArguments(mBundle);
				transaction.add(R.id.perasonal_framelayout, liveFragment);
			}else{
				transaction.show(liveFragment);
			}
			iv3.setVisibility(View.VISIBLE);
			iv1.setVisibility(View.GONE);
			iv2.setVisibility(View.GONE);
			tv_live.setTextColor(Color.rgb(255, 202, 0));
			live_num.setTextColor(Color.rgb(255, 202, 0));
			break;
		}
		transaction.commit();
	}

	/**
	 * Null fragments are skipped because they were never added.
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if(storyFragment != null){
			transaction.hide(storyFragment);
		}
		if(activiteFragment != null){
			transaction.hide(activiteFragment);
		}
		if(liveFragment != null){
			transaction.hide(liveFragment);
		}
	}

	/**
	 * Resets text colours only; underline visibility is set in each case of setSelect.
	 */
	private void resetImgs() {
		tv_story.setTextColor(Color.rgb(48, 48, 54));
		tv_activite.setTextColor(Color.rgb(48, 48, 54));
		tv_live.setTextColor(Color.rgb(48, 48, 54));
		story_num.setTextColor(Color.rgb(48, 48, 54));
		activite_num.setTextColor(Color.rgb(48, 48, 54));
		live_num.setTextColor(Color.rgb(48, 48, 54));
	}
	@Override
	public void result(String profileJson, int flag) {
		switch(flag){
		case 3001:
             // Parsing must come first, since initUIData reads the bean this call stores.
             m_MineProfileData.setMineProfile(profileJson);
             initUIData();
			break;
		}

	}
	private void showDialog() {// 关注对应的界面
		// Reuses the photo-choose dialog layout and relabels its buttons as unfollow and block;
		// their clicks go to onClick.
		View view = View.inflate(context, R.layout.hug_mregister_photo_choose_dialog, null);
		Button bt_take_photo = (Button) view.findViewById(R.id.bt_take_photo);
		Button bt_image = (Button) view.findViewById(R.id.bt_image);
		Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle);

		// 点击事件
		bt_image.setText("取消关注");
		bt_take_photo.setText("拉黑");
		bt_take_photo.setOnClickListener(this);
		bt_image.setOnClickListener(this);
		bt_cancle.setOnClickListener(this);
		// Each call builds a new Dialog and overwrites the field, which the dismiss branches in
		// onClick then use.
		dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// y is set to the full display height, moving the full-width window down as far as the
		// screen allows.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		// 设置显示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

}
