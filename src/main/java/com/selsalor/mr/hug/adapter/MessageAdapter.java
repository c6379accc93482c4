/*
 * Shows one row per private-message conversation with name, unread count, last message, time and
 * avatar, and makes each row open PrivateChatActivity for that user's uid. Rows are recycled, so
 * each bind sets every field and a new click listener.
 */
package com.selsalor.mr.hug.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.PrivateChatActivity;
import com.selsalor.mr.hug.bean.MessageBean;
import com.selsalor.mr.hug.view.BaseViewHolder;

import java.util.List;

/**
 * 私信会话列表，点击一行进入与该用户的私聊
 */
public class MessageAdapter extends BaseAdapter {
	private Context context;
	private List<MessageBean> list;
	private ImageLoader loader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public MessageAdapter(Context context, List<MessageBean> list) {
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
			convertView = View.inflate(context, R.layout.message_list, null);
		}
		ImageView iv_head = BaseViewHolder.get(convertView, R.id.iv_msg_userhead);
		TextView tv_name = BaseViewHolder.get(convertView, R.id.tv_msg_username);
		TextView tv_content = BaseViewHolder.get(convertView, R.id.tv_msg_content);
		TextView tv_time = BaseViewHolder.get(convertView, R.id.tv_msg_time);
		final MessageBean mBean = list.get(position);
		// For example, user name abc with 3 unread messages shows as abc(3).
		tv_name.setText(mBean.getuName() + "(" + mBean.getUnreadMessageCount() + ")");
		tv_content.setText(mBean.getLastMessage());
		tv_time.setText(mBean.getMessageTime());
		// avator已是完整地址
		loader.displayImage(mBean.getAvator(), iv_head, options);
		// The listener is replaced on every bind, so a recycled row opens the chat for its current
		// item, captured through the final mBean.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PrivateChatActivity.class);
				intent.putExtra("uid", mBean.getuID());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
