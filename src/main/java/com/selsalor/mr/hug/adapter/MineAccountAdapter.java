/*
 * Binds withdrawal records to rows showing bank name, amount with a yuan sign, and formatted time.
 * The adapter reads the list reference given to its constructor directly, and getCount treats a
 * null list as empty.
 */
package com.selsalor.mr.hug.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.bean.MineAccountWithdrawListBean;
import com.selsalor.mr.hug.util.StringUtils;
import com.selsalor.mr.hug.util.TimeUtils;
import com.selsalor.mr.hug.view.BaseViewHolder;

import java.util.List;

/**
 * 提现记录列表。保留调用方传入的同一个list，翻页追加后notifyDataSetChanged即可
 */
public class MineAccountAdapter extends BaseAdapter {
	private Context context;
	private List<MineAccountWithdrawListBean.DataBean> list;

	public MineAccountAdapter(Context context, List<MineAccountWithdrawListBean.DataBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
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
			convertView = View.inflate(context, R.layout.mine_account_list_item, null);
		}
		TextView tv_bank_name = BaseViewHolder.get(convertView, R.id.tv_bank_name);
		TextView tv_money = BaseViewHolder.get(convertView, R.id.tv_money);
		TextView tv_money_time = BaseViewHolder.get(convertView, R.id.tv_money_time);
		MineAccountWithdrawListBean.DataBean mBean = list.get(position);
		tv_bank_name.setText(StringUtils.checkNullString(mBean.getBank_name()));
		// For example, money 100.00 shows as ￥ 100.00.
		tv_money.setText("￥ " + StringUtils.checkNullString(mBean.getMoney()));
		// created_at是秒数
		tv_money_time.setText(TimeUtils.formatTime(Long.parseLong(mBean.getCreated_at())));
		return convertView;
	}
}
