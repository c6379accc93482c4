/*
 * Turns a country list response into AddressBean rows and shows each one as a clickable TextView.
 * The constructor copies each DataBean's region id and name into the bean's country fields.
 * getView inflates or reuses a row, shows the country name and binds a click that opens
 * SetSystemMyInfoDetilaActivity with "info" set to "country" and the chosen id and name. The row
 * list is built once, so later changes to the response's list do not reach the adapter.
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
import com.selsalor.mr.hug.bean.MSSMyInfoCountryBean;
import com.selsalor.mr.hug.httpdata.MSSMyInfoCountryData;

import java.util.ArrayList;
import java.util.List;

public class SetSystemMyInfoAddressAdapter extends BaseAdapter{
	/**
	 * Holds the TextView of whichever row was bound last; it is overwritten on every getView call.
	 */
	private TextView tv_address;
	private Context context;
	private ArrayList<AddressBean> list;
	private AddressBean m_AddressBean;
	public SetSystemMyInfoAddressAdapter(MSSMyInfoCountryData data,Context context){
		this.context=context;
		List<MSSMyInfoCountryBean.DataBean> pList=data.getData();
		list=new ArrayList<AddressBean>();
		// If getData() returns null, this for-each throws a NullPointerException; an empty list
		// gives an adapter with zero rows.
		for(MSSMyInfoCountryBean.DataBean dataBean : pList){
				AddressBean addressBean=new AddressBean();
				addressBean.setCountry_id(dataBean.getRegion_id());
				addressBean.setCountry_name(dataBean.getRegion_name());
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
			// The row's only TextView is stored as the view tag, so a reused row gets it back
			// without calling findViewById again.
			convertView.setTag(tv_address);
		}else{
			tv_address=(TextView)convertView.getTag();
		}
		m_AddressBean=list.get(position);
		tv_address.setText(m_AddressBean.getCountry_name());
		// The listener is replaced on each bind, so a reused row opens the entry at its current
		// position, not the one it was first built for.
		tv_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_AddressBean=list.get(position);
				Intent intent=new Intent(context,SetSystemMyInfoDetilaActivity.class);
				intent.putExtra("info", "country");
				intent.putExtra("country_id", m_AddressBean.getCountry_id());
				intent.putExtra("country", m_AddressBean.getCountry_name());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
