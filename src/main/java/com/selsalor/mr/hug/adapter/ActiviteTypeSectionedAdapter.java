/*
 * Backs a pinned-header sectioned list whose only section, keyed "title", holds the DataBean list
 * given to the constructor. Item rows show product text and two images loaded through Universal
 * Image Loader. Three tap targets on each row copy the row's ids into a ProductBeanCom and hand it
 * to ProductCom to open the appointment, product or personal screen. The section header holds two
 * radio buttons: one opens a screen-sized city popup built by PopwindowTabUtils, and the other
 * opens a sort popup whose five options come back to this adapter's onClick, which starts
 * ActiviteArrowTypeActivity with a sort type and label. Both buttons share one popupwindow field,
 * so tapping either while a popup shows dismisses it instead of opening another.
 */
package com.selsalor.mr.hug.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.ActiviteArrowTypeActivity;
import com.selsalor.mr.hug.bean.ActivityTypeProductBean.DataBean;
import com.selsalor.mr.hug.bean.ProductBeanCom;
import com.selsalor.mr.hug.common.ProductCom;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.PopwindowTabUtils;
import com.selsalor.mr.hug.util.ShapeImageView;
import com.selsalor.mr.hug.util.StringUtils;
import com.selsalor.mr.hug.view.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plugins.za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

public class ActiviteTypeSectionedAdapter extends SectionedBaseAdapter implements OnClickListener{
	/**
	 * Section keys in display order; each must be a key of mMap, since every count and item lookup
	 * goes through mMap.get(titles.get(section)).
	 */
	private List<String> titles=new ArrayList<String>();
	private ProductBeanCom mCom;
	/**
	 * Rows per section key; a key missing here makes get return null and the next call on that
	 * list throw, so setmMap and setTitles must be kept matching.
	 */
	private Map<String, List<DataBean>> mMap=new HashMap<>();
	private Map<String, String> titlesDatas=new HashMap<>();

	/**
	 * 位图加载类
	 * 
	 */
	private ImageLoader loader = ImageLoader.getInstance();
	/**
	 * Base prefix joined to the relative image and avatar paths from each DataBean before loading.
	 */
	private String webURL = "http://www.shop.example/";

	private Context context;

	// 设置每个头像的图片属性
	private DisplayImageOptions options;
	private View mconvertView;
	int sectionNow = 0;
	int positionNow =0;

