/*
 * Decodes a region list from a JSON reply, accepting it only when the reply's code is 0. Other
 * codes log the server message and keep the current list; parse errors log the exception message.
 * Callers read the result through getData.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.MSSMyInfoCRegionBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

public class MSSMyInfoCRegionData {
    private List<MSSMyInfoCRegionBean.DataBean> data;

    public List<MSSMyInfoCRegionBean.DataBean> getData() {
        return data;
    }

    public void setData(List<MSSMyInfoCRegionBean.DataBean> data) {
        this.data = data;
    }

    public void setMSSMyInfoCRegionData(String strData) {
        try {
            Gson gson = GsonUtils.getGson();
            MSSMyInfoCRegionBean m_MSSMyInfoCRegionBean = gson.fromJson(strData, MSSMyInfoCRegionBean.class);
            // Code 0 marks success. For example, a reply with code 1 logs its message and leaves
            // data unchanged.
            if (m_MSSMyInfoCRegionBean.getCode() == 0) {
                data = m_MSSMyInfoCRegionBean.getData();
            } else {
                LogUtil.logE("<ErrorData> MSSMyInfoCRegionData 获取服务器数据报错" + m_MSSMyInfoCRegionBean.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logE("<ErrorException> MSSMyInfoCRegionData 解析地区Json串异常" + ex.getMessage());
        }
    }
}
