/*
 * Holds country code entries of type MSSMyInfoCountryCodeBean.DataBean decoded from JSON,
 * accepting them only when the reply code is 0. The decoding method is private, so code outside
 * this class can fill the list only through setData and read it through getData.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.MSSMyInfoCountryCodeBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

public class MSSMyInfoCountryCodeData {
    private List<MSSMyInfoCountryCodeBean.DataBean> data;

    public List<MSSMyInfoCountryCodeBean.DataBean> getData() {
        return data;
    }

    public void setData(List<MSSMyInfoCountryCodeBean.DataBean> data) {
        this.data = data;
    }

    private void setMSSMyInfoCountryCode(String strData) {
        try {
            Gson gson = GsonUtils.getGson();
            MSSMyInfoCountryCodeBean m_MSSMyInfoCountryCodeBean = gson.fromJson(strData, MSSMyInfoCountryCodeBean.class);
            // A non-zero code logs the server message and leaves data as it was.
            if (m_MSSMyInfoCountryCodeBean.getCode() == 0) {
                data = m_MSSMyInfoCountryCodeBean.getData();
            } else {
                LogUtil.logE("<ErrorData> MSSMyInfoCountryCodeData 获取服务器数据" + m_MSSMyInfoCountryCodeBean.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logE("<ErrorException> MSSMyInfoCountryCodeData 解析国家Json串异常" + ex.getMessage());
        }
    }

}
