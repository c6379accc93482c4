/*
 * Lists live sessions from OnRoadBean.DataBean objects in on_road_list_item rows. Each row shows
 * the title, like, seen and share counts, user name, time, cover and avatar. It also shows a state
 * label chosen from the status field. The adapter shares its data type and layout with
 * OnRoadAdapter but also binds the iv_road_state view.
 */
package com.selsalor.mr.hug.adapter;

import android.annotation.SuppressLint;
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
import com.selsalor.mr.hug.bean.OnRoadBean;
import com.selsalor.mr.hug.util.TimeUtils;
import com.selsalor.mr.hug.view.BaseViewHolder;

import java.util.List;

public class PublishLiveAdapter extends BaseAdapter{
	private List<OnRoadBean.DataBean> list;
	private Context context;
	private ImageLoader loader = ImageLoader.getInstance();
	private DisplayImageOptions options;


	/**
	 * Images show default_head_2x while loading, for an empty URI and on failure, are cached in
	 * memory and on disk, and decode as RGB_565.
	 */
	public PublishLiveAdapter(Context context,List<OnRoadBean.DataBean> list) {
		this.context = context;
		this.list=list;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_head_2x).showImageForEmptyUri(R.drawable.default_head_2x)
		.showImageOnFail(R.drawable.default_head_2x)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		
	}

	public int getCount() {
		// A null list counts as empty, so no rows are requested.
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

		// A row is inflated only when none is recycled. A reused row has every field overwritten
		// below, because each setter runs unconditionally.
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
		TextView iv_road_state=BaseViewHolder.get(convertView, R.id.iv_road_state);//直播状态
		ImageView iv_user_head=BaseViewHolder.get(convertView, R.id.iv_road_userhead);//用户头像
		
		// The bean, its getU() user and its getStatus() value must all be non-null here, since
		// each is dereferenced without a check.
		OnRoadBean.DataBean pBean=list.get(position);
			tv_title.setText(pBean.getMain_title());
			tv_like_num.setText(pBean.getLike_num());//点赞数量
			tv_eye_num.setText(pBean.getSeen_num());//观看数量
			tv_share_num.setText(pBean.getShare_num());//分享数量
			tv_user_name.setText(pBean.getU().getUsername());//用户名字
			//直播状态
			if (pBean.getStatus().equals("1")) {
				iv_road_state.setText(R.string.str_live);//直播
			}else {
				iv_road_state.setText(R.string.str_replay);//回放
			}
			// getCreated_at must hold a decimal integer, which TimeUtils.formatTime receives as an
			// int; other text makes parseInt throw.
			String str_time=TimeUtils.formatTime(Integer.parseInt(pBean.getCreated_at()));
			tv_time.setText(str_time);//时间
			// Cover and avatar paths are appended to the same host prefix and loaded with the
			// shared options, so a failed load shows default_head_2x.
			loader.displayImage("http://www.img-server.example/"+pBean.getSurface_url(), iv_over, options);
			loader.displayImage("http://www.img-server.example/"+pBean.getU().getAvator(), iv_user_head, options);

		return convertView;
	}

}
