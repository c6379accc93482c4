/*
 * Passes MyGridAdapter a nine-item menu whose labels and icons are paired by index, starting with
 * icons m1 and m2.
 */
package com.selsalor.mr.hug.adapter;

import android.content.Context;

import com.selsalor.mr.hug.R;

/**
 * hug用户“我的”九宫格，顺序与MineFragment的点击switch一致
 */
public class MyHugGridAdapter extends MyGridAdapter {
	public MyHugGridAdapter(Context context) {
		super(context, new String[] {"hug数据中心", "发布活动", "订单活动", "消息", "发布直播", "喜爱的商品", "我的账户", "设置", "帮助"},
				new int[] {R.drawable.m1, R.drawable.m2, R.drawable.m3, R.drawable.m4, R.drawable.m5, R.drawable.m6, R.drawable.m7,
						R.drawable.m8, R.drawable.m9});
	}
}
