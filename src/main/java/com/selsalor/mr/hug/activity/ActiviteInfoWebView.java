/*
 * Shows the detail page of an activity in a WebView. The page is picked by the pid of a
 * ProductBeanCom that the launching Intent carries under "pbcom". onCreate runs initView, then
 * initData, then initWebView and initShare; the last two read pid and pbcom, so initData must come
 * first. Before the page loads, MyApplication.cookies is copied into the WebView cookie store.
 * Clicks on the back, share, collect, order and private-letter controls are routed through
 * onClick. The order and private-letter actions go to LoginActivity when MyApplication.cookies is
 * empty.
 */
package com.selsalor.mr.hug.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.RequestNetworkUtils;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.bean.ProductBeanCom;
import com.selsalor.mr.hug.bean.ShareBean;
import com.selsalor.mr.hug.util.LogUtil;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.ShareUtils;
import com.selsalor.mr.hug.util.StringUtils;

/**
 * 活动详情
 */
@SuppressLint("SetJavaScriptEnabled")
public class ActiviteInfoWebView extends BaseActivity implements View.OnClickListener {

    private WebView vWebView;
    private Context context;
    private Button btnOrder;
    private ProductBeanCom pbcom;
    private TextView tv_personal_letter;
    private ImageView btn_back;
    private ImageView btn_collect, btn_share;
    /**
     * Kept for the life of the screen; initShare hands it the share content through onInit.
     */
    private ShareUtils m_ShareUtils = new ShareUtils();
    private ShareBean shareBean;
    /**
     * Activity id taken from pbcom. It is used in the page URL, the share URL and the collect
     * request.
     */
    private String pid;
    private TextView tv_all;
    /**
     * Publisher uid from pbcom, sent to PrivateChatActivity as the "uid" extra.
     */
    private String uid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activite_info_webview);
        context = this;
        initView();
        initData();
        // Only the WebView and share setup are wrapped, so a failure there is logged and the
        // screen stays open with its views already bound. initView and initData run outside the
        // try.
        try {
            initWebView();
            initShare();
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logE(ex.getMessage());
        }
    }

    /**
     * 初始化分享参数
     */
    private void initShare() {
        shareBean = new ShareBean();
        shareBean.setShareContent(pbcom.getMain_title());
        shareBean.setShareTitle("Wanderly，带你发现世界精彩！");
        shareBean.setShareURL("http://www.tripshare.example//activity-detail-app.html?id=" + pid);
        shareBean.setShareIcon("http://www.tripshare.example/" + pbcom.getImg_url());
        // Both the application context and this activity are passed.
        m_ShareUtils.onInit(getApplicationContext(), context, shareBean);
    }

    private void initView() {

        btn_back = (ImageView) super.findViewById(R.id.btn_back);

        btn_collect = (ImageView) super.findViewById(R.id.btn_collect_act);
        btn_share = (ImageView) super.findViewById(R.id.btn_share_act);
        tv_personal_letter = (TextView) super.findViewById(R.id.tv_personal_letter);
        vWebView = (WebView) super.findViewById(R.id.activite_info_webView);
        btnOrder = (Button) super.findViewById(R.id.btn_real_order);
        tv_all=(TextView) super.findViewById(R.id.tv_all);
        btn_back.setOnClickListener(this);
        btn_collect.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btnOrder.setOnClickListener(this);
        tv_personal_letter.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // Precondition: the Intent must have extras with a Serializable ProductBeanCom under
        // "pbcom". Without it, this line throws outside the try in onCreate.
        pbcom = (ProductBeanCom) intent.getExtras().getSerializable("pbcom");
		pid=pbcom.getPid();
		uid=pbcom.getUid();
		// The template's placeholder is swapped for the price, so a price_total of "199" is shown
		// as "￥199/人".
		String strPrice="￥m_price/人";
		strPrice=strPrice.replace("m_price", StringUtils.checkNullString(pbcom.getPrice_total()));
		tv_all.setText(strPrice);
    }

    /**
     * 访问产品介绍页面
     */
    private void initWebView() {
        // createInstance must run before CookieSyncManager.getInstance() is called below; the
        // platform throws otherwise.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies are cleared before the app's stored cookie string is set for the site,
        // so the page gets the current login.
        cookieManager.removeSessionCookie();
        cookieManager.setCookie("https://www.tripshare.example/", MyApplication.cookies);

        cookieManager.setAcceptCookie(true);
        // Flushes the cookie changes before loadUrl, so the first request already carries them.
        CookieSyncManager.getInstance().sync();

        // JavaScript is turned on before the page loads so the detail page's scripts run.
        vWebView.getSettings().setJavaScriptEnabled(true);
        vWebView.loadUrl("https://www.tripshare.example//activity-detail-app.html?id=" + pid);
        LogUtil.logI("访问产品介绍页面----------------------https://www.tripshare.example/activity-detail-app.html?id=" + pid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Uses the static controller on ShareUtils, not the m_ShareUtils field; the share
            // content was handed over in initShare.
            case R.id.btn_share_act:
                // 删除某个社交平台
                ShareUtils.mController.getConfig().removePlatform(SHARE_MEDIA.RENREN,
                        SHARE_MEDIA.DOUBAN);
                // 打开分享面板
                ShareUtils.mController.openShare(this, false);
                break;
            case R.id.btn_collect_act://收藏
                // A new helper is created on each tap, and the activity id is passed to it.
                RequestNetworkUtils m_RequestNetworkUtils=new RequestNetworkUtils();
                m_RequestNetworkUtils.Ajaxfavorit(context, pid);
                break;
            case R.id.btn_real_order://预约
                // An empty cookie string counts as not logged in, so the user is sent to log in
                // instead of to the booking screen.
                if (StringUtils.checkNullString(MyApplication.cookies).equals("")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(context,
                            YuyueActInfoActivity.class);
                    Bundle mBundle = new Bundle();
                    // The same ProductBeanCom is passed on under the same "pbcom" key this screen
                    // read it from.
                    mBundle.putSerializable("pbcom", pbcom);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }

                break;
            case R.id.tv_personal_letter:
                // Same login check as for booking; a logged-in user opens a chat with the
                // publisher's uid.
                if (StringUtils.checkNullString(MyApplication.cookies).equals("")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(this, PrivateChatActivity.class);
                    intent.putExtra("uid", uid);
                    startActivity(intent);
                }
                break;
        }
    }
}
