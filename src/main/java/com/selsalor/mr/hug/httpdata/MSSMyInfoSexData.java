/*
 * Stores MSSMyInfoSexBean.DataBean entries decoded from a JSON reply with code 0. The field is
 * public and the decoder is private, so callers may use the field directly or the accessor pair.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.MSSMyInfoSexBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

public class MSSMyInfoSexData {
    public List<MSSMyInfoSexBean.DataBean> data;

    public List<MSSMyInfoSexBean.DataBean> getData() {
        return data;
    }

    public void setData(List<MSSMyInfoSexBean.DataBean> data) {
        this.data = data;
    }

    private void setMSSMyInfoSex(String strData){
        try {
           Gson gson= GsonUtils.getGson();
           MSSMyInfoSexBean m_MSSMyInfoSexBean = gson.fromJson(strData,MSSMyInfoSexBean.class);
            // Only code 0 replaces data; any other code logs the message, and a parse failure logs
            // the exception.
            if (m_MSSMyInfoSexBean.getCode()==0){
                data= m_MSSMyInfoSexBean.getData();
            }else {
                LogUtil.logE("<ErrorData> MSSMyInfoSexData 获取服务器数据报错"+m_MSSMyInfoSexBean.getMessage());
            }
        }catch (Exception ex){
            ex.printStackTrace();
            LogUtil.logE("<ErrorException> MSSMyInfoSexData获取性别解析Json串异常"+ex.getMessage());
        }

    }
}
