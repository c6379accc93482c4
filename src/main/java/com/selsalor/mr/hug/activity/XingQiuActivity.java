/*
 * Shows one theme received as the serializable extra "theme_bean" (title, description, cover image
 * and end time) and switches between two tabs that host SunSystemFragment and YinHeSystemFragment
 * in R.id.xingqiu_framelayout. onCreate finds the views, wires the listeners, fills the header and
 * builds the theme-id bundle, and only then opens tab 0, because each fragment takes that bundle
 * as its arguments when it is first created. Both fragments stay attached once created and are
 * only hidden or shown. The partake button shows only on the second tab; it writes category "1"
 * and the theme id into the shared MyApplication.starLiveBean, then opens ReleaseLiveActivity.
 */
package com.selsalor.mr.hug.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.LiveStarThemeBean;
import com.selsalor.mr.hug.fragment.SunSystemFragment;
import com.selsalor.mr.hug.fragment.YinHeSystemFragment;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.StringUtils;
import com.selsalor.mr.hug.util.TimeUtils;

public class XingQiuActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_sun, tv_yinhe, tv_partake;
	private ImageView iv_sun, iv_yinhe, iv_img;
	private ImageButton back;
	private Intent intent;
	private LiveStarThemeBean mLiveStarThemeBean;
	private TextView tv_xingqiu_title, tv_xingqiu_desc, tv_live_time;

	/**
	 * Shared loader singleton; options is built in onCreate before initData passes it to
	 * displayImage.
	 */
	private ImageLoader loader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private String m_theme_id;

	/**
	 * Created lazily by setSelect on a tab's first visit and never removed afterwards, so null
	 * means that tab has not been opened yet.
	 */
	private Fragment sunFragment, yinheFragment;
	/**
	 * Holds "m_theme_id" and is passed as arguments to both fragments; initData must set it before
	 * the first setSelect call.
	 */
	private Bundle comBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setSelect adds the tab fragments anew, so none is restored beside them (after a rotation)
		super.onCreate(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xingqiu_activity);

		// 初始化图片设置
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head_2x)
				.showImageForEmptyUri(R.drawable.default_head_2x).showImageOnFail(R.drawable.default_head_2x)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// initView must run first, because setListener and initData dereference the view fields it
		// assigns.
		initView();
		setListener();

		initData();

		setSelect(0);
	}

	private void initView() {
		// 太阳
		tv_sun = (TextView) super.findViewById(R.id.tv_sun);
		// 银河
		tv_yinhe = (TextView) super.findViewById(R.id.tv_yinhe);
		// 太阳下划线
		iv_sun = (ImageView) super.findViewById(R.id.iv_sun_line);
		// 银河下划线
		iv_yinhe = (ImageView) super.findViewById(R.id.iv_yinhe_line);
		// 参与
		tv_partake = (TextView) super.findViewById(R.id.tv_partake);
		// 返回
		back = (ImageButton) super.findViewById(R.id.iv_xingqiu_back);
		// 星球标题
		tv_xingqiu_title = (TextView) super.findViewById(R.id.tv_xingqiu_title);
		// 星球描述
		tv_xingqiu_desc = (TextView) findViewById(R.id.tv_xingqiu_count);
		// 星球头像
		iv_img = (ImageView) super.findViewById(R.id.iv_xingqiu_head);
		// 结束时间
		tv_live_time = (TextView) super.findViewById(R.id.tv_xingqiu_time);
	}

	private void initData() {
		intent = getIntent();

		Bundle mBundle = new Bundle();

		// The extra must be present: with no bean, the getter calls below throw
		// NullPointerException out of onCreate.
		mLiveStarThemeBean = (LiveStarThemeBean) intent.getSerializableExtra("theme_bean");

		m_theme_id = StringUtils.checkNullString(mLiveStarThemeBean.getTheme_id());

		mBundle.putString("m_theme_id", mLiveStarThemeBean.getTheme_id());
		comBundle = mBundle;
		// 设置标题
		tv_xingqiu_title.setText(mLiveStarThemeBean.getTheme_title());
		tv_xingqiu_desc.setText(mLiveStarThemeBean.getDesc());

		String imgUrl = StringUtils.checkNullString(mLiveStarThemeBean.getSurface_url());
		// An empty URL skips loading, so iv_img keeps whatever the layout gives it.
		if (!imgUrl.equals("")) {
			// 相对路径补全为完整地址
			if(!imgUrl.startsWith("http"))
				imgUrl = "http://www.apphost.example/" + imgUrl;

			loader.displayImage(imgUrl, iv_img, options);
		}
		// 星球时间加载
		String endTime = TimeUtils.formatTime(Integer.parseInt(mLiveStarThemeBean.getEnd_time()));
		tv_live_time.setText("结束时间为:" + endTime);
	}

	// 设置点击事件监听
	private void setListener() {
		tv_sun.setOnClickListener(this);
		tv_yinhe.setOnClickListener(this);
		back.setOnClickListener(this);
		tv_partake.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.iv_xingqiu_back:
				this.finish();
				break;
			case R.id.tv_partake:
				// Sets the category and theme id on the application-wide bean before
				// ReleaseLiveActivity is started.
				MyApplication.starLiveBean.setCategory_id("1");
				MyApplication.starLiveBean.setTheme_id(m_theme_id);
				LogUtil.logI("银河系参数： 1" +" m_theme_id:"+m_theme_id);
				goCamera();
				break;
			case R.id.tv_sun:
				setSelect(0);
				break;
			case R.id.tv_yinhe:
				setSelect(1);
				break;

			default:
				break;
		}
	}

	// 根据所选标签跳转到所选位置
	private void setSelect(int i) {

		FragmentManager fm = getSupportFragmentManager();

		FragmentTransaction transaction = fm.beginTransaction();

		// Hiding every existing fragment first leaves only the one picked below visible.
		hideFragment(transaction);

		switch (i) {
		// 跳转太阳系界面
			case 0:
				// On the first visit the fragment is added with comBundle; later visits show the
				// same instance, so its state survives tab switches.
				if (sunFragment == null) {

					sunFragment = new SunSystemFragment();
					sunFragment.setArguments(comBundle);
					transaction.add(R.id.xingqiu_framelayout, sunFragment);

				} else {

					transaction.show(sunFragment);
				}

				iv_sun.setVisibility(View.VISIBLE);
				iv_yinhe.setVisibility(View.GONE);

				tv_sun.setTextColor(Color.rgb(255, 202, 0));
				tv_yinhe.setTextColor(Color.rgb(48, 48, 54));
				// Partake is hidden on this tab and shown only on the second one.
				tv_partake.setVisibility(View.GONE);

				break;
			// 跳转银河系界面

			case 1:

				if (yinheFragment == null) {

					yinheFragment = new YinHeSystemFragment();

					yinheFragment.setArguments(comBundle);

					transaction.add(R.id.xingqiu_framelayout, yinheFragment);

				} else {

					transaction.show(yinheFragment);
				}

				iv_yinhe.setVisibility(View.VISIBLE);
				iv_sun.setVisibility(View.GONE);

				tv_yinhe.setTextColor(Color.rgb(255, 202, 0));
				tv_sun.setTextColor(Color.rgb(48, 48, 54));
				tv_partake.setVisibility(View.VISIBLE);
				break;

			// Any other index only hides both fragments, so nothing is shown; the shown callers
			// pass just 0 or 1.
			default:
				break;

		}

		transaction.commit();

	}

	// 隐藏已添加的页面
	private void hideFragment(FragmentTransaction transaction) {

		if (sunFragment != null) {

			transaction.hide(sunFragment);

		}

		if (yinheFragment != null) {

			transaction.hide(yinheFragment);

		}

	}

	private void goCamera() {
		Intent intent = new Intent();
		intent.setClass(this, ReleaseLiveActivity.class);
		startActivity(intent);
	}

}
