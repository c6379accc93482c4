/*
 * Parses a JSON reply into MSSMyInfoCountryBean.DataBean entries, keeping them only when the reply
 * code is 0. setMSSMyInfoCountry does the parse, getData returns the stored list, and setData
 * overwrites it; the field is also package-visible.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.MSSMyInfoCountryBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

/**
 * @Description: 返回的Json串，解析世界，国家，地区类
 */
public class MSSMyInfoCountryData {
    List<MSSMyInfoCountryBean.DataBean> data;

    public List<MSSMyInfoCountryBean.DataBean> getData() {
        return data;
    }

    public void setData(List<MSSMyInfoCountryBean.DataBean> data) {
        this.data = data;
    }

    public void setMSSMyInfoCountry(String strData) {
        try {
            Gson gson = GsonUtils.getGson();
            MSSMyInfoCountryBean m_MSSMyInfoCountryBean = gson.fromJson(strData, MSSMyInfoCountryBean.class);
            // Any other code logs the server message. A null bean from empty input throws here and
            // is logged by the catch, so data keeps its old value.
            if (m_MSSMyInfoCountryBean.getCode() == 0) {
                data = m_MSSMyInfoCountryBean.getData();
            } else {
                LogUtil.logE("<ErrorData> setMSSMyInfoCountry 获取服务器数据报错" + m_MSSMyInfoCountryBean.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logE("<ErrorException> setMSSMyInfoCountry 解析世界、国家、地区类Json串异常" + ex.getMessage());
        }

    }
}
