/*
 * Binds a flat list of hot-region beans to rows that show the region name and a cover image,
 * loaded from a fixed host prefix plus the bean's relative path. Rows recycle their views through
 * a ViewHolder kept as the view tag. All rows share one DisplayImageOptions built in the
 * constructor.
 */
package com.selsalor.mr.hug.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.bean.ActivityIndexProductBean;
import com.selsalor.mr.hug.util.StringUtils;

import java.util.List;

public class ActiviteHotAdapter extends BaseAdapter {

	private Context context;
	private List<ActivityIndexProductBean.DataBean.HotBean> listData;
	private ImageLoader loader=ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * The list is kept by reference, so a null list throws on the first getCount, and an empty
	 * list gives zero rows.
	 */
	public ActiviteHotAdapter(List<ActivityIndexProductBean.DataBean.HotBean> listData,Context context) {
		this.listData=listData;
		this.context=context;
		options=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_head_2x)
		.showImageForEmptyUri(R.drawable.default_head_2x)
		.showImageOnFail(R.drawable.default_head_2x)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		// No bean is exposed through the adapter: getItem always returns null and every id is 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only for a new row; recycled rows reuse the holder
		// stored in their tag.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.activite_hot_list_item, null);
			holder.tv_hot_content=(TextView) convertView.findViewById(R.id.tv_hot_content);
			holder.iv_hot_icon=(ImageView)convertView.findViewById(R.id.iv_hot_icon);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// The region name passes through checkNullString, and the surface path is joined to the
		// host prefix, e.g. path a.jpg loads from that prefix followed by a.jpg.
		ActivityIndexProductBean.DataBean.HotBean m_DataBean =listData.get(position);
		holder.tv_hot_content.setText(StringUtils.checkNullString(m_DataBean.getRegion_name()));
		loader.displayImage("http://www.sample-site.example/"+m_DataBean.getSurface_url(),holder.iv_hot_icon,options);
		
		return convertView;
	}

	private class ViewHolder{
		TextView tv_hot_content;
		ImageView iv_hot_icon;
	}
}
