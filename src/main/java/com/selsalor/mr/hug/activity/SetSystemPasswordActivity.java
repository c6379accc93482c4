/*
 * Password change screen. The header's "完成" text acts as the submit button: it checks both fields,
 * then passes them with the inflated root view to RequestNetworkUtils.SubmitUserPassword. The back
 * button only closes the screen.
 */
package com.selsalor.mr.hug.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.adapter.RequestNetworkUtils;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.util.StringUtils;

public class SetSystemPasswordActivity extends BaseActivity {
	private Context context;
	private ImageButton ivBack;
	private TextView tv_title;
	private TextView tv_personal_setting;
	private EditText et_old_password;
	private EditText et_new_password;

	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = getLayoutInflater();
		// The root view is kept in a field because the edit fields are looked up in it and it is
		// handed on to the network call.
		view = inflater.inflate(R.layout.hug_msetsystem_password, null, false);
		setContentView(view);
		initView();
		initData();
		setListener();
	}

	private void initView() {
		tv_title = (TextView) super.findViewById(R.id.tv_mine_title);
		tv_personal_setting = (TextView) super.findViewById(R.id.tv_personal_setting);
		et_old_password = (EditText) view.findViewById(R.id.et_old_password);
		et_new_password = (EditText) view.findViewById(R.id.et_new_password);
		tv_title.setText("密码修改");
		tv_personal_setting.setVisibility(View.VISIBLE);
		tv_personal_setting.setText("完成");
		ivBack = (ImageButton) findViewById(R.id.back_btn);

	}

	private void initData() {

	}

	private void setListener() {
		tv_personal_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestNetworkUtils m_RequestNetworkUtils = new RequestNetworkUtils();
				// checkNullString wraps both fields, and if either one ends up empty a prompt is
				// shown instead of submitting.
				String newpassword = StringUtils.checkNullString(et_new_password.getText().toString());
				String oldpassword = StringUtils.checkNullString(et_old_password.getText().toString());
				if (newpassword.equals("") || oldpassword.equals("")) {
					Toast.makeText(context, "请检查密码是否为空！", Toast.LENGTH_SHORT).show();
				} else if (newpassword.length() < 8) {
					Toast.makeText(context, "密码长度不小于8位！", Toast.LENGTH_SHORT).show();
				} else {
					// Sending the request and handling its result are left to RequestNetworkUtils.
					m_RequestNetworkUtils.SubmitUserPassword(context, view, newpassword, oldpassword);
				}

			}
		});
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
