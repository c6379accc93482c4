/*
 * Shows a help web page in a WebView under a title bar set to "帮助", with a back button that
 * finishes the activity.
 */
package com.selsalor.mr.hug.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.base.BaseActivity;

public class HelpActivity extends BaseActivity {

    private ImageButton ivBack;
    private TextView tv_mine_title,tv_personal_setting;
    private WebView vWebView;

    @Override
    protected void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hug_mhelp);
        initView();
        initData();
        setListener();
        initWebView();
    }
    private void initView() {
        ivBack = (ImageButton) findViewById(R.id.back_btn);
        tv_mine_title = (TextView)super.findViewById(R.id.tv_mine_title);
        tv_personal_setting = (TextView)super.findViewById(R.id.tv_personal_setting);
        
        tv_mine_title.setText("帮助");
        // The right-hand title text is cleared, since this screen has no setting action.
        tv_personal_setting.setText("");
        vWebView = (WebView) super.findViewById(R.id.activite_help_webView);
    }

    private void initData() {

    }

    private void initWebView() {
        // JavaScript is turned on before loading so the help page's scripts run.
        vWebView.getSettings().setJavaScriptEnabled(true);
        vWebView.loadUrl("http://www.service-host.example//help-app.html");
        // Block navigation away from the help page
        vWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL cancels link navigation. The page loaded by loadUrl
                // still shows, since loadUrl does not pass through this callback.
                return true;
            }
        });


    }
    private  void  setListener(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
