/*
 * Decodes a JSON reply into LiveStarGalaxyBean.DataBean items and keeps them in one field.
 * setLiveStarGalaxy fills the field, and the getter and setter read or overwrite it directly.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.LiveStarGalaxyBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

/**
 * @Description: 星球栏目 星系 通过 推荐过来的每一颗星系星球
 */
public class LiveStarGalaxyData {

    private List<LiveStarGalaxyBean.DataBean> listStarGalaxyBean;

    public List<LiveStarGalaxyBean.DataBean> getListStarGalaxyBean() {
        return listStarGalaxyBean;
    }

    public void setListStarGalaxyBean(List<LiveStarGalaxyBean.DataBean> listStarGalaxyBean) {
        this.listStarGalaxyBean = listStarGalaxyBean;
    }

    /**
     * No response code is checked here: whatever getData returns, including null, becomes the new
     * list. Exceptions are printed and logged, not rethrown.
     */
    public void setLiveStarGalaxy(String strdata){
        try {
            Gson gson = GsonUtils.getGson();
            LiveStarGalaxyBean m_LiveStarGalaxyBean = gson.fromJson(strdata,LiveStarGalaxyBean.class);
            listStarGalaxyBean=m_LiveStarGalaxyBean.getData();
        }catch (Exception ex){
            ex.printStackTrace();
            LogUtil.logE(ex);
        }
    }
}
