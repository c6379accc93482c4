/*
 * Holds the LiveRecommendUserBean.DataBean list decoded from a JSON string by
 * setLiveRecommendUser; getListUserBean returns whatever the last successful decode or setter
 * stored.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.LiveRecommendUserBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

public class LiveRecommendUserData {
    private List<LiveRecommendUserBean.DataBean> listUserBean;

    public List<LiveRecommendUserBean.DataBean> getListUserBean() {
        return listUserBean;
    }

    public void setListUserBean(List<LiveRecommendUserBean.DataBean> listUserBean) {
        this.listUserBean = listUserBean;
    }

    public void setLiveRecommendUser(String strdata){
        try {
            Gson gson = GsonUtils.getGson();
            LiveRecommendUserBean  m_LiveRecommendUserBean = gson.fromJson(strdata,LiveRecommendUserBean .class);
            // Gson yields null for a null or empty input, so this call throws and the catch logs
            // it without touching listUserBean.
            listUserBean=m_LiveRecommendUserBean .getData();
        }catch (Exception ex){
            ex.printStackTrace();
            LogUtil.logE(ex);
        }
    }

}
