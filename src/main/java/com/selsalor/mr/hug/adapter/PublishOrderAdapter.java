/*
 * Binds a list of ProductBeanCom order records into list rows, inflating the row layout only when
 * no recycled view is passed in and finding child views through BaseViewHolder. Each row shows the
 * order status text and icon from ProductCom.getOrderStatus, the user name, price, time, region, a
 * head count, and a head image loaded through the shared ImageLoader singleton.
 */
package com.selsalor.mr.hug.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.bean.ProductBeanCom;
import com.selsalor.mr.hug.common.ProductCom;
import com.selsalor.mr.hug.util.StringUtils;
import com.selsalor.mr.hug.view.BaseViewHolder;

import java.util.List;

public class PublishOrderAdapter extends BaseAdapter{
	private Context context;
	private List<ProductBeanCom> list;
	private DisplayImageOptions options;
	private ImageLoader loader = ImageLoader.getInstance();

	public PublishOrderAdapter(Context context, List<ProductBeanCom> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never asked for a position in that case.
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

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activite_finsh_info_item, null);
		}
		ImageView iv_order_act = BaseViewHolder.get(convertView, R.id.iv_order_act);
		ImageView iv_user_heads = BaseViewHolder.get(convertView, R.id.iv_user_heads);
		TextView tv_order_act = BaseViewHolder.get(convertView, R.id.tv_order_act);
		TextView username = BaseViewHolder.get(convertView, R.id.username);
		TextView tv_address = BaseViewHolder.get(convertView, R.id.tv_address);
		TextView tv_user_num=BaseViewHolder.get(convertView, R.id.tv_user_num);
	
		TextView tv_act_price = BaseViewHolder.get(convertView, R.id.tv_act_price);
		TextView tv_act_time = BaseViewHolder.get(convertView, R.id.tv_act_time);
		
		ProductBeanCom pBean = list.get(position);
		
		// The status map is read twice: "status" gives the label text and "sIMG" gives a drawable
		// resource id held as text, which Integer.valueOf turns back into an int.
		int statusINT = Integer.valueOf(pBean.getProduct_order_status());
		tv_order_act.setText(ProductCom.getOrderStatus(statusINT).get("status"));
		iv_order_act.setImageDrawable(context.getResources().getDrawable(Integer.valueOf(ProductCom.getOrderStatus(statusINT).get("sIMG"))));
		username.setText(pBean.getProduct_order_user_name());
		tv_act_price.setText(pBean.getProduct_order_price());
		tv_act_time.setText(pBean.getProduct_order_Time());
		tv_address.setText(pBean.getProduct_order_user_region());
		//带入人数
		tv_user_num.setText(String.valueOf(pBean.getProduct_order_num())+"人");
		
		// checkNullString is used only for the emptiness test; the image calls below read the head
		// value again from the bean.
		String strHead = StringUtils.checkNullString(pBean.getProduct_order_head());
		// A head starting with "http" is loaded as given; any other non-empty value is taken as a
		// path and prefixed with the site root.
		if (!strHead.equals("")) {
			if (strHead.startsWith("http")) {
				loader.displayImage(pBean.getProduct_order_head(), iv_user_heads,options);
			} else {
				loader.displayImage("http://www.shop.example/" + pBean.getProduct_order_head(),iv_user_heads, options);
			}
		} else {
			// Rows are recycled, so an empty head must stop any load still running for the
			// previous row and blank the image, or the last user's face would stay or arrive late.
			loader.cancelDisplayTask(iv_user_heads);
			iv_user_heads.setImageDrawable(null);
		}
		return convertView;
	}

}
