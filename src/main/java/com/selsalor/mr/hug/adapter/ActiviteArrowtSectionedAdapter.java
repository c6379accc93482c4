/*
 * Feeds a pinned-header sectioned list with one section per category. The constructor splits each
 * ActivityArrowBean into its category title, its CategoryBean and its item list, and keys the last
 * two by that title. Every section and row lookup first goes through titles by index, then into
 * mMap or titlesDatas by title, so the three collections must stay in step. getSectionHeaderView
 * fills the category header. getItemView fills a product row with text and two remotely loaded
 * images, and attaches click handlers that copy the row's ids into a ProductBeanCom and hand it to
 * ProductCom.
 */
package com.selsalor.mr.hug.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.bean.ActivityArrowBean;
import com.selsalor.mr.hug.bean.ProductBeanCom;
import com.selsalor.mr.hug.common.ProductCom;
import com.selsalor.mr.hug.util.ShapeImageView;
import com.selsalor.mr.hug.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plugins.za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

public class ActiviteArrowtSectionedAdapter extends SectionedBaseAdapter {
	private Context context;
	private List<String> titlesData;
	/**
	 * Section order: index i is section i, and its string is the key into mMap and titlesDatas.
	 */
	private List<String> titles = new ArrayList<String>();
	/**
	 * Item lists keyed by category title. If two beans share a title, the later put replaces the
	 * earlier list while titles keeps both entries, so both sections show the later list.
	 */
	private Map<String, List<ActivityArrowBean.DataBean>> mMap = new HashMap<>();
	private ImageLoader loader=ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * Prefix joined to every relative image path read from the beans, for item images, avatars and
	 * header icons alike.
	 */
	private String webURL="http://www.sample-site.example/";
	/**
	 * Header data per title, filled only in the constructor; setTitles does not touch it, so any
	 * new title must already be a key here or header binding gets a null CategoryBean.
	 */
	private Map<String,ActivityArrowBean.CategoryBean> titlesDatas=new HashMap<>();
	/**
	 * Shared by all click handlers; each click overwrites it with a fresh ProductBeanCom before
	 * passing it on.
	 */
	private ProductBeanCom mCom;

	private int tempPosition;
	
