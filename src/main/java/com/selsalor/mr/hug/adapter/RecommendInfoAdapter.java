/*
 * Renders recommended users, each row with an avatar, a name, a follow or followed label and up to
 * three live cover thumbnails. Follow state is kept in followedUids, so a recycled row shows the
 * right label after scrolling. Tapping follow records the uid, swaps the labels, posts the follow
 * through a new RequestNetworkUtils and opens the fans view through ProductCom. Tapping a cover
 * puts the chosen live and user into static fields of RecommendInfo and requests the live details
 * with flag 1003. dataBean, listLivesBean and m_LivesBean are scratch fields shared by every row
 * and overwritten by each bind and click, so startDisplayVideo reads whatever the calling click
 * handler set just before.
 */
package com.selsalor.mr.hug.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.activity.RecommendInfo;
import com.selsalor.mr.hug.bean.LiveRecommendFollowBean;
import com.selsalor.mr.hug.bean.ProductBeanCom;
import com.selsalor.mr.hug.common.ProductCom;
import com.selsalor.mr.hug.util.HttpUtil;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.ShapeImageView;
import com.selsalor.mr.hug.view.BaseViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecommendInfoAdapter extends BaseAdapter {
	private List<LiveRecommendFollowBean.DataBean> list;
	private Context context;
	private DisplayImageOptions options;
	private ImageLoader loader = ImageLoader.getInstance();
	private LiveRecommendFollowBean.DataBean dataBean;
	private LiveRecommendFollowBean.DataBean.LivesBean m_LivesBean;
	private List<LiveRecommendFollowBean.DataBean.LivesBean> listLivesBean;
	private RequestNetwork requestNetwork;
	private String liveid1;
	private String liveid2;
	private String liveid3;
	private ProductBeanCom mCom =new ProductBeanCom();
	/**
	 * Uids followed while this adapter exists; entries are only added, never removed, so a follow
	 * is not undone here.
	 */
	private Set<String> followedUids = new HashSet<String>();

	public RecommendInfoAdapter(Context context, List<LiveRecommendFollowBean.DataBean> listAll) {
		super();
		this.context = context;
		this.list = listAll;
		// The default head drawable shows while loading, for an empty URI and on failure; RGB_565
		// uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head_2x)
				.showImageForEmptyUri(R.drawable.default_head_2x)
				.showImageOnFail(R.drawable.default_head_2x)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public int getCount() {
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.recommend_info_list_item, null);
		}
		ShapeImageView userhead = BaseViewHolder.get(convertView, R.id.iv_head_photo);
		TextView username=BaseViewHolder.get(convertView, R.id.tv_username);
		ImageView imgLive1 = BaseViewHolder.get(convertView, R.id.iv_recommend_live1);
		ImageView imgLive2 = BaseViewHolder.get(convertView, R.id.iv_recommend_live2);
		ImageView imgLive3 = BaseViewHolder.get(convertView, R.id.iv_recommend_live3);
		final TextView attention=BaseViewHolder.get(convertView, R.id.tv_attention);
		//已关注
	    final TextView already_attention=BaseViewHolder.get(convertView, R.id.tv_already_attention);
	    
		// Any exception while binding is logged, and the row is still returned with whatever was
		// set so far, and the click listeners below are still attached.
		try {
			//数据处理
			dataBean=list.get(position);
			listLivesBean=dataBean.getLives();
			if(dataBean!=null){
				username.setText(dataBean.getUsername());
				loader.displayImage("http://www.shop.example/"+dataBean.getAvator(), userhead,options);
				// The label pair is driven only by followedUids, so both visibilities are set on
				// every bind to undo what a recycled row showed before.
				boolean followed = followedUids.contains(dataBean.getUid());
				attention.setVisibility(followed ? View.GONE : View.VISIBLE);
				already_attention.setVisibility(followed ? View.VISIBLE : View.GONE);
				//更新布局
				loader.cancelDisplayTask(imgLive2);
				loader.cancelDisplayTask(imgLive3);
				imgLive2.setImageDrawable(null);
				imgLive3.setImageDrawable(null);
				// Only the first three lives get a slot; any further entries are ignored.
				for(int i=0;i<listLivesBean.size();i++){
					m_LivesBean=listLivesBean.get(i);
					if(i==0){
						loader.displayImage("http://www.shop.example/"+m_LivesBean.getSurface_url(), imgLive1,
								options);
					}else if(i==1){
						loader.displayImage("http://www.shop.example/"+m_LivesBean.getSurface_url(), imgLive2,
								options);
					}else if(i==2){
						loader.displayImage("http://www.shop.example/"+m_LivesBean.getSurface_url(), imgLive3,
								options);
					}
				}
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			LogUtil.logE(ex);
		}

		// Listeners are attached on every bind and capture this position, so a recycled view
		// always acts for the row it currently shows.
		imgLive1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dataBean=list.get(position);
				listLivesBean=dataBean.getLives();
				m_LivesBean=listLivesBean.get(0);
				startDisplayVideo(m_LivesBean.getLive_id());
			}
		});
		imgLive2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dataBean=list.get(position);
				listLivesBean=dataBean.getLives();
				// With fewer than two lives the second slot is blank, and a tap on it does
				// nothing.
				if (listLivesBean.size() < 2) return;
				m_LivesBean=listLivesBean.get(1);
				startDisplayVideo(m_LivesBean.getLive_id());
			}
		});
		imgLive3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dataBean=list.get(position);
				listLivesBean=dataBean.getLives();
				if (listLivesBean.size() < 3) return;
				m_LivesBean=listLivesBean.get(2);
				startDisplayVideo(m_LivesBean.getLive_id());
			}
		});
		// The shared mCom carries only the uid to the personal introduction screen.
		userhead.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dataBean=list.get(position);
				mCom.setUid(dataBean.getUid());
				ProductCom.toPersonalIntroduction(context,mCom);
			}
		});
		// followedUids is updated before the labels change so that later rebinds of this row keep
		// the followed state.
		attention.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dataBean=list.get(position);
				followedUids.add(dataBean.getUid());
				already_attention.setVisibility(View.VISIBLE);
				attention.setVisibility(View.GONE);
				//向服务器提交关注，刷新一次数据
				RequestNetworkUtils m_RequestNetworkUtils=new RequestNetworkUtils();
				m_RequestNetworkUtils.SubmitFollow(context,dataBean.getUid());
				mCom.setUid(dataBean.getUid());
				ProductCom.toFansAndFollow(context,mCom);
			}
		});
		return convertView;
	}
	/**
	 * 网络接口*/
	 private void startDisplayVideo(String live_id) {
		 // The context is cast both to RequestNetwork.MyResult and to Activity, so the adapter
		 // must be given an activity implementing that callback, or a ClassCastException follows.
		 requestNetwork = new RequestNetwork(context);
			requestNetwork.setResult((RequestNetwork.MyResult) context);
			// The toast only reports network state; the request below is sent either way.
			if (HttpUtil.hasInternet((Activity) context)) {
				Toast.makeText(context,
						R.string.interface_initialization,
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context,
						R.string.notify_no_network,
						Toast.LENGTH_LONG).show();
			}
			// The static fields are filled before the request so the activity callback for flag
			// 1003 can read which live and user were tapped.
			RecommendInfo.liveBean=m_LivesBean;
			RecommendInfo.liveUserBean=dataBean;
			requestNetwork.get("http://www.shop.example//api/live/view?live_id="
					+ live_id, 1003);
	 }

}
