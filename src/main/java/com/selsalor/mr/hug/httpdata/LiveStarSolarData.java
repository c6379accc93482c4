/*
 * Splits one JSON reply into two lists taken from the same data object: live entries and schedule
 * entries. setLiveStarSolar fills both from a single parse, and the getters and setters expose
 * each list on its own. Both fields are package-visible.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.LiveStarSolarBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

public class LiveStarSolarData {
    List<LiveStarSolarBean.DataBean.LiveBean> listLiveBean;
    List<LiveStarSolarBean.DataBean.ScheduleBean> listScheduleBean;
    public void setLiveStarSolar(String strdata){
       try {
           Gson gson =GsonUtils.getGson();
           LiveStarSolarBean m_LiveStarSolarBean=gson.fromJson(strdata,LiveStarSolarBean.class);
           // getData is called once for each list; if it returns null the first line throws, so
           // neither field changes.
           listLiveBean=m_LiveStarSolarBean.getData().getLive();
           listScheduleBean=m_LiveStarSolarBean.getData().getSchedule();
       }catch (Exception ex){
           // Failures go only to LogUtil; no stack trace is printed.
           LogUtil.logE(ex);
       }
    }

    public List<LiveStarSolarBean.DataBean.ScheduleBean> getListScheduleBean() {
        return listScheduleBean;
    }

    public void setListScheduleBean(List<LiveStarSolarBean.DataBean.ScheduleBean> listScheduleBean) {
        this.listScheduleBean = listScheduleBean;
    }

    public List<LiveStarSolarBean.DataBean.LiveBean> getListLiveBean() {
        return listLiveBean;
    }

    public void setListLiveBean(List<LiveStarSolarBean.DataBean.LiveBean> listLiveBean) {
        this.listLiveBean = listLiveBean;
    }
}