	public ActiviteArrowtSectionedAdapter(List<ActivityArrowBean> listArrowBean, Context context) {
		this.context = context;
		// One options object for every image load: the same default drawable covers loading, empty
		// URI and failure, results are cached in memory and on disk, and RGB_565 uses two bytes
		// per pixel instead of four.
		options=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_head_2x)
		.showImageForEmptyUri(R.drawable.default_head_2x)
		.showImageOnFail(R.drawable.default_head_2x)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// Input order becomes section order, and each bean must have a non-null category because
		// getCategory() is called on it right away.
		for (ActivityArrowBean m_ArrowBean : listArrowBean) {
			ActivityArrowBean.CategoryBean m_CategoryBean= m_ArrowBean.getCategory();
			String title = m_CategoryBean.getCategory();
			List<ActivityArrowBean.DataBean> m_listDataBean= m_ArrowBean.getData();
			titles.add(title);
			titlesDatas.put(title, m_CategoryBean);
			mMap.put(title, m_listDataBean);
		}
	}

	@Override
	public Object getItem(int section, int position) {
		// Both lookups throw IndexOutOfBoundsException when the section or position is out of
		// range.
		System.out.println(mMap.get(titles.get(section)).get(position));
		return mMap.get(titles.get(section)).get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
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
		// A section's row count is the size of its mapped list; a title with no map entry throws a
		// NullPointerException here.
		return mMap.get(titles.get(section)).size();
	}

	@Override
	public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row inflates the layout and looks up its views; a recycled row takes the
		// cached holder back from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.activite_arrow_list_item,
			                null);

			holder.tv_arrow_username= (TextView) convertView
			                .findViewById(R.id.tv_arrow_username);
			holder.tv_arrow_main_title = (TextView) convertView
							.findViewById(R.id.tv_arrow_main_title);
			holder.tv_arrow_favorite_num= (TextView) convertView
			                .findViewById(R.id.tv_arrow_favorite_num);
			holder.tv_arrow_price_total= (TextView) convertView
			                .findViewById(R.id.tv_arrow_price_total);
			holder.tv_arrow_product_region= (TextView) convertView
			                .findViewById(R.id.tv_arrow_product_region);
			holder.iv_arrow_index_img= (ImageView) convertView
			                .findViewById(R.id.iv_arrow_index_img);
			holder.iv_arrow_userhead= (ShapeImageView) convertView
			                .findViewById(R.id.iv_arrow_userhead);
			holder.tv_arrow_yuyue = (TextView) convertView.findViewById(R.id.tv_arrow_yuyue);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// The bean is read at bind time, and each text field goes through
		// StringUtils.checkNullString before display.
		ActivityArrowBean.DataBean m_DataBean= mMap.get(titles.get(section)).get(position);
		holder.tv_arrow_username.setText(StringUtils.checkNullString(m_DataBean.getUser().getUsername()));
		holder.tv_arrow_main_title.setText(StringUtils.checkNullString(m_DataBean.getProduct().getMain_title()));
		holder.tv_arrow_favorite_num.setText(StringUtils.checkNullString(m_DataBean.getProduct().getFavorite_num()));
		// The yen sign is joined to the raw price first, e.g. a price of 199 shows as ￥199.
		holder.tv_arrow_price_total.setText(StringUtils.checkNullString("￥"+m_DataBean.getProduct().getPrice_total()));
		holder.tv_arrow_product_region.setText(StringUtils.checkNullString(m_DataBean.getProduct().getRegion()));
		
		// Both image paths are relative and get webURL in front of them.
		loader.displayImage(webURL+m_DataBean.getProduct().getIndex_img_url(),holder.iv_arrow_index_img,options);
		loader.displayImage(webURL+m_DataBean.getUser().getAvator(),holder.iv_arrow_userhead,options);

		
		
		
		
		
		
		// Listeners are replaced on every bind, so a recycled row never keeps the previous row's
		// section and position; the handler looks the bean up again at click time.
		holder.tv_arrow_yuyue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityArrowBean.DataBean m_DataBean= mMap.get(titles.get(section)).get(position);
				mCom=new ProductBeanCom();
				mCom.setUid(StringUtils.checkNullString(m_DataBean.getUser().getUid()));
				mCom.setPrice_total(StringUtils.checkNullString(m_DataBean.getProduct().getPrice_total()));
				mCom.setPid(StringUtils.checkNullString(m_DataBean.getProduct().getPid()));
				mCom.setFavorite_num(StringUtils.checkNullString(m_DataBean.getProduct().getFavorite_num()));
				
				ProductCom.toAppointment(context, mCom);
			}
		});		
		
		
		// Copies the same four fields as the booking handler, but tapping the cover image opens
		// the product introduction.
		holder.iv_arrow_index_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityArrowBean.DataBean m_DataBean= mMap.get(titles.get(section)).get(position);
				mCom=new ProductBeanCom();
				mCom.setUid(StringUtils.checkNullString(m_DataBean.getUser().getUid()));
				mCom.setPrice_total(StringUtils.checkNullString(m_DataBean.getProduct().getPrice_total()));
				mCom.setPid(StringUtils.checkNullString(m_DataBean.getProduct().getPid()));
				mCom.setFavorite_num(StringUtils.checkNullString(m_DataBean.getProduct().getFavorite_num()));
				
				ProductCom.toProductIntroduction(context, mCom);
			}
		});
		// Tapping the avatar passes the same four fields to the personal introduction.
		holder.iv_arrow_userhead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityArrowBean.DataBean m_DataBean= mMap.get(titles.get(section)).get(position);
				mCom=new ProductBeanCom();
				mCom.setUid(StringUtils.checkNullString(m_DataBean.getUser().getUid()));
				mCom.setPrice_total(StringUtils.checkNullString(m_DataBean.getProduct().getPrice_total()));
				mCom.setPid(StringUtils.checkNullString(m_DataBean.getProduct().getPid()));
				mCom.setFavorite_num(StringUtils.checkNullString(m_DataBean.getProduct().getFavorite_num()));
				
				ProductCom.toPersonalIntroduction(context, mCom);
			}
		});
		
		
		
		return convertView;
	}

	/**
	 * Caches a row's views so that rebinding skips findViewById.
	 */
	private class ViewHolder {
		TextView tv_arrow_username,tv_arrow_favorite_num,tv_arrow_price_total,tv_arrow_product_region,tv_arrow_main_title;
		ImageView iv_arrow_index_img,iv_arrow_reserve;
		ImageView iv_arrow_userhead;
		TextView tv_arrow_yuyue;

	}
	
	
	
	/**
	 * Returns the live list, so a caller's changes alter section order and count directly.
	 */
	public List<String> getTitles() {
		return titles;
	}

	/**
	 * Replaces the section order without touching mMap or titlesDatas; each new title must be a
	 * key in both.
	 */
	public void setTitles(List<String> titles) {
		this.titles = titles;
	}

	public Map<String, List<ActivityArrowBean.DataBean>> getmMap() {
		return mMap;
	}

	/**
	 * The current titles are kept, so every one of them must be a key of the new map.
	 */
	public void setmMap(Map<String, List<ActivityArrowBean.DataBean>> mMap) {
		this.mMap = mMap;
	}

	@Override
	public View getSectionHeaderView(final int section, View convertView, ViewGroup parent) {
		ViewHeadHolder holder;
		if(convertView == null) {
			holder=new ViewHeadHolder();
			
			convertView = View.inflate(context, R.layout.activite_arrow_header_item, null);
		    holder.tv_arrow_category = (TextView) convertView.findViewById(R.id.tv_arrow_category);
		    holder.tv_arrow_hug_num = (TextView) convertView.findViewById(R.id.tv_arror_hug_num);
		    holder.iv_arrow_category = (ImageView) convertView.findViewById(R.id.iv_arrow_category);
		    convertView.setTag(holder);
		}else{
			holder=(ViewHeadHolder) convertView.getTag();
		}
		
		// A section with an empty list hides all three header views instead of showing its
		// category.
		List<ActivityArrowBean.DataBean> dataBean=mMap.get(titles.get(section));
		if(dataBean.size()>0){
			holder.tv_arrow_category.setVisibility(View.VISIBLE);
			holder.tv_arrow_hug_num.setVisibility(View.VISIBLE);
			holder.iv_arrow_category.setVisibility(View.VISIBLE);
			ActivityArrowBean.CategoryBean m_CategoryBean=titlesDatas.get(titles.get(section));
			holder.tv_arrow_category.setText(titles.get(section));
			// Appends a fixed suffix to the hug count, e.g. a count of 5 yields "5位Hug为你提供活动".
			String strNum=m_CategoryBean.getHug_num()+"位Hug为你提供活动";
			String strImageUrl= m_CategoryBean.getIcon_imgurl();
			loader.displayImage(webURL+strImageUrl,holder.iv_arrow_category,options);
			holder.tv_arrow_hug_num.setText(strNum);
			
		}else{
			holder.tv_arrow_category.setVisibility(View.GONE);
			holder.tv_arrow_hug_num.setVisibility(View.GONE);
			holder.iv_arrow_category.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Caches the header's views in the same way the row holder does.
	 */
	private class ViewHeadHolder {
		TextView tv_arrow_category;
		TextView tv_arrow_hug_num;
		ImageView iv_arrow_category;
		ImageView iv_arrow_userhead;
	}

	

}
