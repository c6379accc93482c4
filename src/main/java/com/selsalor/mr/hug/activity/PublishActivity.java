/*
 * Lists the activities the current user has published, fetched 20 per page, with pull-down to
 * reload from page one and pull-up to append the next page. Each response goes to result under
 * request id 4021. It is parsed into MinePublishData, and initPublishOrderUI turns its items into
 * ProductBeanCom rows. The isOnce flag decides whether a page starts a new list and adapter or
 * appends to the existing ones.
 */
package com.selsalor.mr.hug.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.ProductBeanComAdapter;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.MinePublishBean;
import com.selsalor.mr.hug.bean.ProductBeanCom;
import com.selsalor.mr.hug.httpdata.MinePublishData;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.RequestNetwork;

import java.util.ArrayList;
import java.util.List;

public class PublishActivity extends BaseActivity implements RequestNetwork.MyResult,
        View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Holds the parsed items of the latest response; getListDataBean returns the page just
     * received.
     */
    private MinePublishData m_MinePublishData = new MinePublishData();
    private ProductBeanComAdapter m_ProductBeanComAdapter;
    private PullToRefreshListView lv_publish_act;
    private TextView tv_mine_title, tv_set, tv_prompt;
    private ImageButton ivBack;
    private Context mContext;
    private List<ProductBeanCom> pList;
    private LinearLayout orderLayout;
    private RelativeLayout relativeLayout;
    private RequestNetwork requestNetwork;
    /**
     * True until a non-empty first page has been shown; pull-down sets it back to true so the next
     * page rebuilds the list.
     */
    private boolean isOnce = true;
    /**
     * One-based page number put into the request URL; pull-up increments it and pull-down resets
     * it to 1.
     */
    private int pageCount = 1;
    private TextView tv_act_title, tv_act_price;
    private TextView tv_act_place, tv_act_name;
    private ImageView iv_act_img;
    private ImageView iv_act_locaion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mine_to_publish_activity);
        mContext = this;
        initView();
        initData();
        setListener();

    }

    /**
     * 初始化View
     */
    private void initView() {
        lv_publish_act = (PullToRefreshListView) findViewById(R.id.lv_publish_act);
        setPullToRefreshScrollView();
        ivBack = (ImageButton) findViewById(R.id.back_btn);
        tv_mine_title = (TextView) findViewById(R.id.tv_title);
        tv_mine_title.setText("发布的活动");
        tv_set = (TextView) findViewById(R.id.tv_setting);
        tv_set.setVisibility(View.GONE);
        relativeLayout = (RelativeLayout) findViewById(R.id.publish_act_relative);
        orderLayout = (LinearLayout) findViewById(R.id.publish_act_linearlayout);
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        tv_prompt.setText("暂时还没发布活动");



    }
    /**
     *设置按钮的点击监听
     */
    private void setListener() {
        ivBack.setOnClickListener(this);
    }
    /**
     * 初始化Products订单View
     */
    private void initPublishOrderUI() {
        // Ends the pull indicator first, whether or not the page has items.
        lv_publish_act.onRefreshComplete();
        List<MinePublishBean.DataBean> listDataBean = m_MinePublishData.getListDataBean();

        // 加载更多时沿用适配器已持有的列表
        if (isOnce) {
            // A fresh list is created only for a first page; the adapter is then built around it
            // below.
            pList = new ArrayList<ProductBeanCom>();
        }
        if (listDataBean.size() != 0) {

            if (isOnce) {
                for (MinePublishBean.DataBean item : listDataBean) {
                    ProductBeanCom pActBean = new ProductBeanCom();

                    // Every row carries the logged-in user's avatar and username from
                    // MyApplication.uInfoBean; the remaining fields come from the item.
                    pActBean.setAvator(MyApplication.uInfoBean.getData().getAvator());
                    pActBean.setFavorite_num(item.getFavorite_num());

                    pActBean.setImg_url(item.getIndex_img_url());
                    pActBean.setLive_place(item.getMeet_address());
                    pActBean.setMain_title(item.getMain_title());
                    pActBean.setPid(item.getPid());
                    pActBean.setPrice_total(item.getPrice_total());
                    pActBean.setUid(item.getUid());
                    pActBean.setProduct_order_user_region(item.getRegion());
                    pActBean.setProduct_order_num(item.getDeal_num());
                    pActBean.setProduct_order_user_name(MyApplication.uInfoBean.getData().getUsername());
                    pActBean.setProduct_order_status(item.getStatus());

                    pList.add(pActBean);
                }
                // The new adapter replaces any earlier one, and clearing isOnce makes later pages
                // append through notifyDataSetChanged.
                m_ProductBeanComAdapter = new ProductBeanComAdapter(mContext, pList);
                lv_publish_act.setAdapter(m_ProductBeanComAdapter);
                isOnce = false;

            } else {
                for (MinePublishBean.DataBean item : listDataBean) {
                    ProductBeanCom pActBean = new ProductBeanCom();

                    pActBean.setAvator(MyApplication.uInfoBean.getData().getAvator());
                    pActBean.setFavorite_num(item.getFavorite_num());

                    pActBean.setImg_url(item.getIndex_img_url());
                    pActBean.setLive_place(item.getMeet_address());
                    pActBean.setMain_title(item.getMain_title());
                    pActBean.setPid(item.getPid());
                    pActBean.setPrice_total(item.getPrice_total());
                    pActBean.setUid(item.getUid());
                    pActBean.setProduct_order_user_region(item.getRegion());
                    pActBean.setProduct_order_num(item.getDeal_num());
                    pActBean.setProduct_order_user_name(MyApplication.uInfoBean.getData().getUsername());
                    pActBean.setProduct_order_status(item.getStatus());

                    pList.add(pActBean);
                }
                m_ProductBeanComAdapter.notifyDataSetChanged();
            }
        }else {
            // An empty first page swaps in the prompt layout; the toast is shown for an empty page
            // in either mode.
            if (isOnce) {
                relativeLayout.setVisibility(View.VISIBLE);
                orderLayout.setVisibility(View.GONE);
            }
            Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
        }


    }
    /**
     * 请求发布的活动数据
     */
    private void initPublishOrderData() {
        requestNetwork = new RequestNetwork(this);
        requestNetwork.setResult(this);
        String strURL = "http://www.backend.example//api/hug/publish?page=m_page&per-page=20";
        // The placeholder m_page is replaced by the page number, so pageCount 3 gives
        // page=3&per-page=20.
        strURL = strURL.replaceAll("m_page", pageCount + "");
        requestNetwork.get(strURL, 4021);
    }
    /**
     * 初始化数据
     */
    private void initData() {
        initPublishOrderData();
    }

    /**
     * 请求数据的回调
     */
    @Override
    public void result(String response, int requestId) {
        switch (requestId) {
            case 4021:
                // Responses with any other request id are ignored.
                m_MinePublishData.setMinePublishData(response);
                initPublishOrderUI();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    public void setPullToRefreshScrollView() {
        lv_publish_act.setOnRefreshListener(this);
        // BOTH enables pull-down and pull-up; the two label sets below belong to the header (true,
        // false) and the footer (false, true).
        lv_publish_act.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = lv_publish_act.getLoadingLayoutProxy(true,
                false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("松开刷新...");

        ILoadingLayout endLabels = lv_publish_act.getLoadingLayoutProxy(false,
                true);
        endLabels.setPullLabel("加载更多...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("加载更多...");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The adapter is null until a non-empty first page arrives; clearing pList empties the
        // visible list before the reload.
        if (m_ProductBeanComAdapter != null) {
            pList.clear();
            m_ProductBeanComAdapter.notifyDataSetChanged();
        }
        pageCount = 1;
        isOnce = true;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The counter advances before the request, so an empty page still leaves it raised and the
        // next pull asks for the page after it.
        pageCount++;
        initData();
    }
}
