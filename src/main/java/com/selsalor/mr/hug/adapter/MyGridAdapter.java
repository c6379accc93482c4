/*
 * Fills a grid of labelled icons from two parallel arrays, where cell i shows texts[i] with
 * icons[i]. The public constructor supplies the seven-item default menu, and subclasses pass their
 * own arrays through the protected constructor.
 */
package com.selsalor.mr.hug.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.view.BaseViewHolder;

/**
 * 普通用户“我的”九宫格，顺序与MineFragment的点击switch一致
 */
public class MyGridAdapter extends BaseAdapter {
	private Context context;
	private String[] texts;
	private int[] icons;

	public MyGridAdapter(Context context) {
		this(context, new String[] {"订单", "消息", "发布直播", "喜爱的商品", "我的账户", "设置", "帮助"},
				new int[] {R.drawable.m3, R.drawable.m4, R.drawable.m5, R.drawable.m6, R.drawable.m7, R.drawable.m8, R.drawable.m9});
	}

	/**
	 * The two arrays must be the same length: getCount uses texts.length, and getView indexes
	 * icons with the same position.
	 */
	protected MyGridAdapter(Context context, String[] texts, int[] icons) {
		this.context = context;
		this.texts = texts;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return texts.length;
	}

	@Override
	public Object getItem(int position) {
		return texts[position];
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, because the items are fixed strings.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.grid_item, null);
		}
		ImageView iv_item = BaseViewHolder.get(convertView, R.id.iv_item);
		TextView tv_item = BaseViewHolder.get(convertView, R.id.tv_item);
		iv_item.setImageResource(icons[position]);
		tv_item.setText(texts[position]);
		return convertView;
	}
}
