/*
 * Parses a JSON reply into the list of LiveRecommendFollowBean.DataBean records, which are stored
 * on the instance for callers to read after setLiveRecommendFollow runs. The field is
 * package-visible, so classes in this package can read or swap it without the accessors.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.LiveRecommendFollowBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

/**
 * @Description: 发现界面的 推荐关注
 */
public class LiveRecommendFollowData {
    List<LiveRecommendFollowBean.DataBean> listRecommendFollow;

    public List<LiveRecommendFollowBean.DataBean> getListRecommendFollow() {
        return listRecommendFollow;
    }

    public void setListRecommendFollow(List<LiveRecommendFollowBean.DataBean> listRecommendFollow) {
        this.listRecommendFollow = listRecommendFollow;
    }

    public void setLiveRecommendFollow(String strdata) {
        try {
            Gson gson = GsonUtils.getGson();
            LiveRecommendFollowBean m_LiveRecommendFollowBean = gson.fromJson(strdata, LiveRecommendFollowBean.class);
            // The list is replaced only when parsing succeeds; on any exception the earlier list
            // stays, or null before the first call.
            listRecommendFollow = m_LiveRecommendFollowBean.getData();
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logE(ex);
        }
    }
}
