/*
 * Turns a region list response into AddressBean rows and shows each region name in a clickable
 * TextView. It follows the same steps as the country adapter, but it fills the bean's region
 * fields and sends "info" set to "region". Each click starts SetSystemMyInfoDetilaActivity from
 * the context passed to the constructor, with the extras region_id and region.
 */
package com.selsalor.mr.hug.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.SetSystemMyInfoDetilaActivity;
import com.selsalor.mr.hug.bean.AddressBean;
import com.selsalor.mr.hug.bean.MSSMyInfoCRegionBean;
import com.selsalor.mr.hug.httpdata.MSSMyInfoCRegionData;

import java.util.ArrayList;
import java.util.List;

public class SetSystemMyInfoRegionAdapter extends BaseAdapter{
	private TextView tv_address;
	private Context context;
	private ArrayList<AddressBean> list;
	private AddressBean m_AddressBean;
	public SetSystemMyInfoRegionAdapter(MSSMyInfoCRegionData data,Context context){
		this.context=context;
		// The list comes from the response object once, here. Each DataBean becomes a new
		// AddressBean, so later edits to cList do not show up in the adapter.
		List<MSSMyInfoCRegionBean.DataBean> cList=data.getData();
		list=new ArrayList<AddressBean>();
		// A null cList makes this loop throw a NullPointerException. An empty cList makes getCount
		// return zero.
		for (MSSMyInfoCRegionBean.DataBean m_DataBean : cList) {
			AddressBean addressBean=new AddressBean();
			addressBean.setRegion_id(m_DataBean.getRegion_id());
			addressBean.setRegion_name(m_DataBean.getRegion_name());
			list.add(addressBean);
		}
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list==null?null:list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.hug_mregister_address_item, parent,false);
			tv_address=(TextView)convertView.findViewById(R.id.tv_address);
			convertView.setTag(tv_address);
		}else{
			tv_address=(TextView)convertView.getTag();
		}
		// The shared field is set again for every bound row, so the click handler reads
		// list.get(position) itself rather than relying on this value.
		m_AddressBean=list.get(position);
		tv_address.setText(m_AddressBean.getRegion_name());
		tv_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_AddressBean=list.get(position);
				Intent intent=new Intent(context,SetSystemMyInfoDetilaActivity.class);
				// The activity reads the "info" extra to tell a region choice from a country
				// choice, which uses the same activity with "country".
				intent.putExtra("info", "region");
				intent.putExtra("region_id", m_AddressBean.getRegion_id());
				intent.putExtra("region", m_AddressBean.getRegion_name());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
