/*
 * Refund request screen. It reuses the activite_discuss layout, retitled "申请退款", and the title
 * bar's right-hand text is shown as a "提交" button. Back closes the screen. Tapping submit only
 * shows a fixed "预定信息错误" toast and sends nothing. initData has no body.
 */
package com.selsalor.mr.hug.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.util.LogUtil;

public class ActivityAskMoneyActivity extends BaseActivity {


    private TextView tv_title, tv_personal_setting;
    private ImageButton ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activite_discuss);
        initView();
        // Listener setup is inside the try, so an exception there is logged and leaves the back
        // and submit controls without handlers.
        try {
            initData();
            setListener();
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logE(ex.getMessage());
        }
    }

    private void initView() {
        tv_title = (TextView) super.findViewById(R.id.tv_mine_title);
        tv_personal_setting = (TextView) super
                .findViewById(R.id.tv_personal_setting);
        // Made visible here so the title bar's right-hand text can act as the submit control.
        tv_personal_setting.setVisibility(View.VISIBLE);
        tv_title.setText("申请退款");
        tv_personal_setting.setText("提交");
        ivBack = (ImageButton) findViewById(R.id.back_btn);
    }

    private void initData() {

    }


    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_personal_setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No refund data is collected or sent; every tap gives the same short toast.
                Toast.makeText(ActivityAskMoneyActivity.this, "预定信息错误", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
