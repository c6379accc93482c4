/*
 * Loads the items published by the user whose uid comes in the fragment arguments and lists them.
 * onCreateView reads the uid and sends a GET with flag 4021. result passes the JSON to
 * PersonlFavoritesData, and initLikeProductUI turns each parsed entry into a PublishActBean shown
 * through LikeProductAdapter.
 */
package com.selsalor.mr.hug.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.LikeProductAdapter;
import com.selsalor.mr.hug.bean.PersonlFavoritesBean;
import com.selsalor.mr.hug.bean.PublishActBean;
import com.selsalor.mr.hug.httpdata.PersonlFavoritesData;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class PersonalActiviteFragment extends Fragment implements RequestNetwork.MyResult {
	private MyListView myListView;
	private View view;
	private LikeProductAdapter actStateAdapter; // 活动列表适配器
	private RequestNetwork requestNetwork;
	private PersonlFavoritesData m_MineLikeData = new PersonlFavoritesData();
	private List<PublishActBean> pList; // 发布活动列表
	private String uid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.personal_activite, null);
		// Without arguments, or without a "uid" key, uid stays null and string concatenation puts
		// "null" in the URL.
		if (getArguments() != null) {
			uid = getArguments().getString("uid");
		}

		initView();
		initData();
		setListener();
		return view;
	}

	private void initView() {
		myListView = (MyListView) view.findViewById(R.id.lv_personal_activite);

	}

	private void setListener() {

	}

	/**
	 *@Method: initData @Description: 请求喜爱的产品数据；
	 */
	private void initData() {
		// Sets this fragment as the result target, so flag 4021 arrives in result.
		requestNetwork = new RequestNetwork(getActivity());
		requestNetwork.setResult(this);
		String strURL = "http://www.app.example//api/hug/publish?page=m_page&per-page=20&uid="+uid;
		requestNetwork.get(strURL, 4021);
	}

	@Override
	public void result(String response, int flag) {

		switch (flag) {
		case 4021:
			// Parses first, because initLikeProductUI reads the parsed list from m_MineLikeData.
			m_MineLikeData.setPersonlFavorites(response);
			initLikeProductUI();
			break;

		default:
			break;
		}
	}
	
	/**
	 *@Method: initLikeProductUI @Description: 填充喜爱的产品UI : 
	 */
	private void initLikeProductUI() {
		List<PersonlFavoritesBean.DataBean> listFavorites =  m_MineLikeData.getData(); 
		// Builds a new list and adapter on each call, replacing whatever the list showed before.
		pList = new ArrayList<PublishActBean>();
		for(PersonlFavoritesBean.DataBean mFavorit : listFavorites){
			// pid and favorite_num become strings, main_title fills two positions, and the unused
			// fields get empty strings.
			PublishActBean pActBean = new PublishActBean(mFavorit.getPid()+"","",mFavorit.getMain_title(),
					mFavorit.getIndex_img_url(),mFavorit.getMain_title(), "", "",
					mFavorit.getPrice_total(), mFavorit.getFavorite_num()+"");
			pList.add(pActBean);
		}
		actStateAdapter = new LikeProductAdapter(getActivity(), pList);
		myListView.setAdapter(actStateAdapter);
	}
}
