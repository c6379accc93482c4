/*
 * Binds a list of room members to rows that show each member's name and avatar, loaded through the
 * shared ImageLoader with a default head image. setData only swaps the list reference, so the
 * caller must call notifyDataSetChanged for rows to refresh.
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
import com.selsalor.mr.hug.bean.MemberListBean;
import com.selsalor.mr.hug.view.BaseViewHolder;

import java.util.List;

/**
 * 直播间成员列表
 */
public class MemberListAdapter extends BaseAdapter {
	private Context context;
	private List<MemberListBean.DataBean> list;
	/**
	 * Shared ImageLoader singleton, so its caches are common to every adapter.
	 */
	private ImageLoader loader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public MemberListAdapter(Context context, List<MemberListBean.DataBean> list) {
		this.context = context;
		this.list = list;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_head_2x).showImageForEmptyUri(R.drawable.default_head_2x)
		.showImageOnFail(R.drawable.default_head_2x)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setData(List<MemberListBean.DataBean> list) {
		this.list = list;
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
			// Recycled rows are reused; BaseViewHolder.get finds child views on them.
			convertView = View.inflate(context, R.layout.member_list_item, null);
		}
		ImageView iv_head = BaseViewHolder.get(convertView, R.id.member_head);
		TextView tv_name = BaseViewHolder.get(convertView, R.id.member_name);
		MemberListBean.DataBean mBean = list.get(position);
		tv_name.setText(mBean.getUsername());
		// The avatar field is a relative path and gets the site root in front of it.
		loader.displayImage("http://www.video-app.example/" + mBean.getAvator(), iv_head, options);
		return convertView;
	}
}
