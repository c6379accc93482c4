/*
 * Feeds a chat list. Each message uses the right-side layout when its flag is ChatUserBean.send
 * and the left-side one when it is ChatUserBean.accept, then shows its text, time and avatar.
 * Avatars load through Universal Image Loader with the default head image while loading, on an
 * empty URI and on failure, cached in memory and on disk.
 */
package com.selsalor.mr.hug.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.bean.ChatUserBean;
import com.selsalor.mr.hug.util.ShapeImageView;

import java.util.List;

public class ChatRoomAdapter extends BaseAdapter {
	private List<ChatUserBean> list;
	private Context context;

	/**
	 * 位图加载类
	 * 
	 */
	private ImageLoader loader = ImageLoader.getInstance();

	// 设置每个头像的图片属性
	private DisplayImageOptions options;

	public ChatRoomAdapter(Context context, List<ChatUserBean> list) {
		this.list = list;
		this.context = context;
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
	}

	@Override
	public int getCount() {
		return list.size();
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
		
		if(list.get(position).getFlag()==ChatUserBean.send){
			convertView=View.inflate(context, R.layout.chat_right, null);
		}else if(list.get(position).getFlag()==ChatUserBean.accept){
			convertView=View.inflate(context, R.layout.chat_left, null);
		}
		// The holder is built and tagged on each call, so the getTag read below returns this same
		// object.
		ViewHolder holder = new ViewHolder();
		
		holder.message = (TextView) convertView.findViewById(R.id.my_message);
		holder.iv_chat_img = (ShapeImageView) convertView
				.findViewById(R.id.iv_chat_img);
		holder.messageTime = (TextView) convertView
				.findViewById(R.id.tv_message_time);

		convertView.setTag(holder);

		ViewHolder viewHolder = (ViewHolder) convertView.getTag();

		viewHolder.message.setText(list.get(position).getContent());
		viewHolder.messageTime.setText(list.get(position).getMessageTime());
		// getHeadler is passed as the full image URI, with no base prefix added.
		loader.displayImage(list.get(position).getHeadler(),viewHolder.iv_chat_img, options);

		return convertView;
	}

	class ViewHolder {
		TextView message;
		TextView messageTime;
		ShapeImageView iv_chat_img;
	}

}
