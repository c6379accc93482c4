/*
 * Parses a product-tag response with the Gson from GsonUtils into all and hot lists, which the
 * getters return and the setters can replace.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.ActiviteProductTagBean;
import com.selsalor.mr.hug.util.GsonUtils;

import java.util.List;

/**
 *描述：获取热门标签
 */
public class ActiviteProductTagData {

    //    外部活动产品标签数据 所有
    private List<ActiviteProductTagBean.DataBean.AllBean> listAll;

    //    外部活动产品标签数据 热门
    private List<ActiviteProductTagBean.DataBean.HotBean> listHot;


    public List<ActiviteProductTagBean.DataBean.AllBean> getListAll() {
        return listAll;
    }

    public void setListAll(List<ActiviteProductTagBean.DataBean.AllBean> listAll) {
        this.listAll = listAll;
    }

    public List<ActiviteProductTagBean.DataBean.HotBean> getListHot() {
        return listHot;
    }

    public void setListHot(List<ActiviteProductTagBean.DataBean.HotBean> listHot) {
        this.listHot = listHot;
    }


    /**
     * 外部活动产品标签
     */
    public void setActiviteProductTag(String strdata) {
        // Unlike the other parsers in this package, this method has no code check and no try
        // block, so any response with a data object is accepted. A parse error or a missing data
        // object throws to the caller and leaves the earlier lists intact.
        Gson gson = GsonUtils.getGson();
        ActiviteProductTagBean m_ActiviteProductTagBean = gson.fromJson(strdata, ActiviteProductTagBean.class);
        this.listAll = m_ActiviteProductTagBean.getData().getAll();
        this.listHot = m_ActiviteProductTagBean.getData().getHot();

    }
}
