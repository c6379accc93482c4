/*
 * Schedule-cancel screen. It reuses the hug_publish_activity layout, retitled "取消日程", with the
 * hug_pub_act view hidden. The back button finishes the activity. There is no other logic.
 */
package com.selsalor.mr.hug.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.base.BaseActivity;

public class CancleHugDataActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hug_publish_activity);
        TextView tv_mine_title = (TextView) findViewById(R.id.tv_mine_title);
        tv_mine_title.setText("取消日程");
        TextView hug_pub_act = (TextView) findViewById(R.id.hug_pub_act);
        // GONE rather than INVISIBLE, so the hidden publish view also takes no space in the
        // layout.
        hug_pub_act.setVisibility(View.GONE);
        ImageButton iv_back = (ImageButton) findViewById(R.id.back_btn);

        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

    }

}
