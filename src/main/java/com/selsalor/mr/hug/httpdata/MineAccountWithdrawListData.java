/*
 * Decodes a JSON reply into MineAccountWithdrawListBean.DataBean entries, keeping them when the
 * reply code is 0 so getListData can return them. setListData overwrites the list directly.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.MineAccountWithdrawListBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

/**
 * @Description: 我的-- 提现记录
 */
public class MineAccountWithdrawListData {
    private List<MineAccountWithdrawListBean.DataBean> listData;

    public List<MineAccountWithdrawListBean.DataBean> getListData() {
        return listData;
    }

    public void setListData(List<MineAccountWithdrawListBean.DataBean> listData) {
        this.listData = listData;
    }

    public void setMineAccountWithdrawList(String strData) {
        try {
            Gson gson = GsonUtils.getGson();
            MineAccountWithdrawListBean m_MineAccountWithdrawListBean = gson.fromJson(strData, MineAccountWithdrawListBean.class);
            // Other codes leave listData unchanged without logging. Exceptions, including one from
            // a null bean, are printed and logged.
            if (m_MineAccountWithdrawListBean.getCode() == 0) {
                listData = m_MineAccountWithdrawListBean.getData();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logE(ex);
        }
    }
}
