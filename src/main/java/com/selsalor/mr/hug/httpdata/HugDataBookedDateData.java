/*
 * Parses a booked-dates response with the Gson from GsonUtils into a list of strings, which
 * getListData returns and setListData can replace.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.HugDataBookedDateBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

/**
 * 描述：获取预定时间
 */
public class HugDataBookedDateData {

   private  List<String> listData;


    // 解析获取预定日期数据
    public void setBookedDateData(String strData) {


        try {
            Gson gson = GsonUtils.getGson();
            HugDataBookedDateBean m_HugDataBookedDateBean = gson.fromJson(strData, HugDataBookedDateBean.class);
            int code = m_HugDataBookedDateBean.getCode();
            // Only code zero replaces the list; other codes leave it as it was, and exceptions are
            // printed and logged rather than thrown.
            if (code ==0){

                this.listData =m_HugDataBookedDateBean.getData();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logE(ex);
        }

    }


    public List<String> getListData() {
        return listData;
    }

    public void setListData(List<String> listData) {
        this.listData = listData;
    }
}
