/*
 * Shows published activities from ProductBeanCom objects as publish_act_list_item rows. Each row
 * has a status icon and label, title, region, user name, total price and cover image. Status text
 * and icon come from ProductCom.getActivityStatus, and tapping the row body calls
 * ProductCom.toProductIntroduction. The order button opens PublishOrderActivity with the whole
 * bean serialized. The view and pid fields are rewritten on every getView call, so they only
 * describe the row bound most recently.
 */
package com.selsalor.mr.hug.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.PublishOrderActivity;
import com.selsalor.mr.hug.bean.ProductBeanCom;
import com.selsalor.mr.hug.common.ProductCom;
import com.selsalor.mr.hug.view.BaseViewHolder;

import java.util.List;

public class ProductBeanComAdapter extends BaseAdapter {

	private List<ProductBeanCom> list;
	private Context context;
	private ImageLoader loader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private ImageView iv_orderState,iv_act_img,iv_act_locaion;
	private TextView tv_orderState;
	private Button pub_tv_order;
	private TextView tv_act_title,tv_act_place,tv_act_name,tv_act_price;
	private RelativeLayout rl_act_item;
	private String pid;

	public ProductBeanComAdapter(Context context,List<ProductBeanCom> list) {
		this.context = context;
		this.list=list;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_head_2x).showImageForEmptyUri(R.drawable.default_head_2x)
		.showImageOnFail(R.drawable.default_head_2x)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		
	}

	public int getCount() {
		return null == list ? 0 : list.size();
	}


	public Object getItem(int position) {
		return null == list ? null : list.get(position);
	}


	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView( int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.publish_act_list_item, null);
		}
		iv_orderState=BaseViewHolder.get(convertView, R.id.iv_order_state);
		tv_orderState=BaseViewHolder.get(convertView, R.id.tv_order_state);
		pub_tv_order=BaseViewHolder.get(convertView, R.id.pub_tv_order);
		rl_act_item=BaseViewHolder.get(convertView, R.id.rl_act_item);
		iv_act_img=BaseViewHolder.get(convertView, R.id.iv_act_img);
		tv_act_title=BaseViewHolder.get(convertView,R.id.tv_act_title);
		tv_act_place=BaseViewHolder.get(convertView,R.id.tv_act_place);
		tv_act_name=BaseViewHolder.get(convertView,R.id.tv_act_name);
		tv_act_price=BaseViewHolder.get(convertView,R.id.tv_act_price);
		
		final ProductBeanCom pBean=list.get(position);
		pid=pBean.getPid();
			// getProduct_order_status must be a decimal integer string, or Integer.valueOf throws
			// and the row is never returned.
			int productOrderStatus=Integer.valueOf(pBean.getProduct_order_status());
			// getActivityStatus is called once for the icon and again for the label. Its "sIMG"
			// entry is a drawable resource id stored as a string, and its "status" entry is the
			// label text.
			iv_orderState.setImageDrawable(context.getResources().getDrawable(Integer.valueOf(ProductCom.getActivityStatus(pBean).get("sIMG"))));
			tv_orderState.setText(ProductCom.getActivityStatus(pBean).get("status"));
			tv_act_title.setText(pBean.getMain_title());
			tv_act_place.setText(pBean.getProduct_order_user_region());
			tv_act_name.setText(pBean.getProduct_order_user_name());
			// The price is shown as the total with a "￥" prefix and no decimal formatting.
			tv_act_price.setText("￥"+pBean.getPrice_total());
			loader.displayImage("http://www.img-server.example/"+pBean.getImg_url(), iv_act_img,options);
			
			// Both listeners capture this call's final pBean, so a recycled row reacts for the
			// item it now shows.
			rl_act_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ProductCom.toProductIntroduction(context, pBean);
				}
			});
			
			pub_tv_order.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context, PublishOrderActivity.class);
					Bundle mBundle = new Bundle();
					// putSerializable requires ProductBeanCom to be Serializable; the opened
					// activity receives it under the key "pbcom".
					mBundle.putSerializable("pbcom", pBean);
					intent.putExtras(mBundle);
					context.startActivity(intent);
					
				}
			});
			
		return convertView;
	}
}
