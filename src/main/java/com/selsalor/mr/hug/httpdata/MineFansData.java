/*
 * Decodes a JSON reply and keeps the fan list nested under its data object, which getListFans
 * returns once a reply with code 0 has been parsed.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.MineFansBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

/**
 * @Description: 返回数据类 世界 --》我的粉丝
 */
public class MineFansData {
   private List<MineFansBean.DataBean.FanBean> listFans;

    public List<MineFansBean.DataBean.FanBean> getListFans() {
        return listFans;
    }

    public void setListFans(List<MineFansBean.DataBean.FanBean> listFans) {
        this.listFans = listFans;
    }

    public void setMineFansData(String strData){
        try {
            Gson gson= GsonUtils.getGson();
            MineFansBean m_MineFansBean = gson.fromJson(strData,MineFansBean.class);
            if (m_MineFansBean.getCode()==0){
                // The value is reached through getData and then getFan; a null data object throws,
                // the catch logs it, and listFans stays as before.
                listFans=m_MineFansBean.getData().getFan();
            }
        }catch (Exception ex){
            ex.printStackTrace();
            LogUtil.logE(ex);
        }
    }

}
