package com.selsalor.mr.hug.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsalor.mr.hug.R;

public class LiveFragment extends Fragment implements View.OnClickListener {

	private View view;
	private int index;// 当前Tab页面索引
	private int currentTabIndex;// 上一个Tab页面索引
	private Fragment[] fragments;

	private TextView[] mTabs;
	private ImageButton[] iv_xingqiu;
	private Fragment oRoadFragment;
	private Fragment attentionFragment;
	private Fragment xingqiuFragment;

	private ImageView iv_line1, iv_line2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null)
			view = inflater.inflate(R.layout.fragment_live, container, false);
		initView();
		initData();
		setListener();
		return view;
	}

	private void initView() {
		mTabs = new TextView[2];
		mTabs[0] = (TextView) view.findViewById(R.id.btn_on_road);
		mTabs[1] = (TextView) view.findViewById(R.id.btn_attention);
		iv_xingqiu = new ImageButton[1];
		iv_xingqiu[0] = (ImageButton) view.findViewById(R.id.iv_xingqiu);
		iv_line1 = (ImageView) view.findViewById(R.id.iv_on_line1);
		iv_line2 = (ImageView) view.findViewById(R.id.iv_on_line2);

		attentionFragment = new AttentionFragment();
		oRoadFragment = new OnRoadFragment();
		xingqiuFragment = new XingQiuFragment();
		fragments = new Fragment[] { oRoadFragment, attentionFragment,
				xingqiuFragment };
		// 添加显示第一个fragment
		getChildFragmentManager().beginTransaction()
				.add(R.id.frame_live, oRoadFragment)
				.add(R.id.frame_live, attentionFragment)
				.add(R.id.frame_live, xingqiuFragment).hide(attentionFragment)
				.hide(xingqiuFragment).show(oRoadFragment).commit();

	}

	private void initData() {
	}

	private void setListener() {
		mTabs[0].setOnClickListener(this);
		mTabs[1].setOnClickListener(this);
		iv_xingqiu[0].setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		resetImgs();
		switch (v.getId()) {
		case R.id.btn_on_road:
			index = 0;
			mTabs[0].setTextColor(Color.rgb(0xff, 0xca, 0x00));
			iv_line1.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_attention:
			index = 1;
			mTabs[1].setTextColor(Color.rgb(0xff, 0xca, 0x00));
			iv_line2.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_xingqiu:
			index = 2;
			iv_xingqiu[0].setImageResource(R.drawable.qiu_2);
			break;
		}
		
		if (currentTabIndex != index) {
			FragmentTransaction trx = getChildFragmentManager()
					.beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			if (!fragments[index].isAdded()) {
				trx.add(R.id.frame_live, fragments[index]);
			}
			trx.show(fragments[index]).commit();
		}
		currentTabIndex = index;
	}

	private void resetImgs() {
		mTabs[0].setTextColor(Color.BLACK);
		mTabs[1].setTextColor(Color.BLACK);
		iv_line1.setVisibility(View.GONE);
		iv_line2.setVisibility(View.GONE);
		iv_xingqiu[0].setImageResource(R.drawable.uqiu2_);
	}
}
