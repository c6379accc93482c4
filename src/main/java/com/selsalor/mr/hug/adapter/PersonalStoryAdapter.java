/*
 * Lists story entries from MineStoryBean objects as personal_story_list_item rows, each with a
 * description, an index-of-total caption and an image. getView fills the row and sets a click
 * listener on the image. The listener rebuilds the full image URL and opens
 * SetSystemMyInfoStoryActivity with a UStoryBean parcel describing that entry.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.SetSystemMyInfoStoryActivity;
import com.selsalor.mr.hug.bean.MineStoryBean;
import com.selsalor.mr.hug.bean.UStoryBean;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.StringUtils;
import com.selsalor.mr.hug.view.BaseViewHolder;

import java.util.List;

public class PersonalStoryAdapter extends BaseAdapter {

	private List<MineStoryBean> list;
	private Context context;
	private ImageLoader loader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private String ImageURL="";
	private RequestNetwork requestNetwork;

	public PersonalStoryAdapter(Context context,List<MineStoryBean> list) {
		this.context = context;
		this.list=list;
		// EXACTLY_STRETCHED makes the loader scale the decoded bitmap to the exact size of the
		// target view.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_head_2x).showImageForEmptyUri(R.drawable.default_head_2x)
		.showImageOnFail(R.drawable.default_head_2x).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.personal_story_list_item, null);
		}
		TextView tv_personal_story_text=BaseViewHolder.get(convertView, R.id.tv_personal_story_text);
		TextView tv_imgtext=BaseViewHolder.get(convertView, R.id.tv_imgtext);
		 ImageView iv_story_img=BaseViewHolder.get(convertView, R.id.iv_story_img);
		
		MineStoryBean pBean=list.get(position);
		// An empty uid binds nothing, so the row's views keep whatever they showed before. getUid
		// must not return null, or isEmpty throws.
		if (pBean.getUid().isEmpty()) {
			
		}else {
			
			tv_personal_story_text.setText(pBean.getDescription());
			
			String textIndex="图文(index/Num)";
			
			 int m_intIndex=(pBean.getIndex());
			 int m_Detail_num=(pBean.getDetail_num());
			 
			 // Example: index 2 and detail_num 5 turn "图文(index/Num)" into "图文(2/5)", with "index"
			 // replaced before "Num".
			 textIndex=textIndex.replace("index", m_intIndex+"");
			 textIndex=textIndex.replace("Num", m_Detail_num+"");
			 
			 tv_imgtext.setText(textIndex);
			 
			 // Only a non-empty path, as returned by StringUtils.checkNullString, is loaded; an
			 // empty one leaves the image view unchanged.
			 String str_Img_url=StringUtils.checkNullString(pBean.getImg_url());
			 final String  url="http://www.img-server.example/"+str_Img_url;
			 if (str_Img_url.equals("")) {
			}else {
				loader.displayImage(url, iv_story_img, options);
			}
			
			
			
			
		}
		
		
		// The listener is set for every row, including rows with an empty uid. It reads
		// list.get(position) again when tapped, so it uses whatever the list holds at that index
		// at that moment.
		iv_story_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, SetSystemMyInfoStoryActivity.class);
				MineStoryBean pBean=list.get(position);
				String str_Img_url=StringUtils.checkNullString(pBean.getImg_url());
				 final String  url="http://www.img-server.example/"+str_Img_url;
				// The full URL is sent twice: as the "image_url" extra, and inside the parcel
				// under "UStoryBean" together with the entry's detail id and description.
				intent.putExtra("image_url", url);
				UStoryBean m_UStoryBean=new UStoryBean();
				m_UStoryBean.setDetail_id(pBean.getDetail_id());
				m_UStoryBean.setImg_url(url);
				m_UStoryBean.setDescription(pBean.getDescription());
				Bundle bundle = new Bundle();  
				bundle.putParcelable("UStoryBean", m_UStoryBean); 
				intent.putExtras(bundle);
				context.startActivity(intent);
				
			}
		});

		return convertView;
	}
	

	

}
