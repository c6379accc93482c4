/*
 * Parses a category response into a bean using the Gson from GsonUtils and keeps its all and hot
 * lists for later reads. Callers must call ActiviteCategory with the response text before using
 * the getters, which otherwise return null. A non-zero code or a parse error is only logged, and
 * the lists from any earlier call stay in place.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.ActivityIndexCategoryBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

/**
 * 描述：获取产品分类信息
 */
public class ActiviteProductCategoryData {


    //    外部活动分类数据 所有
    private List<ActivityIndexCategoryBean.DataBean.AllBean> listAllBean;

    //    外部活动分类数据 热门
    private List<ActivityIndexCategoryBean.DataBean.HotBean> listHotBean;


    public List<ActivityIndexCategoryBean.DataBean.AllBean> getListAllBean() {
        return listAllBean;
    }


    public List<ActivityIndexCategoryBean.DataBean.HotBean> getListHotBean() {
        return listHotBean;
    }

    /**
     * 外部活动分类信息
     */
    public void ActiviteCategory(String strData) {

         try {

             Gson gson = GsonUtils.getGson();
             ActivityIndexCategoryBean m_CategoryBean=gson.fromJson(strData,ActivityIndexCategoryBean.class);
             int code = m_CategoryBean.getCode();
             String strMessage = m_CategoryBean.getMessage();

             // Zero is the only code taken as success; any other code logs the server message and
             // keeps the previous lists.
             if (code==0){
                 listAllBean =m_CategoryBean.getData().getAll();
                 listHotBean = m_CategoryBean.getData().getHot();

             }else {
                 LogUtil.logE("<error> ActiviteCategory获取产品分类信息失败 Message="+strMessage);
             }


         }catch (Exception ex){
             LogUtil.logE("<error> ActiviteCategory获取产品分类信息解析Json串异常"+ex.getMessage());
         }


    }

}
