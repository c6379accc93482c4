/*
 * Decodes a JSON reply and keeps the follow list nested inside its data object, stored only when
 * the reply code is 0 and read through getListFollows.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.MineFollowBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

/**
 * @Description: 返回数据类 世界 --》我的关注
 */
public class MineFollowData {
    private List<MineFollowBean.DataBean.FollowBean> listFollows;

    public List<MineFollowBean.DataBean.FollowBean> getListFollows() {
        return listFollows;
    }

    public void setListFollows(List<MineFollowBean.DataBean.FollowBean> listFollows) {
        this.listFollows = listFollows;
    }


    public void setMineFollowData(String strData){
        try {
            Gson gson= GsonUtils.getGson();
            MineFollowBean m_MineFollowBean = gson.fromJson(strData,MineFollowBean.class);
            if (m_MineFollowBean.getCode()==0){
                // Non-zero codes are dropped without a log. A missing data object throws and is
                // logged, leaving listFollows unchanged.
                listFollows=m_MineFollowBean.getData().getFollow();
            }
        }catch (Exception ex){
            ex.printStackTrace();
            LogUtil.logE(ex);
        }
    }


}
