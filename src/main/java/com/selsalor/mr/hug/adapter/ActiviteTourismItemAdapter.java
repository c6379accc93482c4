/*
 * Binds category beans to gallery cells, each showing the category name and an icon loaded from
 * webURL plus the bean's relative icon path. The constructor stores the given list, builds a
 * LayoutInflater from the context and builds the shared image options. getView reads from that
 * list by position and recycles views through a ViewHolder kept in the tag. getItem and getItemId
 * both hand back the position itself.
 */
package com.selsalor.mr.hug.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.bean.ActivityIndexCategoryBean;

import java.util.List;

/**
 * 滚动适配器
 */
public class ActiviteTourismItemAdapter extends BaseAdapter{
	private Context context;
	private List<ActivityIndexCategoryBean.DataBean.AllBean> listAllBean;
	private ImageLoader loader=ImageLoader.getInstance();
	private DisplayImageOptions options;
	 private String webURL="http://www.sample-site.example/";


	 /**
	  * Pairs a title, a drawable resource id and a selection flag for one gallery entry.
	  */
	 class GalleryInfo
	{
	    public String str_tourism_title;
		public int tourism_img;
	    public boolean isSelect;
	}
	
	/**
	 * The backing list taken by reference in the constructor; getCount returns its size, so a null
	 * list throws on the first count.
	 */
	private List<ActivityIndexCategoryBean.DataBean.AllBean> list;
	private LayoutInflater inflater;
	
	/**
	 * Eight fixed titles, paired by index with the eight drawable ids below.
	 */
	private static String[] tourismTitle = {"全部","漫游","运动","学习","聚会","旅拍","猎奇","住+"};
	private static int[] tourismImg=new int[]{
		R.drawable.eye_2x, R.drawable.eye_2x, R.drawable.eye_2x, R.drawable.eye_2x,
		R.drawable.eye_2x, R.drawable.eye_2x, R.drawable.eye_2x, R.drawable.eye_2x,
	};
	
	public ActiviteTourismItemAdapter(Context context,
			List<ActivityIndexCategoryBean.DataBean.AllBean> mlistAllBean) {
		list=mlistAllBean;
		// The inflater is built from the context passed in, and inflate is later called with a
		// null parent.
		inflater = LayoutInflater.from(context);
		// Same options as the other adapters: one default drawable for loading, empty URI and
		// failure, with memory and disk caching and RGB_565 bitmaps.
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

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position boxed as an Integer rather than the bean, and the id is the same
		// number, e.g. cell 3 gives item 3 and id 3.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		//convertView==null时布局还未加载
		if (convertView == null) {

			//获取需要用到的控件对象
			convertView = inflater.inflate(R.layout.gallery_tourism_list_item,
					null);
			holder = new ViewHolder();

			holder.tv_tourism_title = (TextView) convertView
					.findViewById(R.id.tv_tourism_title);
			holder.ig_tourism_img = (ImageView) convertView
					.findViewById(R.id.ig_tourism_img);

			//将对象放在convertView上
			convertView.setTag(holder);
		} else {
			//把对象通过getTag()的方法拿回来
			holder = (ViewHolder) convertView.getTag();
		}
		//对控件赋值
		holder.tv_tourism_title.setText(list.get(position).getCategory());
		// The icon path is joined to webURL, e.g. path c.png loads from that prefix followed by
		// c.png, with the default drawable shown while it loads or if it fails.
		loader.displayImage(webURL+list.get(position).getIcon_imgurl(),holder.ig_tourism_img,options);

		return convertView;
	}

	//使用getTag()、setTag()，每次都不用findViewById去找到相应的控件。简化了代码，提高了效率。
	private class ViewHolder {

		ImageView ig_tourism_img;
		TextView tv_tourism_title;

	}
}
