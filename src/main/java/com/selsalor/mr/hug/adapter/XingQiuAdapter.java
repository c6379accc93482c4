/*
 * Binds theme entries to rows showing a title, a status and a cover icon. The status is "进行中" only
 * when has_started is "1", and the cover URL gets the site root in front when it does not start
 * with "h".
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
import com.selsalor.mr.hug.bean.LiveStarThemeBean;
import com.selsalor.mr.hug.util.StringUtils;
import com.selsalor.mr.hug.view.BaseViewHolder;

import java.util.List;

/**
 * 星球主题列表
 */
public class XingQiuAdapter extends BaseAdapter {
	private Context context;
	private List<LiveStarThemeBean> list;
	private ImageLoader loader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public XingQiuAdapter(Context context, List<LiveStarThemeBean> list) {
		this.context = context;
		this.list = list;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_head_2x).showImageForEmptyUri(R.drawable.default_head_2x)
		.showImageOnFail(R.drawable.default_head_2x)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// A null list is shown as empty.
		return null == list ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are reused; all three child views are set again on every bind.
			convertView = View.inflate(context, R.layout.xingqiu, null);
		}
		ImageView iv_icon = BaseViewHolder.get(convertView, R.id.iv_xingqiu_iocn);
		TextView tv_title = BaseViewHolder.get(convertView, R.id.tv_xingqiu);
		TextView tv_status = BaseViewHolder.get(convertView, R.id.tv_xingqiu_status);
		LiveStarThemeBean mBean = list.get(position);
		tv_title.setText(mBean.getTheme_title());
		// Any value other than "1" shows as not started.
		tv_status.setText("1".equals(StringUtils.checkNullString(mBean.getHas_started())) ? "进行中" : "未开始");
		String imgUrl = StringUtils.checkNullString(mBean.getSurface_url());
		// 相对路径补全为完整地址
		if (!imgUrl.startsWith("h"))
			imgUrl = "http://www.apphost.example/" + imgUrl;
		loader.displayImage(imgUrl, iv_icon, options);
		return convertView;
	}
}
