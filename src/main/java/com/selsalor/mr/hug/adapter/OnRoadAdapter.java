/*
 * Binds a list of OnRoadBean.DataBean items to list rows, one on_road_list_item layout per row.
 * Each getView call looks up the row's child views through BaseViewHolder and fills the text
 * fields from the bean and its nested user object. It then hands the cover and avatar paths to the
 * shared ImageLoader, using the one set of display options built in the constructor.
 */
package com.selsalor.mr.hug.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.bean.OnRoadBean;
import com.selsalor.mr.hug.util.TimeUtils;
import com.selsalor.mr.hug.view.BaseViewHolder;

import java.util.List;

public class OnRoadAdapter extends BaseAdapter {

	private List<OnRoadBean.DataBean> list;
	private Context context;
	private ImageLoader loader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	

	/**
	 * The options show default_head_2x while loading, for an empty URI and on failure. They cache
	 * in memory and on disk and decode as RGB_565, so every image this adapter loads behaves the
	 * same way.
	 */
	public OnRoadAdapter(Context context,List<OnRoadBean.DataBean> list) {
		this.context = context;
		this.list=list;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_head_2x).showImageForEmptyUri(R.drawable.default_head_2x)
		.showImageOnFail(R.drawable.default_head_2x)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		
	}

	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return null == list ? 0 : list.size();
	}


	public Object getItem(int position) {
		return null == list ? null : list.get(position);
	}


	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new layout is inflated only when no recycled row is offered. A recycled row keeps its
		// old text until the setters below overwrite it.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.on_road_list_item, null);
		}
		TextView tv_title=BaseViewHolder.get(convertView, R.id.tv_road_title);//标题
		TextView tv_time=BaseViewHolder.get(convertView, R.id.tv_road_time);//时间
		TextView tv_like_num=BaseViewHolder.get(convertView, R.id.tv_road_like_num);//点赞数量
		TextView tv_share_num=BaseViewHolder.get(convertView, R.id.tv_road_share_num);//分享数量
		TextView tv_eye_num=BaseViewHolder.get(convertView, R.id.tv_road_eyeLive_num);//观看数量
		ImageView iv_over=BaseViewHolder.get(convertView, R.id.iv_road_live);//视频图片
		TextView tv_user_name=BaseViewHolder.get(convertView, R.id.tv_road_username);//用户名字
		ImageView iv_user_head=BaseViewHolder.get(convertView, R.id.iv_road_userhead);//用户头像
		
		OnRoadBean.DataBean pBean=list.get(position);
		// A null bean skips all binding, so the row is returned as it was inflated or recycled.
		if (pBean != null) {
			tv_title.setText(pBean.getMain_title());
			tv_like_num.setText(pBean.getLike_num());//点赞数量
			tv_eye_num.setText(pBean.getSeen_num());//观看数量
			tv_share_num.setText(pBean.getShare_num());//分享数量
			// getU() must be non-null for every bound row, because both the username and the
			// avatar path are read from it.
			tv_user_name.setText(pBean.getU().getUsername());//用户名字
			// created_at must hold a decimal integer; Integer.parseInt throws on anything else,
			// including an empty string.
			String str_time=TimeUtils.formatTime(Integer.parseInt(pBean.getCreated_at()));
			tv_time.setText(str_time);
			// Both images use the same host prefix with the bean's relative path appended, and a
			// failed load shows default_head_2x.
			loader.displayImage("http://www.img-server.example/"+pBean.getSurface_url(), iv_over, options);
			loader.displayImage("http://www.img-server.example/"+pBean.getU().getAvator(), iv_user_head, options);
			Log.i("aa", "http://www.img-server.example/"+pBean.getSurface_url());

		}
		
		return convertView;
	}

}
