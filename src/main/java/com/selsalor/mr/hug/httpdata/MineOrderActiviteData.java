/*
 * Parses the "my orders" JSON response with the shared Gson and keeps its bookings list for
 * getListBookings.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.MineOrderActiviteBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

/**
 * @Description: 返回数据类 我的 --》我的订单
 */
public class MineOrderActiviteData {
    private List<MineOrderActiviteBean.DataBean.BookingsBean> listBookings;

    public List<MineOrderActiviteBean.DataBean.BookingsBean> getListBookings() {
        return listBookings;
    }

    /**
     * The list is replaced only when code is 0, so any other code leaves the previous list, which
     * is null before the first success. A parse error or a null bean or data is caught and logged,
     * and the list stays unchanged.
     */
    public void setMineOrderActiviteData(String strData) {
        try {
            Gson gson = GsonUtils.getGson();
            MineOrderActiviteBean m_MineOrderActiviteBean = gson.fromJson(strData, MineOrderActiviteBean.class);
            if (m_MineOrderActiviteBean.getCode() == 0) {
                listBookings = m_MineOrderActiviteBean.getData().getBookings();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logE(ex);
        }
    }
}
