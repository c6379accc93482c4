/*
 * Parses a personal-page list response into a list of data items, exposed through getData.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.PersonlFavoritesBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

/**
 * @Description: 返回数据类 个人主页 --》发布的活动
 */
public class PersonlFavoritesData {
    private List<PersonlFavoritesBean.DataBean> data;

    public List<PersonlFavoritesBean.DataBean> getData() {
        return data;
    }

    /**
     * Only a code of 0 replaces the list. Other codes and any exception, such as malformed JSON or
     * null input, leave the earlier value, which is null until the first success; exceptions are
     * only logged.
     */
    public void setPersonlFavorites(String strData) {
        try {
            Gson gson = GsonUtils.getGson();
            PersonlFavoritesBean m_PersonlFavoritesBean = gson.fromJson(strData, PersonlFavoritesBean.class);
            if (m_PersonlFavoritesBean.getCode() == 0) {
                data = m_PersonlFavoritesBean.getData();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logE(ex);
        }
    }
}
