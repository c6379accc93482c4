/*
 * Parses a region response with the Gson from GsonUtils and keeps its all and hot lists for the
 * getters, which return null until ActivityRegion has succeeded once. Failures are logged and
 * never thrown to the caller.
 */
package com.selsalor.mr.hug.httpdata;

import android.util.Log;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.ActivityIndexRegionBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

/**
 * 描述：获取产品地区信息
 */
public class ActiviteProductRegionData {

    //    外部活动地区数据 所有
    private List<ActivityIndexRegionBean.DataBean.AllBean> listAllBean;

    //    外部活动地区数据 热门
    private List<ActivityIndexRegionBean.DataBean.HotBean> listHotBean;

    public List<ActivityIndexRegionBean.DataBean.AllBean> getListAllBean() {
        return listAllBean;
    }

    public List<ActivityIndexRegionBean.DataBean.HotBean> getListHotBean() {
        return listHotBean;
    }


    /**
     * 外部地区信息
     */
    public void ActivityRegion(String strData) {

        try {
            Gson gson = GsonUtils.getGson();
            ActivityIndexRegionBean m_RegionBean = gson.fromJson(strData,ActivityIndexRegionBean.class);
            int code = m_RegionBean.getCode();
            String strMessage = m_RegionBean.getMessage();

            // A non-zero code skips the assignment and logs the server message, passed as the
            // message argument with the error text as the tag.
            if (code == 0) {
                listAllBean = m_RegionBean.getData().getAll();
                listHotBean = m_RegionBean.getData().getHot();


            } else {

                Log.e("<error> ActivityRegion获取产品地区信息失败", strMessage);
            }

            // These lines run for every code, so a list that has never been set throws here, and
            // the catch logs the exception.
            LogUtil.logI("listAllBean--->" + listAllBean.toString());
            LogUtil.logI("listHotBean--->" + listHotBean.toString());

        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logE(ex);

        }
    }
}
