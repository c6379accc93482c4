/*
 * Shows the screen for becoming a Hugger and picks one of two layout sections from the global
 * is_hug flag. Its register button replaces this screen with the profile-info screen. onCreate
 * requests a title-less window, inflates the layout and fills the view fields in initView before
 * setListener runs, because the listeners use those fields.
 */
package com.selsalor.mr.hug.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.base.BaseActivity;
import com.selsalor.mr.hug.util.MyApplication;
import com.selsalor.mr.hug.util.StringUtils;

public class RegisterHugActivity extends BaseActivity {
	private TextView tv_title, tv_register;
	private ImageView iv_exit;
	private ImageButton iv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mine_register_hug);
		initView();
		setListener();
	}

	private void initView() {
		RelativeLayout rr1, rr2;
		rr1 = (RelativeLayout) super.findViewById(R.id.rr1);
		rr2 = (RelativeLayout) super.findViewById(R.id.rr2);

		tv_title = (TextView) super.findViewById(R.id.tv_mine_title);
		tv_register = (TextView) super.findViewById(R.id.btn_register);
		iv_exit = (ImageView) super.findViewById(R.id.iv_exit);
		iv_back = (ImageButton) super.findViewById(R.id.back_btn);
		tv_title.setText("成为Hugger");
		// A value of "0" keeps rr1 and hides rr2, and "1" hides rr1 and shows rr2. Any other value
		// leaves both sections as the layout declares them.
		if (StringUtils.checkNullString(MyApplication.is_hug).equals("0")) {
			rr2.setVisibility(View.GONE);
		} else if (StringUtils.checkNullString(MyApplication.is_hug).equals(
				"1")) {
			rr1.setVisibility(View.GONE);
			rr2.setVisibility(View.VISIBLE);
		}

	}

	private void setListener() {
		tv_register.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing before starting the next screen takes this one off the back stack, so
				// pressing back from the info screen does not return here.
				RegisterHugActivity.this.finish();
				Intent intent = new Intent(RegisterHugActivity.this,
						SetSystemMyInfoActivity.class);
				Bundle b = new Bundle();
				// This path always passes card_type as the string "1" to SetSystemMyInfoActivity.
				b.putString("card_type", "1");
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		// Exit and back both just close the screen.
		iv_exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RegisterHugActivity.this.finish();

			}
		});
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RegisterHugActivity.this.finish();
			}
		});
	}

}
