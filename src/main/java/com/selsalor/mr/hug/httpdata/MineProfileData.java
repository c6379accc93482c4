/*
 * Parses the personal-profile JSON response with the shared Gson and keeps its data object.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.MineProfileBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

/**
 * @Description: 返回数据类 我的 --》个人资料
 */
public class MineProfileData {
    private MineProfileBean.DataBean mineProfileBean;

    public MineProfileBean.DataBean getMineProfileBean() {
        return mineProfileBean;
    }

    /**
     * Only a code of 0 stores the data; other codes keep the earlier value, which is null until a
     * success. Exceptions from parsing or from a null result are logged and swallowed.
     */
    public void setMineProfile(String strData) {
        try {
            Gson gson = GsonUtils.getGson();
            MineProfileBean m_MineProfileBean = gson.fromJson(strData, MineProfileBean.class);
            if (m_MineProfileBean.getCode() == 0) {
                mineProfileBean = m_MineProfileBean.getData();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logE(ex);
        }
    }
}
