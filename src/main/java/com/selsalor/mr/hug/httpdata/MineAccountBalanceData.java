/*
 * Extracts a single string value from a JSON reply and keeps it for getData when the reply code is
 * 0.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.MineAccountBalanceBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

public class MineAccountBalanceData {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMineAccountBalanceData(String strData) {
        try {
            Gson gson = GsonUtils.getGson();
            MineAccountBalanceBean m_MineAccountBalanceBean = gson.fromJson(strData, MineAccountBalanceBean.class);
            // A non-zero code is ignored with no log. Only exceptions are printed and logged, and
            // data keeps its last value.
            if (m_MineAccountBalanceBean.getCode() == 0) {
                data = m_MineAccountBalanceBean.getData();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logE(ex);
        }
    }

}
