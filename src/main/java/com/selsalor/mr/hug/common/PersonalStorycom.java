/*
 * Turns the story details from an MSSMyStoryData reply into MineStoryBean rows and binds them,
 * through PersonalStoryAdapter, to the lv_personal_story list inside the given view. Any failure
 * is swallowed, leaving the list as it was.
 */
package com.selsalor.mr.hug.common;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.PersonalStoryAdapter;
import com.selsalor.mr.hug.bean.MSSMyStoryBean.DetailsBean;
import com.selsalor.mr.hug.bean.MineStoryBean;
import com.selsalor.mr.hug.httpdata.MSSMyStoryData;
import com.selsalor.mr.hug.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PersonalStorycom {
	public static void toPersonalStory(Context context,View storyView,MSSMyStoryData m_MSSMyStoryData){
		try {
			List<DetailsBean> listDetailsBean=m_MSSMyStoryData.getListDetailsBean();
			List<MineStoryBean> pList = new ArrayList<MineStoryBean>();
			Iterator<DetailsBean> it = listDetailsBean.iterator();
			while(it.hasNext()){
				MineStoryBean m_MineStoryBean=new MineStoryBean();
				DetailsBean m_DetailsBean=it.next(); 
				// Description goes through StringUtils.checkNullString; the other fields are
				// copied as they are.
				m_MineStoryBean.setDescription(StringUtils.checkNullString(m_DetailsBean.getDescription()));
				m_MineStoryBean.setDetail_id(m_DetailsBean.getDetail_id());
				// Every row gets the total count, not a position: with five details, each row's
				// detail_num is 5.
				m_MineStoryBean.setDetail_num(listDetailsBean.size());
				m_MineStoryBean.setImg_url(m_DetailsBean.getImg_url());
				m_MineStoryBean.setIndex(m_DetailsBean.getIndex());
				m_MineStoryBean.setUid(m_DetailsBean.getUid());
				pList.add(m_MineStoryBean);
			}
			PersonalStoryAdapter m_PersonalStoryAdapter=new PersonalStoryAdapter(context,pList);
			// storyView must contain lv_personal_story; a new adapter replaces the old one on each
			// call rather than updating it.
			ListView lv_personal_story=(ListView) storyView.findViewById(R.id.lv_personal_story);
			lv_personal_story.setAdapter(m_PersonalStoryAdapter);
		} catch (Exception ex) {
			ex.getMessage();			
		}
	}
}
