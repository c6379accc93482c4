/*
 * Turns entries of the full tag list into tappable labels. A tap opens ActiviteArrowTypeActivity
 * with that entry's tag_id and pid, and no other extras. A null list shows no rows.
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
import com.selsalor.mr.hug.bean.ActiviteProductTagBean.DataBean.AllBean;
import com.selsalor.mr.hug.view.BaseViewHolder;

import java.util.List;

public class ActTypeTabAdapter extends BaseAdapter {
	private Context context;
	private List<AllBean> list;

	public ActTypeTabAdapter(Context context, List<AllBean> listAll) {
		this.context = context;
		this.list = listAll;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so nothing else in the adapter reads it.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it does not follow an entry when the list changes.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated only when there is no recycled view to reuse.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activite_city_tab_item, null);
		}

		TextView tv_tab = BaseViewHolder.get(convertView, R.id.tv_city_tab_item);
		AllBean pBean = list.get(position);
		// The entry's tag must be non-null for isEmpty; an empty tag leaves the label's text
		// unchanged.
		if (!(pBean.getTag().isEmpty())) {
			tv_tab.setText(pBean.getTag());
		}

		// Setting the listener on each bind ties a recycled label to its current position.
		tv_tab.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Re-read on tap, so the extras reflect the list as it is when clicked.
				AllBean pBean = list.get(position);
				Intent intent=new Intent(context, ActiviteArrowTypeActivity.class);
				Bundle mBundle=new Bundle();
				mBundle.putString("tag_id", pBean.getTag_id());
				mBundle.putString("pid", pBean.getPid());
				intent.putExtras(mBundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