	/**
	 * Builds the shared display options and registers the given list under the single key "title".
	 * The options show the default head image while loading, on an empty URI and on failure, cache
	 * in memory and on disk, and decode as RGB_565, which uses 2 bytes per pixel instead of 4.
	 */
	public ActiviteTypeSectionedAdapter(List<DataBean> listDataBean,Context m_context){
		context=m_context;
		options = new DisplayImageOptions.Builder()
				// 设置图片在下载期间显示的图片
				.showImageOnLoading(R.drawable.default_head_2x)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.default_head_2x)
				// 设置图片加载或解码过程中发生错误显示的图片
				.showImageOnFail(R.drawable.default_head_2x)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				// 设置是否考虑JPEG图象EXIF参数（旋转，翻转）
				.considerExifParams(true)
				// 设置图片以如何的编码方式显示/设置图片的解码类型//
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		String title="title";
		// The list reference itself is stored, so later changes the caller makes to it show after
		// the next notifyDataSetChanged.
		List<DataBean> m_listDataBean = listDataBean;
		titles.add(title);
		titlesDatas.put(title, title);
		mMap.put(title, m_listDataBean);
		
	}
	
	/**
	 * Records a section and position and asks the list to redraw every visible row.
	 */
	public void reference(int section,int position){
		this.sectionNow = section;
		this.positionNow = position;
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int section, int position) {
		System.out.println(mMap.get(titles.get(section)).get(position));
		return mMap.get(titles.get(section)).get(position); 
	}

	@Override
	public long getItemId(int section, int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int getSectionCount() {
		System.out.println(titles.size());
		return titles.size();
	}

	@Override 
	public int getCountForSection(int section) {
		System.out.println(mMap.get(titles.get(section)).size());
		return mMap.get(titles.get(section)).size();
	}

	@Override
	public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.activite_arrow_list_item, null);
			holder.tv_arrow_username=(TextView) convertView.findViewById(R.id.tv_arrow_username);
			holder.tv_arrow_main_title=(TextView) convertView.findViewById(R.id.tv_arrow_main_title);
			holder.tv_arrow_favorite_num=(TextView) convertView.findViewById(R.id.tv_arrow_favorite_num);
			holder.tv_arrow_price_total=(TextView) convertView.findViewById(R.id.tv_arrow_price_total);
			holder.tv_arrow_product_region=(TextView) convertView.findViewById(R.id.tv_arrow_product_region);
			holder.iv_arrow_index_img=(ImageView) convertView.findViewById(R.id.iv_arrow_index_img);
			holder.iv_arrow_userhead=(ShapeImageView) convertView.findViewById(R.id.iv_arrow_userhead);
			holder.tv_arrow_yuyue=(TextView) convertView.findViewById(R.id.tv_arrow_yuyue);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
			final DataBean m_DataBean=mMap.get(titles.get(section)).get(position);
			holder.tv_arrow_username.setText(StringUtils.checkNullString(m_DataBean.getU().getUsername()));
			holder.tv_arrow_main_title.setText(StringUtils.checkNullString(m_DataBean.getMain_title()));
			holder.tv_arrow_favorite_num.setText(StringUtils.checkNullString(m_DataBean.getFavorite_num()));
			holder.tv_arrow_price_total.setText(StringUtils.checkNullString("￥"+m_DataBean.getPrice_total()));		
			holder.tv_arrow_product_region.setText(StringUtils.checkNullString(m_DataBean.getRegion()));	
			
			// Image paths are relative, so each is prefixed with webURL; both images show the
			// default head image while loading or on failure.
			loader.displayImage(webURL+m_DataBean.getIndex_img_url(), holder.iv_arrow_index_img, options);
			loader.displayImage(webURL+m_DataBean.getU().getAvator(), holder.iv_arrow_userhead, options);
			// The listeners capture section and position, not the bean, and look the bean up again
			// on tap, so they act on whatever sits at that slot when clicked; each tap replaces
			// the shared mCom.
			holder.tv_arrow_yuyue.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DataBean m_DataBean=mMap.get(titles.get(section)).get(position);
					mCom=new ProductBeanCom();
					mCom.setUid(StringUtils.checkNullString(m_DataBean.getU().getUid()));
					mCom.setPrice_total(StringUtils.checkNullString(m_DataBean.getPrice_total()));
					mCom.setPid(StringUtils.checkNullString(m_DataBean.getPid()));
					mCom.setFavorite_num(StringUtils.checkNullString(m_DataBean.getFavorite_num()));
					ProductCom.toAppointment(context, mCom);
				}
			});
			
			// Copies the same four fields as the booking tap, but opens the product introduction.
			holder.iv_arrow_index_img.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					DataBean m_DataBean=mMap.get(titles.get(section)).get(position);
					mCom=new ProductBeanCom();
					mCom.setUid(StringUtils.checkNullString(m_DataBean.getU().getUid()));
					mCom.setPrice_total(StringUtils.checkNullString(m_DataBean.getPrice_total()));
					mCom.setPid(StringUtils.checkNullString(m_DataBean.getPid()));
					mCom.setFavorite_num(StringUtils.checkNullString(m_DataBean.getFavorite_num()));
					ProductCom.toProductIntroduction(context, mCom);
				}
			});
			
			// An avatar tap sends the same fields to the personal introduction screen.
			holder.iv_arrow_userhead.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					DataBean m_DataBean=mMap.get(titles.get(section)).get(position);
					mCom=new ProductBeanCom();
					mCom.setUid(StringUtils.checkNullString(m_DataBean.getU().getUid()));
					mCom.setPrice_total(StringUtils.checkNullString(m_DataBean.getPrice_total()));
					mCom.setPid(StringUtils.checkNullString(m_DataBean.getPid()));
					mCom.setFavorite_num(StringUtils.checkNullString(m_DataBean.getFavorite_num()));
					ProductCom.toPersonalIntroduction(context, mCom);
				}
			});
		return convertView;
	}
	/**
	 * Returns the live list, so edits by the caller change the sections directly.
	 */
	public List<String> getTitles() {
		return titles;
	}

	public void setTitles(List<String> titles) {
		this.titles = titles;
	}

	public Map<String, List<DataBean>> getmMap() {
		return mMap;
	}

	public void setmMap(Map<String, List<DataBean>> mMap) {
		this.mMap = mMap;
	}
	
	/**
	 * Header widgets and popup state, shared by every header view and its listeners; all and sort
	 * point at the buttons of the most recently inflated header.
	 */
	private RadioButton all;
	private RadioButton sort;
	private View allCityView;
	private RadioButton rb_sort;
	private RadioButton rb_top;
	private RadioButton rb_sale;
	private RadioButton rb_priceTop;
	private RadioButton rb_priceLow;
	private int height;
	private int width;
	private PopupWindow popupwindow;
	private RadioButton spinnerBtnAll;
	private RadioButton spinnerBtn;
	/**
	 * Kept as a field rather than a local, so it holds whichever header was bound last.
	 */
	private ViewHeadHolder holder=null;
	
	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		if(convertView==null){
			holder=new ViewHeadHolder();
			convertView=View.inflate(context, R.layout.activite_arrow_type_info, null);
			holder.btn_all=(RadioButton) convertView.findViewById(R.id.btn_all);
			holder.btn_capacity=(RadioButton) convertView.findViewById(R.id.btn_capacity);
			all = (RadioButton) BaseViewHolder.get(convertView, R.id.btn_all);
			sort = (RadioButton) BaseViewHolder.get(convertView, R.id.btn_capacity);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHeadHolder) convertView.getTag();
		}
		// The capacity button's label follows the static MyApplication.activite_type_name on every
		// bind.
		holder.btn_capacity.setText(MyApplication.activite_type_name);
		holder.btn_all.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unchecks the sort button so only one header button looks active.
				sort.setChecked(false);
				// context must be an Activity for this cast; the popup is sized to the full
				// display width and height.
				WindowManager manager = ((Activity) context).getWindowManager();
				width = manager.getDefaultDisplay().getWidth();
				height = manager.getDefaultDisplay().getHeight();
				// popupwindow may hold the sort popup here too, so this tap closes any open popup
				// and unchecks all rather than opening the city view.
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					all.setChecked(false);
				} else {
					// A new view and popup are built on each open, replacing the previous
					// PopupWindow object.
					PopwindowTabUtils popwindowTabUtils =new PopwindowTabUtils();
					allCityView= LayoutInflater.from(context).inflate(
							R.layout.activite_all_citytab, null, false);
					popupwindow = new PopupWindow(allCityView, width, height);
					popwindowTabUtils.initPopupAllCityTabView(context, allCityView, popupwindow);
					popupwindow.showAsDropDown(v, 80,50,Gravity.RIGHT);
				}
			}
		});
		holder.btn_capacity.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Mirrors the all button: it clears the other button, then toggles the sort popup.
				all.setChecked(false);
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					sort.setChecked(false);
				} else {
					// Must run before showAsDropDown, as it assigns the popupwindow shown on the
					// next line.
					initmPopupWindowView();
					popupwindow.showAsDropDown(v, 80, 20,Gravity.RIGHT);
				}
			}
		});
	return convertView;
	}
	
	/**
	 * Inflates the sort options, wraps them in a screen-sized PopupWindow stored in popupwindow,
	 * and routes the five radio buttons to this adapter's onClick; it does not show the popup.
	 */
	public void initmPopupWindowView() {

				// # 获取装载布局的视图,右则排序的内容
			View viewRight = LayoutInflater.from(context).inflate(R.layout.activite_citytab_sort, null, false);

			// # 获取屏幕的宽和高
			WindowManager manager = ((Activity) context).getWindowManager();
			 width = manager.getDefaultDisplay().getWidth();
			 height = manager.getDefaultDisplay().getHeight();

			// # 创建PopupWindow对象，指定宽度和高度
			popupwindow = new PopupWindow(viewRight, width, height);

			rb_sort = (RadioButton) viewRight.findViewById(R.id.rb1);
			rb_top = (RadioButton) viewRight.findViewById(R.id.rb2);
			rb_sale = (RadioButton) viewRight.findViewById(R.id.rb3);
			rb_priceTop = (RadioButton) viewRight.findViewById(R.id.rb4);
			rb_priceLow = (RadioButton) viewRight.findViewById(R.id.rb5);

			//给每个选项添加监听器
			rb_sort.setOnClickListener(this);
			rb_top.setOnClickListener(this);
			rb_sale.setOnClickListener(this);
			rb_priceTop.setOnClickListener(this);
			rb_priceLow.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context,ActiviteArrowTypeActivity.class);
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.rb1:
			popupwindow.dismiss();
			// The first option passes an empty activite_type together with its label.
			bundle.putString("activite_type", "");
			bundle.putString("activite_type_name", "智能排序");
			intent.putExtras(bundle);
			context.startActivity(intent);
			break;
		case R.id.rb2:
			popupwindow.dismiss();
			bundle.putString("activite_type", "like_num desc");
			bundle.putString("activite_type_name", "人氣最高");
			intent.putExtras(bundle);
			context.startActivity(intent);
			break;
		case R.id.rb3:
			popupwindow.dismiss();
			bundle.putString("activite_type", "like_num desc");
			bundle.putString("activite_type_name", "销量最高");
			intent.putExtras(bundle);
			context.startActivity(intent);
			break;
		case R.id.rb4:
			popupwindow.dismiss();
			bundle.putString("activite_type", "price_total desc");
			bundle.putString("activite_type_name", "价格最高");
			intent.putExtras(bundle);
			context.startActivity(intent);
			break;
		case R.id.rb5:
			popupwindow.dismiss();
			bundle.putString("activite_type", "price_total");
			bundle.putString("activite_type_name", "价格最低");
			intent.putExtras(bundle);
			context.startActivity(intent);
			break;
		}

	}

	/**
	 * 视图集合
	 * 
	 */
	private class ViewHolder {
	private TextView tv_arrow_username;
	private TextView tv_arrow_main_title;
	private TextView tv_arrow_favorite_num;
	private TextView tv_arrow_price_total;
	private TextView tv_arrow_product_region;
	private ImageView iv_arrow_index_img;
	private ImageView iv_arrow_userhead;
	private TextView tv_arrow_yuyue;
	}
	/**
	 * Caches the two header radio buttons on the header view's tag.
	 */
	private class ViewHeadHolder {
		RadioButton btn_all;
		RadioButton btn_capacity;
		}
}
