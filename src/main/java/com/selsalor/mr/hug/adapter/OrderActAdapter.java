/*
 * Shows a user's bookings as rows of mine_yuyue_act, one per MineOrderUI. getView binds the quota,
 * status label and icon, time, title, place, user name, price and cover image. It then uses the
 * status string and the comment flag to decide which of three action buttons to show. Pay posts a
 * request through RequestNetwork, discuss opens ActiviteDiscussActivity with the booking id, and
 * ask-money opens ActivityAskMoneyActivity. The view fields are shared by every getView call and
 * hold only the current row's views until the next call replaces them.
 */
package com.selsalor.mr.hug.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.ActiviteDiscussActivity;
import com.selsalor.mr.hug.activity.ActivityAskMoneyActivity;
import com.selsalor.mr.hug.bean.MineOrderUI;
import com.selsalor.mr.hug.common.ProductCom;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.TimeUtils;
import com.selsalor.mr.hug.view.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderActAdapter extends BaseAdapter{
	private List<MineOrderUI> list;
	private Context context;
	private ImageLoader loader=ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * These fields are overwritten on each getView call; the listeners below capture the row's
	 * bean, not these fields.
	 */
	private ImageView iv_order_act;
	private TextView tv_order_act;
	private TextView tv_pay;
	private TextView tv_discuss;
	private TextView tv_ask_money;
	private TextView tv_yuyue_num;
	private TextView tv_yuyue_act_time;
	private ImageView iv_act_img;
	private ImageView iv_act_locaion;
	private TextView tv_act_title;
	private TextView tv_act_place;
	private TextView tv_act_name;
	private TextView tv_act_price;
	
	private RequestNetwork requestNetwork;
	private TextView vi1;
	
	public OrderActAdapter(Context context,List<MineOrderUI> list) {
		this.context=context;
		this.list=list;
		options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.default_head_2x).showImageForEmptyUri(R.drawable.default_head_2x)
        .showImageOnFail(R.drawable.default_head_2x).cacheInMemory(true)
        .cacheOnDisk(true).considerExifParams(true)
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

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=View.inflate(context, R.layout.mine_yuyue_act, null);
		}
		
		iv_order_act=BaseViewHolder.get(convertView, R.id.iv_order_act);
		tv_order_act=BaseViewHolder.get(convertView, R.id.tv_order_act);
		tv_pay=BaseViewHolder.get(convertView, R.id.tv_pay);
		tv_discuss=BaseViewHolder.get(convertView, R.id.tv_discuss);
		tv_ask_money=BaseViewHolder.get(convertView, R.id.tv_ask_money);
		tv_yuyue_num=BaseViewHolder.get(convertView, R.id.tv_yuyue_num);
		tv_yuyue_act_time=BaseViewHolder.get(convertView, R.id.tv_yuyue_act_time);
		iv_act_img=BaseViewHolder.get(convertView, R.id.iv_act_img);
		iv_act_locaion=BaseViewHolder.get(convertView, R.id.iv_act_locaion);
		tv_act_title=BaseViewHolder.get(convertView, R.id.tv_act_title);
		tv_act_place=BaseViewHolder.get(convertView, R.id.tv_act_place);
		tv_act_name=BaseViewHolder.get(convertView, R.id.tv_act_name);
		tv_act_price=BaseViewHolder.get(convertView, R.id.tv_act_price);
		
		final MineOrderUI mBean=list.get(position);
		tv_yuyue_num.setText(mBean.getQuota()+"人");
		// getStatus must be a decimal integer string. ProductCom.getOrderStatus returns a map
		// whose "status" entry is the label text and whose "sIMG" entry is a drawable resource id
		// written as a string.
		Map<String, String> reMap=ProductCom.getOrderStatus(Integer.valueOf(mBean.getStatus()));
		tv_order_act.setText(reMap.get("status"));
		iv_order_act.setImageDrawable(context.getResources().getDrawable((Integer.valueOf(reMap.get("sIMG")))));
		// getProduct_time must parse as a long, or Long.parseLong throws before the row is
		// finished.
		tv_yuyue_act_time.setText(TimeUtils.formatIntToDateString(Long.parseLong(mBean.getProduct_time()), null));
		tv_act_title.setText(mBean.getMain_title());
		tv_act_place.setText(mBean.getLive_place());
		tv_act_name.setText(mBean.getUsername());
		tv_act_price.setText("￥"+mBean.getPrice_final());
		loader.displayImage("http://www.img-server.example/"+mBean.getIndex_img_url(), iv_act_img,options);
		String statusString=mBean.getStatus();
		// 复用的条目需先恢复可见
		tv_ask_money.setVisibility(View.VISIBLE);
		tv_discuss.setVisibility(View.VISIBLE);
		tv_pay.setVisibility(View.VISIBLE);
		// Example: status "1" hides ask-money but keeps pay. Status "3" leaves all three buttons
		// visible unless the booking is commented. Status "6" hides ask-money and pay, leaving
		// only discuss.
		if (statusString.equals("1")||statusString.equals("2")||statusString.equals("5")||statusString.equals("6")||statusString.equals("7")) {
			tv_ask_money.setVisibility(View.INVISIBLE);
		}
		
		// Discuss is hidden for statuses 1 and 2, and once the booking is commented.
		if (statusString.equals("1")||statusString.equals("2")||"1".equals(mBean.getIs_comment())) {
			tv_discuss.setVisibility(View.INVISIBLE);
		}
		
		
		// Only status "1" keeps pay visible, and it is also a status where both other buttons are
		// hidden.
		if (!statusString.equals("1")) {
			tv_pay.setVisibility(View.INVISIBLE);
		}
		
		// Each getView installs fresh listeners, so a recycled row acts on the bean it now shows,
		// not the one it showed before.
		tv_pay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				requestNetwork=new RequestNetwork(context);
				// The cast requires the adapter's Context to implement RequestNetwork.MyResult;
				// any other Context throws ClassCastException on the first tap.
				requestNetwork.setResult((RequestNetwork.MyResult)context);
				String booking_id=mBean.getBid();
				String url="https://www.img-server.example//account/pay";
				Map<String,String> paraMap=new HashMap<String,String>();
				paraMap.put("booking_id", booking_id);
				// channel_id "2" and is_mobile "1" are sent unchanged for every booking; only
				// booking_id varies, and the post is tagged with request code 1008.
				paraMap.put("channel_id", "2");
				paraMap.put("is_mobile", "1");
				requestNetwork.post(url, paraMap, 1008);
				
			
			}
		});
		
		tv_discuss.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				String bidStr=mBean.getBid();
				// The booking id travels as a string extra under the key "bid".
				Intent intent=new Intent(context, ActiviteDiscussActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("bid", bidStr);
				intent.putExtras(bundle);
				context.startActivity(intent);
				
			}
		});
		
		tv_ask_money.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No booking data is passed; the opened screen gets a bare intent.
				Intent intent=new Intent(context, ActivityAskMoneyActivity.class);
				context.startActivity(intent);
				
			}
		});
		
		return convertView;
	}
	

}
