/*
 * Shows a static "About us" page: it sets the title, clears the right-hand header text and wires
 * the back button. Back closes this page and opens ActiviteArrowTypeActivity in its place, rather
 * than returning to the previous screen.
 */
package com.selsalor.mr.hug.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.base.BaseActivity;

public class SetSystemAboutUsActivity extends BaseActivity {
    private TextView tv_title, tv_personal_setting;
    private ImageButton ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.hug_msetsystem_aboutus);
	initView();
	initData();
	setListener();
    }

    private void initView() {
	tv_title = (TextView) super.findViewById(R.id.tv_mine_title);
	tv_personal_setting = (TextView) super
		.findViewById(R.id.tv_personal_setting);
	tv_title.setText("关于我们");
	// The shared header reuses tv_personal_setting, and emptying it leaves no action label on this
	// page.
	tv_personal_setting.setText("");
	ivBack = (ImageButton) findViewById(R.id.back_btn);
    }

    private void initData() {

    }

    private void setListener() {
	ivBack.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		SetSystemAboutUsActivity.this.finish();
		SetSystemAboutUsActivity.this.startActivity(new Intent(
			SetSystemAboutUsActivity.this,
			ActiviteArrowTypeActivity.class));
	    }
	});

    }
}
