/*
 * Fills list rows with product entries: a user name and avatar, a title, a favourite count, a
 * total price, a region and a cover image. Row views are recycled through a ViewHolder stored in
 * each view's tag, so findViewById runs only when a row is first inflated. Both images are loaded
 * asynchronously by the shared image loader from the base address followed by each entry's
 * relative path, and all share one set of display options.
 */
package com.selsalor.mr.hug.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.bean.ActivityTypeProductBean.DataBean;
import com.selsalor.mr.hug.util.ShapeImageView;
import com.selsalor.mr.hug.util.StringUtils;

import java.util.List;

public class ActiviteArrowListTypeAdapter extends BaseAdapter {

	private List<DataBean> listData;
	private Context context;

	/**
	 * A single shared loader instance; its memory and disk caches serve every adapter that uses
	 * it.
	 */
	private ImageLoader loader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	// Base address prepended to the relative image paths
	private String webURL = "http://www.travel-app.example/";

	public ActiviteArrowListTypeAdapter(List<DataBean> listData, Context context) {
		this.listData = listData;
		this.context = context;
		// Loading, empty-URI and failed images all show the same default drawable. Results are
		// cached in memory and on disk, and EXIF orientation is honoured. RGB_565 uses 2 bytes per
		// pixel instead of 4 for ARGB_8888, halving bitmap memory at the cost of alpha.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head_2x)
				.showImageForEmptyUri(R.drawable.default_head_2x).showImageOnFail(R.drawable.default_head_2x)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public int getCount() {
		// No null check: listData must be non-null before the adapter is first measured.
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Callers cannot fetch entries through the adapter; they must use their own reference to
		// listData.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its child views are looked up once, then stored in the view's
		// tag. A recycled row gets its holder back from the tag instead.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.activite_arrow_list_item, null);
			holder.tv_arrow_username = (TextView) convertView.findViewById(R.id.tv_arrow_username);
			holder.tv_arrow_main_title = (TextView) convertView.findViewById(R.id.tv_arrow_main_title);
			holder.tv_arrow_favorite_num = (TextView) convertView.findViewById(R.id.tv_arrow_favorite_num);
			holder.tv_arrow_price_total = (TextView) convertView.findViewById(R.id.tv_arrow_price_total);
			holder.tv_arrow_product_region = (TextView) convertView.findViewById(R.id.tv_arrow_product_region);
			holder.iv_arrow_index_img = (ImageView) convertView.findViewById(R.id.iv_arrow_index_img);
			holder.iv_arrow_userhead = (ShapeImageView) convertView.findViewById(R.id.iv_arrow_userhead);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getU must return a non-null user object, since both the name and the avatar are read
		// from it.
		DataBean m_DataBean = listData.get(position);
		holder.tv_arrow_username.setText(StringUtils.checkNullString(m_DataBean.getU().getUsername()));
		holder.tv_arrow_main_title.setText(StringUtils.checkNullString(m_DataBean.getMain_title()));
		holder.tv_arrow_favorite_num.setText(StringUtils.checkNullString(m_DataBean.getFavorite_num()));
		holder.tv_arrow_price_total.setText(StringUtils.checkNullString(m_DataBean.getPrice_total()));
		holder.tv_arrow_product_region.setText(StringUtils.checkNullString(m_DataBean.getRegion()));
		// Each image URL is the base address followed by the relative path; a path "img/a.jpg"
		// yields base + "img/a.jpg". The loader cancels any earlier load into a recycled
		// ImageView.
		loader.displayImage(webURL + m_DataBean.getIndex_img_url(), holder.iv_arrow_index_img, options);
		loader.displayImage(webURL + m_DataBean.getU().getAvator(), holder.iv_arrow_userhead, options);
		return convertView;
	}

	/**
	 * Caches a row's child views so rebinding a recycled row needs no further view lookups.
	 */
	private class ViewHolder {
		TextView tv_arrow_username;
		TextView tv_arrow_main_title;
		ImageView iv_arrow_index_img;
		ImageView iv_arrow_reserve;
		TextView tv_arrow_favorite_num;
		TextView tv_arrow_price_total;
		TextView tv_arrow_product_region;
		ImageView iv_arrow_userhead;
	}
}
