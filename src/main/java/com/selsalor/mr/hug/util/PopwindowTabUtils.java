/*
 * Fills two grid views in a popup layout with hot tags and with all tags fetched from the server.
 * initPopupAllCityTabView binds both grids and sends a GET tagged 1006. The reply comes back
 * through result(), which parses it and sets a new adapter on each grid. The grids are looked up
 * before the request is sent, so they exist when the reply arrives.
 */
package com.selsalor.mr.hug.util;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.ActTypeHotTabAdapter;
import com.selsalor.mr.hug.adapter.ActTypeTabAdapter;
import com.selsalor.mr.hug.bean.ActiviteProductTagBean;
import com.selsalor.mr.hug.httpdata.ActiviteProductTagData;
import com.selsalor.mr.hug.view.BaseViewHolder;
import com.selsalor.mr.hug.view.MyGridView;

import java.util.List;

/**
 * 用于加载热门、全部的类型标签信息
 */

public class PopwindowTabUtils implements RequestNetwork.MyResult {


    //popwindow
    private View allCityView;
    //热点
    private MyGridView gv_hotGridView;
    private List<ActiviteProductTagBean.DataBean.HotBean> listHot;
    private ActTypeHotTabAdapter actHotListTabAdapter;
    //所有
    private MyGridView gv_allGridView;
    private List<ActiviteProductTagBean.DataBean.AllBean> listAll;


    private Context context;

    private RequestNetwork requestNetwork;
    private ActTypeTabAdapter actTabAdapter;

    /**
     * Must run before any reply can be handled, because the reply handler uses the grids and
     * context set here. Calling it again sends a new request, and that reply replaces both
     * adapters.
     */
    public void initPopupAllCityTabView(Context mContext, View m_allCityView, PopupWindow m_popupWindow) {

        this.context = mContext;
        requestNetwork = new RequestNetwork(context);
        requestNetwork.setResult(this);

        this.allCityView = m_allCityView;

        //找到控件
        gv_hotGridView = (MyGridView) BaseViewHolder.get(allCityView, R.id.gv_hot_city_tab);
        gv_allGridView = (MyGridView) BaseViewHolder.get(allCityView, R.id.gv_all_city_tab);

        // The flag 1006 is returned with the response and is the only value result() handles.
        requestNetwork.get("http://www.travel-host.example//api/filter/tag", 1006);//活动标签及城市
    }

    @Override
    public void result(String response, int requestFlag) {
        // Replies with any other flag are ignored.
        switch (requestFlag) {
            case 1006:
                initProductTagData(response);
                break;
        }
    }

    //城市全部数据
    private void initProductTagData(String response) {
        ActiviteProductTagData m_ActiviteProductTagData = new ActiviteProductTagData();
        // The hot and all-tag lists are read only after the response has been passed in here.
        m_ActiviteProductTagData.setActiviteProductTag(response);

        listAll = m_ActiviteProductTagData.getListAll();
        listHot = m_ActiviteProductTagData.getListHot();
        //城市全部列表
        actTabAdapter = new ActTypeTabAdapter(context, listAll);
        gv_allGridView.setAdapter(actTabAdapter);
        //城市热点列表
        actHotListTabAdapter = new ActTypeHotTabAdapter(context, listHot);
        gv_hotGridView.setAdapter(actHotListTabAdapter);

    }
}
