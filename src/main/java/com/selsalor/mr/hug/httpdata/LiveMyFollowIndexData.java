/*
 * Turns a JSON response string into a list of LiveMyFollowIndexBean.DataBean entries held for
 * later reads. A caller passes the raw text to setLiveMyFollowIndex, then reads the result through
 * getListMyFollowBean; the plain setter can replace the list directly.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.LiveMyFollowIndexBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

public class LiveMyFollowIndexData {
    private List<LiveMyFollowIndexBean.DataBean> listMyFollowBean;

    public List<LiveMyFollowIndexBean.DataBean> getListMyFollowBean() {
        return listMyFollowBean;
    }

    public void setListMyFollowBean(List<LiveMyFollowIndexBean.DataBean> listMyFollowBean) {
        this.listMyFollowBean = listMyFollowBean;
    }

    public void setLiveMyFollowIndex(String strdata){
        try {
            Gson gson= GsonUtils.getGson();
            LiveMyFollowIndexBean  m_LiveMyFollowIndexBean=gson.fromJson(strdata,LiveMyFollowIndexBean .class);
            // Gson returns null for a null or empty string, so getData throws here and the catch
            // logs it, keeping the old list.
            listMyFollowBean=m_LiveMyFollowIndexBean.getData();
        }catch (Exception ex){
            ex.printStackTrace();
            LogUtil.logE(ex);
        }
    }
}
