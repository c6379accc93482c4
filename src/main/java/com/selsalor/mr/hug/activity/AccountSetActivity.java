/*
 * Shows the withdrawal screen, sets the shared title bar to the withdraw title with a visible
 * next-step label, and closes when the back button is tapped.
 */
package com.selsalor.mr.hug.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.util.LogUtil;

/**
 * 提现界面
 *
 */

public class AccountSetActivity extends BaseActivity {
    private ImageButton ivBack;
    private TextView tv_mine_title, tv_personal_setting;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mine_account_manger_info);
        initView();
        // Exceptions here are only logged, so a failure in setListener leaves the back button
        // without a handler.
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
        tv_mine_title.setText("提现");
        // The right-hand title-bar text is made visible and given a label, whereas AccountActivity
        // blanks the same view.
        tv_personal_setting.setVisibility(View.VISIBLE);
        tv_personal_setting.setText("下一步");

    }

    private void initData() {

    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


}
