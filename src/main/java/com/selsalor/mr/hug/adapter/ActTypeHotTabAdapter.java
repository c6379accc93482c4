/*
 * Lists tag entries as labels and, on tap, opens ActiviteArrowTypeActivity with only the entry's
 * tag_id and pid as extras. It sends no region name or city flag. Row count and item lookup treat
 * a null list as empty.
 */
package com.selsalor.mr.hug.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.ActiviteArrowTypeActivity;
import com.selsalor.mr.hug.bean.ActiviteProductTagBean.DataBean.HotBean;
import com.selsalor.mr.hug.view.BaseViewHolder;

import java.util.List;

public class ActTypeHotTabAdapter extends BaseAdapter {
	private Context context;
	private List<HotBean> list;

	public ActTypeHotTabAdapter(Context m_context, List<HotBean> listHot) {
		this.context = m_context;
		this.list = listHot;
	}

	@Override
	public int getCount() {
		// Zero rows for a null list keeps the adapter view from reading it.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds whichever label getView bound most recently; each call overwrites it.
	 */
	private TextView tv_tab;

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Recycled rows are reused as they are; a new layout is inflated only when none is given.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activite_city_tab_item, null);
		}

		tv_tab = BaseViewHolder.get(convertView, R.id.tv_city_tab_item);
		HotBean pBean = list.get(position);
		// getTag is dereferenced, so it must not be null; when it is empty the label keeps its
		// current text.
		if (!(pBean.getTag().isEmpty())) {
			tv_tab.setText(pBean.getTag());
		}

		// The listener is replaced on every bind so a reused label opens the row it now displays.
		tv_tab.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reading the list at click time makes the extras follow the list's contents at
				// that moment.
				HotBean pBean = list.get(position);
				Intent intent = new Intent(context,ActiviteArrowTypeActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("tag_id", pBean.getTag_id());
				mBundle.putString("pid", pBean.getPid());
				intent.putExtras(mBundle);
				context.startActivity(intent);
			}

		});

		return convertView;
	}
}
