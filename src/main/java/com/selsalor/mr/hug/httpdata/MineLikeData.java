/*
 * Decodes a JSON reply and keeps the favorites list found inside its data object, stored only when
 * the reply code is 0. setListFavorites and getListFavorites replace and read that list directly.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.MineLikeBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

/**
 * @Description: 返回数据类 世界 --》我的喜欢
 */
public class MineLikeData {
    private List<MineLikeBean.DataBean.FavoritesBean> listFavorites;

    public List<MineLikeBean.DataBean.FavoritesBean> getListFavorites() {
        return listFavorites;
    }

    public void setListFavorites(List<MineLikeBean.DataBean.FavoritesBean> listFavorites) {
        this.listFavorites = listFavorites;
    }


    public void setMineLikeData(String strData){
        try {
            Gson gson = GsonUtils.getGson();
            MineLikeBean m_MineLikeBean = gson.fromJson(strData,MineLikeBean.class);
            if (m_MineLikeBean.getCode()==0){
                // The list is taken from getData, so a reply without a data object throws here and
                // the catch keeps the old list.
                listFavorites=m_MineLikeBean.getData().getFavorites();
            }
        }catch (Exception ex){
            ex.printStackTrace();
            LogUtil.logE(ex);
        }
    }
}
