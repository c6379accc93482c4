/*
 * Shows tag entries as tappable labels in an adapter view. Each tap opens
 * ActiviteArrowTypeActivity and passes the tapped entry's tag id, its tag as the region name, a
 * city_checked flag of "1", and its pid. A null list is shown as empty rather than read.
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

public class ActHotListTabAdapter extends BaseAdapter {
	private Context context;
	private List<HotBean> list;

	public ActHotListTabAdapter(Context m_context, List<HotBean> listHot) {
		this.context = m_context;
		this.list = listHot;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id belongs to a slot, not to a particular entry.
		return position;
	}

	/**
	 * Rewritten on every getView call, so it only ever holds the label bound last; the click
	 * handler does not read it.
	 */
	private TextView tv_tab;

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A layout is inflated only when the adapter view offers no recycled row to reuse.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activite_city_tab_item, null);
		}

		tv_tab = BaseViewHolder.get(convertView, R.id.tv_city_tab_item);
		HotBean pBean = list.get(position);
		// The tag must be non-null because isEmpty is called on it; an empty tag skips setText.
		if (!(pBean.getTag().isEmpty())) {
			tv_tab.setText(pBean.getTag());
		}

		// Replacing the listener on each bind keeps a reused label tied to the position it now
		// shows.
		tv_tab.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Looked up again on tap rather than captured, so later list edits are seen.
				HotBean pBean = list.get(position);
				Intent intent = new Intent(context,ActiviteArrowTypeActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("region_id", pBean.getTag_id());
				mBundle.putString("region_name", pBean.getTag());
				mBundle.putString("city_checked", "1");
				mBundle.putString("pid", pBean.getPid());
				intent.putExtras(mBundle);
				context.startActivity(intent);
			}

		});

		return convertView;
	}
}
