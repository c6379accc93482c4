/*
 * Decodes a JSON reply into MSSMyStoryBean.DetailsBean entries, stored only when the reply code is
 * 0, then read through getListDetailsBean.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.MSSMyStoryBean;
import com.selsalor.mr.hug.util.GsonUtils;

import java.util.List;

public class MSSMyStoryData {
    private List<MSSMyStoryBean.DetailsBean> listDetailsBean;
    public void setMSSMyStoryData(String str){
        // There is no catch block, so a malformed string, or a null bean from empty input, throws
        // out to the caller.
        Gson gson= GsonUtils.getGson();
        MSSMyStoryBean m_myStoryBean = gson.fromJson(str,MSSMyStoryBean.class);
        if (m_myStoryBean.getCode()==0) {
            listDetailsBean=m_myStoryBean.getData();
        }
    }

    public List<MSSMyStoryBean.DetailsBean> getListDetailsBean() {
        return listDetailsBean;
    }

    public void setListDetailsBean(List<MSSMyStoryBean.DetailsBean> listDetailsBean) {
        this.listDetailsBean = listDetailsBean;
    }
}
