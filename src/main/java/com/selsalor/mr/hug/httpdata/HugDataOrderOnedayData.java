/*
 * Parses one day's order response with the Gson from GsonUtils into a list of DataBean entries,
 * which getListDataBean returns and setListDataBean can replace.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.HugDataOrderOnedayBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

/**
 * 描述：单日订单详情
 */
public class HugDataOrderOnedayData {


    private List<HugDataOrderOnedayBean.DataBean> listDataBean;


    public List<HugDataOrderOnedayBean.DataBean> getListDataBean() {
        return listDataBean;
    }

    public void setListDataBean(List<HugDataOrderOnedayBean.DataBean> listDataBean) {
        this.listDataBean = listDataBean;
    }


    /**
     * Fills listDataBean only when the code is zero. Other codes are ignored silently, and parse
     * errors are printed and logged, so the field keeps its earlier value (null before any
     * success).
     */
    public void setOrderOnedayData(String strData) {
        try {
            Gson gson = GsonUtils.getGson();
            HugDataOrderOnedayBean m_HugDataOrderOnedayBean = gson.fromJson(strData, HugDataOrderOnedayBean.class);
            int code = m_HugDataOrderOnedayBean.getCode();
            if (code == 0) {
                this.listDataBean = m_HugDataOrderOnedayBean.getData();


            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logE(ex);
        }
    }
}
