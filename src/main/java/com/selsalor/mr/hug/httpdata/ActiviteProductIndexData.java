/*
 * Holds the home-page lists parsed from one JSON response: banners, the floating arrow menu, hot
 * products and outside-activity stories. ActivityIndexProduct parses the text with the Gson from
 * GsonUtils and, on code zero, copies the four lists into fields that the getters return. The
 * setters let callers replace any list directly. Until a successful parse, every getter on a fresh
 * instance returns null.
 */
package com.selsalor.mr.hug.httpdata;

import com.google.gson.Gson;
import com.selsalor.mr.hug.bean.ActivityArrowBean;
import com.selsalor.mr.hug.bean.ActivityIndexProductBean;
import com.selsalor.mr.hug.util.GsonUtils;
import com.selsalor.mr.hug.util.LogUtil;

import java.util.List;

/**
 * 描述：获取首页活动产品信息（不包括产品分类）
 */
public class ActiviteProductIndexData {

    /*首页轮播图*/
    private List<ActivityIndexProductBean.DataBean.BannerBean> listBanner = null;

    /*首页浮动button菜单*/
    private List<ActivityArrowBean> listArrow = null;

    /*首页热门产品*/
    private List<ActivityIndexProductBean.DataBean.HotBean> listHot = null;

    /*首页外部活动*/
    private List<ActivityIndexProductBean.DataBean.StoryBean> listStory = null;


    /**
     * Prefix for every log line written by this class.
     */
    private String TAG = "ActiviteProductIndexData";

    public  List<ActivityIndexProductBean.DataBean.BannerBean> getListBanner() {
        return this.listBanner;
    }

    public  void setListBanner(List<ActivityIndexProductBean.DataBean.BannerBean> listBanner) {
         this.listBanner = listBanner;
    }

    public  List<ActivityIndexProductBean.DataBean.HotBean> getListHot() {
        return this.listHot;
    }

    public  void setListHot(List<ActivityIndexProductBean.DataBean.HotBean> listHot) {
       this.listHot = listHot;
    }

    public  List<ActivityIndexProductBean.DataBean.StoryBean> getListStory() {
        return this.listStory;
    }

    public  void setListStory(List<ActivityIndexProductBean.DataBean.StoryBean> listStory) {
          this.listStory = listStory;
    }

    public  void setListArrow(List<ActivityArrowBean> listArrow) {
       this.listArrow = listArrow;
    }
    public List<ActivityArrowBean> getListArrow(){
        return this.listArrow;
    }

    /*获取首页产品信息(轮播图，首页右下角浮动菜单，热门产品，外部活动)*/
    public void ActivityIndexProduct(String strData){

        try{
            Gson gson = GsonUtils.getGson();
            ActivityIndexProductBean m_ActivityIndexProductBean = gson.fromJson(strData,ActivityIndexProductBean.class);
            int Code = m_ActivityIndexProductBean.getCode();
            // Only code zero fills the lists; any other code logs an error and keeps whatever the
            // fields held before.
            if (Code==0){

                this.listBanner = m_ActivityIndexProductBean.getData().getBanner();
                this.listArrow =  m_ActivityIndexProductBean.getData().getArrow();
                this.listHot = m_ActivityIndexProductBean.getData().getHot();
                this.listStory =m_ActivityIndexProductBean.getData().getStory();

                // Logging runs after all four fields are assigned, so if a null banner or story
                // list throws on toString here, the catch below handles it without undoing the
                // assignments.
                LogUtil.logI(TAG+"\tgetBanner--->"+m_ActivityIndexProductBean.getData().getBanner().toString());
                LogUtil.logI(TAG+"\tgetStory--->"+m_ActivityIndexProductBean.getData().getStory().toString());
                LogUtil.logI(TAG+"\tgetArrow()--->"+m_ActivityIndexProductBean.getData().getArrow());
                LogUtil.logI(TAG+"\tgetHot()--->"+m_ActivityIndexProductBean.getData().getHot());

            }else {
                LogUtil.logE(TAG+"解析JOSN串异常");

            }


        }catch (Exception ex){

            ex.getStackTrace();
            // A Gson parse failure or a null data object ends here with its message logged. The
            // fields keep their earlier values, apart from any assigned before the throw.
            LogUtil.logE(TAG+"解析JOSN串异常"+ex.getMessage());


        }

    }


}
