/*
 * Parses a JSON string into LiveStarPlanetThemeBean.DataBean entries using the shared Gson from
 * GsonUtils, and stores them for getListPlanetTheme. setLiveStarPlanetTheme must run, or
 * setListPlanetTheme be called, before the getter returns anything but null.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.LiveStarPlanetThemeBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

public class LiveStarPlanetThemeData {
    private List<LiveStarPlanetThemeBean.DataBean> listPlanetTheme;

    public void setLiveStarPlanetTheme(String strdata){
        try {
            Gson gson= GsonUtils.getGson();
            LiveStarPlanetThemeBean m_LiveStarPlanetThemeBean=gson.fromJson(strdata,LiveStarPlanetThemeBean.class);
            // This line throws when fromJson returns null, so the field changes only after a full
            // parse.
            listPlanetTheme=m_LiveStarPlanetThemeBean.getData();
        }catch (Exception ex){
            ex.printStackTrace();
            LogUtil.logE(ex);
        }
    }

    public List<LiveStarPlanetThemeBean.DataBean> getListPlanetTheme() {
        return listPlanetTheme;
    }

    public void setListPlanetTheme(List<LiveStarPlanetThemeBean.DataBean> listPlanetTheme) {
        this.listPlanetTheme = listPlanetTheme;
    }
}
