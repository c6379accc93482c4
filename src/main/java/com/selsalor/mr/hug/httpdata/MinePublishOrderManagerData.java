/*
 * Parses the order-management response for a published item and keeps the bookings list nested
 * under its data object.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.MinePublishOrderManagerBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

/**
 * @Description: 返回数据类 我的发布 --》订单管理
 */
public class MinePublishOrderManagerData {
    private List<MinePublishOrderManagerBean.DataBean.BookingsBean> listBookingsBean;

    public List<MinePublishOrderManagerBean.DataBean.BookingsBean> getListBookingsBean() {
        return listBookingsBean;
    }

    /**
     * Reads data.bookings only when code is 0. Otherwise, or if parsing fails or data is missing,
     * the earlier list stays and the exception is printed and logged, so callers should check the
     * getter for null.
     */
    public void setOrderManagerData(String strData) {
        try {
            Gson gson = GsonUtils.getGson();
            MinePublishOrderManagerBean m_MinePublishOrderManagerBean = gson.fromJson(strData, MinePublishOrderManagerBean.class);
            if (m_MinePublishOrderManagerBean.getCode() == 0) {
                listBookingsBean = m_MinePublishOrderManagerBean.getData().getBookings();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logE(ex);
        }
    }
}
