/*
 * Shows the user's account balance and a paged list of withdrawal accounts inside a
 * pull-to-refresh scroll view. onCreate sets up a RequestNetwork whose responses return through
 * result, keyed by tag: 4023 carries the balance and 4024 one page of the list. Pulling down
 * resets paging and the isOnce flag, so the next list response replaces the adapter. Pulling up
 * advances pageCount, so the response is appended to the shared withdrawList. Both pulls
 * re-request the balance too, because initData always sends both requests.
 */
package com.selsalor.mr.hug.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.MineAccountAdapter;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.MineAccountWithdrawListBean;
import com.selsalor.mr.hug.httpdata.MineAccountBalanceData;
import com.selsalor.mr.hug.httpdata.MineAccountWithdrawListData;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.RequestNetwork;
import com.selsalor.mr.hug.util.StringUtils;
import com.selsalor.mr.hug.view.MyListView;

import java.util.Arrays;
import java.util.List;

/* 账户余额界面
*/
public class AccountActivity extends BaseActivity implements RequestNetwork.MyResult, PullToRefreshBase.OnRefreshListener2<ScrollView> {
    private Context context;

    /**
     * Hands each response to result together with the tag that was passed to get.
     */
    private RequestNetwork requestNetwork;
    private ImageButton ivBack;
    private TextView tv_mine_title, tv_personal_setting;

    private PullToRefreshScrollView sRefreshScrollView;
    //加载总余额
    private TextView tv_balance;
    //加载账户的列表
    private MyListView mListView;
    /**
     * One parser is kept for every balance response; result reads the parsed amount back through
     * getData.
     */
    private MineAccountBalanceData m_MineAccountBalanceData = new MineAccountBalanceData();
    private MineAccountAdapter adapter;
    private List<MineAccountWithdrawListBean.DataBean> withdrawList;
    /**
     * Parses each list page; its getListData supplies that page's items, which result either gives
     * to a new adapter or appends.
     */
    private MineAccountWithdrawListData mineAccountWithdrawListData = new MineAccountWithdrawListData();
    //判断是否第一次初始化或刷新数据
    private boolean isOnce = true;
    //当前页及最大页数
    private int pageCount = 1, maxPageCount = 1;
    private ImageView  iv_account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.account_manger);
        context = this;
        requestNetwork = new RequestNetwork(context);
        requestNetwork.setResult(this);
        initView();
        // If either step throws, the error is only logged, so the screen may stay without data or
        // without listeners.
        try {
            initData();
            setListener();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logE(e.getMessage());
        }
    }

    private void initView() {
        ivBack = (ImageButton) findViewById(R.id.back_btn);
        tv_mine_title = (TextView)super.findViewById(R.id.tv_mine_title);
        tv_personal_setting = (TextView)super.findViewById(R.id.tv_personal_setting);
        tv_mine_title.setText("账户管理");
        tv_personal_setting.setText("");
        iv_account =(ImageView)super.findViewById(R.id.iv_account);
        tv_balance = (TextView) super.findViewById(R.id.tv_account_money);
        mListView = (MyListView) super.findViewById(R.id.mine_account_lv);
        sRefreshScrollView = (PullToRefreshScrollView) super.findViewById(R.id.account_scrollview);
        // BOTH enables pull-down and pull-up; setListener sends them to onPullDownToRefresh and
        // onPullUpToRefresh.
        sRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置下拉特有的信息
        ILoadingLayout startLabels = sRefreshScrollView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("松开刷新...");// 下来达到一定距离时，显示的提示

        // 设置上拉特有的信息
        ILoadingLayout endLabels = sRefreshScrollView
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("松开刷新...");// 上拉达到一定距离时，显示的提示
    }

    private void initData() {
        // The balance is fetched again on every call, so paging also refreshes it; tags 4023 and
        // 4024 select the branch in result.
        requestNetwork.get("http://www.shop.example//user-account/balance?", 4023);
        requestNetwork.get("http://www.shop.example//withdraw-account/user-withdraw-list?page=" + pageCount, 4024);
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountActivity.this,AccountSetActivity.class));
            }
        });
        sRefreshScrollView.setOnRefreshListener(this);
    }

    @Override
    public void result(String s, int tag) {
        switch (tag) {
            case 4023: {
                try {
                    m_MineAccountBalanceData.setMineAccountBalanceData(s);
                    tv_balance.setText("￥ " + m_MineAccountBalanceData.getData());
                } catch (Exception e) {
                    Toast.makeText(this, "获取账户余额失败", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 4024: {
                try {
                    // Stopped first so that the refresh indicator ends even if the parsing below
                    // throws.
                    sRefreshScrollView.onRefreshComplete();
                    LogUtil.logI("账户" + s);
                    mineAccountWithdrawListData.setMineAccountWithdrawList(s);
                    // 没有记录时服务器答 0 页，也按一页算
                    maxPageCount = Math.max(1, Integer.valueOf(StringUtils.getInfos(s, Arrays.asList("pageCount")).get("pageCount")));
                    // && binds tighter than ||, so a toast shows when a later page comes back
                    // empty, or when pageCount has passed maxPageCount (for example pageCount 2
                    // with maxPageCount 1); a first load with an empty list still sets up the
                    // adapter.
                    if (mineAccountWithdrawListData.getListData().size() == 0 && !isOnce||pageCount>maxPageCount) {
                        Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    } else {
                        // isOnce is true on the first load and after a pull-down, so a new adapter
                        // replaces the old one.
                        if (isOnce) {
                            // The adapter keeps this same list, so appending to or clearing
                            // withdrawList changes what is shown; notifyDataSetChanged then redraws
                            // it.
                            withdrawList = mineAccountWithdrawListData.getListData();
                            adapter = new MineAccountAdapter(context, withdrawList);
                            mListView.setAdapter(adapter);
                            isOnce = false;
                        } else {
                            for (MineAccountWithdrawListBean.DataBean bean : mineAccountWithdrawListData.getListData()) {
                                withdrawList.add(bean);
                            }
                        }
                        // Needed in both branches, because appended items are not shown until the
                        // adapter is notified.
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "获取账户详情失败", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // 首次加载失败时列表尚未创建
        if (withdrawList != null) {
            withdrawList.clear();
        }
        // Paging restarts at page one; maxPageCount is read again from the next response.
        pageCount=1;
        maxPageCount=1;
        isOnce=true;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Incremented with no bound here; result compares it to maxPageCount and shows a toast
        // instead of appending once it runs past.
        pageCount++;
        initData();
    }


}
