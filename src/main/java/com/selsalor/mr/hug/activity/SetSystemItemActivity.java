/*
 * Lets the user pick one of three languages and applies it to the app's Resources configuration.
 * onCreate reads the current locale into m_Locale and reapplies it before any listener exists. A
 * check in the radio group only updates m_Locale. The 完成 label then passes m_Locale to
 * switchLanguage and closes the screen, while the back button closes it without applying anything.
 */
package com.selsalor.mr.hug.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.base.BaseActivity;

import java.util.Locale;

public class SetSystemItemActivity extends BaseActivity {
	
	private ImageButton ivBack;
	private TextView tv_mine_title,tv_personal_setting;
	private RadioButton ll_sys_language_english, ll_sys_simplified_chinese, ll_sys_traditional_chinese;
	private RadioGroup rg_sys_language;
	
	/**
	 * onCreate sets it to the language in use before any selection is made.
	 */
	private Locale m_Locale = Locale.ENGLISH;
	
	/** Called when the activity is first created. */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hug_msetsystem_item);
		
		// The listener is attached only afterwards, so this keeps the language in use.
		m_Locale = getResources().getConfiguration().locale;
		switchLanguage(m_Locale);
		
		initView();
		initData();
		setListener();
	}
	
	private void initView() {
		ivBack = (ImageButton) findViewById(R.id.back_btn);
		tv_mine_title = (TextView) super.findViewById(R.id.tv_mine_title);
		tv_personal_setting = (TextView) super.findViewById(R.id.tv_personal_setting);
		tv_mine_title.setText("语言");
		// This view is made visible and labelled 完成 here; its click, attached in setListener,
		// applies m_Locale.
		tv_personal_setting.setVisibility(View.VISIBLE);
		tv_personal_setting.setText("完成");
		
		
		rg_sys_language = (RadioGroup) findViewById(R.id.rg_sys_language);
		ll_sys_language_english = (RadioButton) findViewById(R.id.tv_sys_language_english);
		ll_sys_simplified_chinese = (RadioButton) findViewById(R.id.tv_sys_simplified_chinese);
		ll_sys_traditional_chinese = (RadioButton) findViewById(R.id.tv_sys_traditional_chinese);
	}

	private void initData() {

	}

	private void setListener() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back closes without calling switchLanguage, so a checked but unconfirmed
				// language is dropped.
				finish();
			}
		});
		// 完成：应用所选语言
		tv_personal_setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Example: the app runs in zh_CN and the user checks English, so m_Locale becomes
				// Locale.ENGLISH and this call switches the Resources to English before the screen
				// closes; if nothing was checked, it reapplies the locale read in onCreate.
				switchLanguage(m_Locale);
				finish();
			}
		});
		
		setlanguageListener();
	}
	
	
	private void setlanguageListener() {
		// Only records the checked locale in m_Locale, which 完成 applies. An id matching none of
		// the three buttons leaves the previous value.
		rg_sys_language.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == ll_sys_language_english.getId()) {
                    m_Locale = Locale.ENGLISH;
				} else if (checkedId == ll_sys_simplified_chinese.getId()) {
                    m_Locale = Locale.SIMPLIFIED_CHINESE;
				} else if (checkedId == ll_sys_traditional_chinese.getId()) {
                    m_Locale = Locale.TRADITIONAL_CHINESE;
				}
			}
		});
	}
	
	
    //设置多语言
    public void switchLanguage(Locale locale){
        // Edits the Configuration object returned by getResources() in place, sets its locale,
        // then writes it back with updateConfiguration using the current display metrics;
        // resources looked up afterwards resolve against the new locale.
        Configuration config = getResources().getConfiguration();
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.locale  = locale;
        resources.updateConfiguration(config, dm);
    }

}
