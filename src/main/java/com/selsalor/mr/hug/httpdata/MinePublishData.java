/*
 * Parses the "my published" JSON response into a list of data items kept for getListDataBean.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.MinePublishBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

/**
 * @Description: 返回数据类 我的 --》我的发布
 */
public class MinePublishData {
    private List<MinePublishBean.DataBean> listDataBean;

    public List<MinePublishBean.DataBean> getListDataBean() {
        return listDataBean;
    }

    /**
     * The list is set only when code is 0, so a failed call leaves the previous list, null before
     * any success. Parse errors and null results are caught and logged instead of thrown.
     */
    public void setMinePublishData(String strData) {
        try {
            Gson gson = GsonUtils.getGson();
            MinePublishBean m_MinePublishBean = gson.fromJson(strData, MinePublishBean.class);
            if (m_MinePublishBean.getCode() == 0) {
                listDataBean = m_MinePublishBean.getData();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logE(ex);
        }
    }
}
