/*
 * Keeps a list of MSSMyInfoDetailBean.DataBean entries decoded from JSON when the reply code is 0.
 * The decoding method is private, so other classes set the list through setData and read it
 * through getData.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.MSSMyInfoDetailBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

public class MSSMyInfoDetailData {
    List<MSSMyInfoDetailBean.DataBean>  data;

    public List<MSSMyInfoDetailBean.DataBean> getData() {
        return data;
    }

    public void setData(List<MSSMyInfoDetailBean.DataBean> data) {
        this.data = data;
    }

    private void setMSSMyInfoDetail(String strData){
        try {
            Gson gson= GsonUtils.getGson();
            MSSMyInfoDetailBean m_MSSMyInfoDetailBean = gson.fromJson(strData,MSSMyInfoDetailBean.class);
            // Non-zero codes log the server message and exceptions log their own message; in both
            // cases data is left untouched.
            if (m_MSSMyInfoDetailBean.getCode()==0){
                data=m_MSSMyInfoDetailBean.getData();
            }else {
                LogUtil.logE("<ErrorData> MSSMyInfoDetailData 获取服务器数据报错"+m_MSSMyInfoDetailBean.getMessage());
            }
        }catch (Exception ex){
            ex.printStackTrace();
            LogUtil.logE("<ErrorException> MSSMyInfoDetailData 解析个人资料故事类Json串异常"+ex.getMessage());
        }
    }
}
