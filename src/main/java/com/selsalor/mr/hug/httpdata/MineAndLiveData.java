/*
 * Parses a user-info JSON reply and, when its code is 0, publishes it into static fields on
 * MyApplication instead of holding it in an instance.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.UserInfoBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.StringUtils;

/**
 * @Description: 返回数据类 我的 --> 我的百宝箱 --》Mine《---直播
 */
public class MineAndLiveData {
    public static void setMineAndLiveData(String strData){
      try{
          Gson gson= GsonUtils.getGson();
          UserInfoBean m_UserInfoBean = gson.fromJson(strData,UserInfoBean.class);
          if (m_UserInfoBean.getCode()==0){
              MyApplication.uInfoBean=m_UserInfoBean;
              // This runs after uInfoBean is set, so if getData returns null it throws with
              // uInfoBean already replaced but is_hug unchanged.
              MyApplication.is_hug= StringUtils.checkNullString(m_UserInfoBean.getData().getIs_hug());
          }
      }catch (Exception ex){
         ex.printStackTrace();
          LogUtil.logE(ex);
      }
    }
}
