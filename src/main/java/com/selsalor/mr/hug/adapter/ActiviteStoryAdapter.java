/*
 * Binds story beans to list rows that show each story's main title and a cover image. The cover
 * image is loaded from webURL plus the bean's relative surface path. Rows recycle their views
 * through a ViewHolder kept as the view tag, and every image load uses the one options object
 * built in the constructor.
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

public class ActiviteStoryAdapter extends BaseAdapter {
	private Context context;
	private List<ActivityIndexProductBean.DataBean.StoryBean> listData;
	private ImageLoader loader=ImageLoader.getInstance();
	private DisplayImageOptions options;
	private String webURL="http://www.sample-site.example/";
	/**
	 * Keeps the list by reference; its size is the row count, so later changes to it change what
	 * is shown once the list is redrawn.
	 */
	public ActiviteStoryAdapter (List<ActivityIndexProductBean.DataBean.StoryBean> listData,Context context) {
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
		// getItem always returns null and every id is 0, so rows can only be told apart by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and view lookups happen only when no recycled view is offered.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.activite_story_list_item, null);
			holder.tv_story_content=(TextView) convertView.findViewById(R.id.tv_story_content);
			holder.iv_story_icon=(ImageView)convertView.findViewById(R.id.iv_story_icon);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// The title goes through checkNullString, while the image URL is webURL followed by the
		// surface path, e.g. s.png becomes that prefix plus s.png.
		ActivityIndexProductBean.DataBean.StoryBean m_DataBean =listData.get(position);
		holder.tv_story_content.setText(StringUtils.checkNullString(m_DataBean.getMain_title()));
		loader.displayImage(webURL+m_DataBean.getSurface_url(),holder.iv_story_icon,options);
		
		return convertView;
	}

	
	
	/**
	 * Caches a row's views so that each rebind avoids findViewById.
	 */
	private class ViewHolder{
		TextView tv_story_content;
		TextView tv_story_title;
		ImageView iv_story_icon;
	}
}
