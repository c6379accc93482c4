/*
 * Binds tag entries to tappable labels, one per row, each showing the entry's tag text. Tapping a
 * label opens ActiviteArrowTypeActivity with the entry's tag id as region_id, its tag as
 * region_name, city_checked set to "1", and its pid. The list is kept by reference from the
 * constructor, so the caller owns it.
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

public class ActAllTabAdapter extends BaseAdapter {
	private Context context;
	private List<AllBean> list;

	public ActAllTabAdapter(Context context, List<AllBean> listAll) {
		this.context = context;
		this.list = listAll;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the hosting view draws nothing instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are only positions, so they do not stay with an entry when the list changes.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activite_city_tab_item, null);
		}

		TextView tv_tab = BaseViewHolder.get(convertView, R.id.tv_city_tab_item);
		AllBean pBean = list.get(position);
		// getTag must not return null, since isEmpty is called on it; an empty tag leaves the
		// label's text as it was.
		if (!(pBean.getTag().isEmpty())) {
			tv_tab.setText(pBean.getTag());
		}
		
		// A new listener is set on every bind, so a recycled label opens the entry for its current
		// position.
		tv_tab.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The entry is read again when tapped, so the extras match the list at click time.
				AllBean pBean = list.get(position);
				Intent intent=new Intent(context, ActiviteArrowTypeActivity.class);
				Bundle mBundle=new Bundle();
				mBundle.putString("region_id", pBean.getTag_id());
				mBundle.putString("region_name", pBean.getTag());
				mBundle.putString("city_checked","1");
				mBundle.putString("pid", pBean.getPid());
				intent.putExtras(mBundle);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
}
