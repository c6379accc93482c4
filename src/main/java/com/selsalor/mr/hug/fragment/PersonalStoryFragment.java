/*
 * Shows a user's profile story. It reads uid from the arguments, requests that profile with flag
 * 3001 and, when the response arrives, stores it in the shared MineProfileData. initUIData then
 * reads the parsed bean back from that same instance, turns each details entry into one list row
 * and fills the introduction text. setMineProfile therefore has to run before initUIData, which is
 * the order result() uses.
 */
package com.selsalor.mr.hug.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.PersonalStoryAdapter;
import com.selsalor.mr.hug.bean.MineProfileBean;
import com.selsalor.mr.hug.bean.MineStoryBean;
import com.selsalor.mr.hug.bean.PublishActBean;
import com.selsalor.mr.hug.httpdata.MineProfileData;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.StringUtils;
import com.selsalor.mr.hug.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class PersonalStoryFragment extends Fragment implements RequestNetwork.MyResult {

	private View view;
	private MyListView myListView;
	private PersonalStoryAdapter peStoryAdapter;
	private List<PublishActBean> pList;

	private DisplayImageOptions options;
	private Context context;
	private ImageLoader loader;
	/**
	 * Profile data for the current response, taken from m_MineProfileData in initUIData.
	 */
	private MineProfileBean.DataBean mineProfileBean;
	private TextView tv_personal_introduction;
	private RequestNetwork requestNetwork;
	/**
	 * One instance per fragment: result() fills it and initUIData reads from it, so the two share
	 * the parsed profile.
	 */
	private  MineProfileData m_MineProfileData= new MineProfileData();
    private String uid;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.personal_story, null);
		context = getActivity();
		loader = ImageLoader.getInstance();
		// The same default head drawable is shown while loading, for an empty URI and on failure.
		// Images are cached in memory and on disk, EXIF orientation is respected, and RGB_565
		// takes 2 bytes per pixel instead of the 4 of ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head_2x)
				.showImageForEmptyUri(R.drawable.default_head_2x)
				.showImageOnFail(R.drawable.default_head_2x).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		if (getArguments() != null) {
			uid = getArguments().getString("uid");
		}
		initView();
		initData();
		setListener();
		return view;
	}

	private void initView() {
		myListView = (MyListView) view.findViewById(R.id.lv_personal_story);
		tv_personal_introduction = (TextView) view.findViewById(R.id.tv_personal_introduction);
	}

	private void setListener() {

	}

	private void initData() {
		initMyInfo();
	}
	private void initUIData(){
		// Both this line and the next read from the same MineProfileData, so the details belong to
		// the profile held here.
		mineProfileBean =  m_MineProfileData.getMineProfileBean();
		List<MineProfileBean.DataBean.DetailsBean> listDetailsBean = m_MineProfileData.getMineProfileBean().getDetails();
        List<MineStoryBean> pList = new ArrayList<MineStoryBean>();
        MineStoryBean m_MineStoryBean;
        // Builds one row per details entry, in the same order. For example, three entries give
        // three rows, and each row carries the same profile-wide introduce_num and introduction.
        for(MineProfileBean.DataBean.DetailsBean m_DetailsBean:listDetailsBean){
        	 m_MineStoryBean  =new  MineStoryBean();
        	 m_MineStoryBean.setDescription(m_DetailsBean.getDescription());
        	 m_MineStoryBean.setDetail_id(m_DetailsBean.getDetail_id());
        	 m_MineStoryBean.setDetail_num(mineProfileBean.getIntroduce_num());
        	 m_MineStoryBean.setImg_url(m_DetailsBean.getImg_url());
        	 m_MineStoryBean.setIndex(m_DetailsBean.getIndex());
        	 m_MineStoryBean.setUid(m_DetailsBean.getUid());
        	 m_MineStoryBean.setIntroduction(mineProfileBean.getIntroduction());
        	 pList.add(m_MineStoryBean);
        }

		// The introduction is shown above the list as well as being copied into every row.
		tv_personal_introduction.setText(StringUtils.checkNullString(mineProfileBean.getIntroduction()));
		
		
		peStoryAdapter = new PersonalStoryAdapter(context, pList);
		myListView.setAdapter(peStoryAdapter);
	}

	private void initMyInfo() {
		// 请求网络获取个人信息的网络数据
		requestNetwork = new RequestNetwork(context);
		requestNetwork.setResult(this);

		Map<String, String> paraMap = new HashMap<String, String>();
		String url = "https://www.streamhost.example//api/profile/index?app_version=1.0.2&device_id=&os_version=9.2.1&uid="+uid;
		// Flag 3001 is matched in result(), which parses the response and then builds the UI.
		requestNetwork.get(url, 3001);
	}

	@Override
	public void result(String response, int flag) {
		switch (flag) {
		case 3001:
			m_MineProfileData.setMineProfile(response);
			initUIData();
			break;
		default:
			break;
		}
	}
}
