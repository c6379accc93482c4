/*
 * Parses a product-type response with the Gson from GsonUtils and keeps its data list, which
 * getListDataBean returns and setListDataBean can replace.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.ActivityTypeProductBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

/**
 * 描述：获取产品分类信息
 */
public class ActiviteProductTypeData {

    /*产品分类*/
    private List<ActivityTypeProductBean.DataBean> listDataBean = null;

    public void ActivityTypeProduct(String strData) {

        try {
            Gson gson = GsonUtils.getGson();
            ActivityTypeProductBean m_ActivityTypeProductBean = gson.fromJson(strData, ActivityTypeProductBean.class);
            int code = m_ActivityTypeProductBean.getCode();
            // Only code zero stores the list. Other codes are ignored without logging, and
            // exceptions are logged, so in both cases the previous list stays (null at first).
            if (code == 0) {

                this.listDataBean = m_ActivityTypeProductBean.getData();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logE(ex);
        }

    }

    public List<ActivityTypeProductBean.DataBean> getListDataBean() {
        return listDataBean;
    }

    public void setListDataBean(List<ActivityTypeProductBean.DataBean> listDataBean) {
        this.listDataBean = listDataBean;
    }
}
