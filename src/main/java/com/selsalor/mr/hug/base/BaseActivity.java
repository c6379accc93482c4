package com.selsalor.mr.hug.base;

import android.support.v4.app.FragmentActivity;

/**
 * 所有界面的基类，布局由子类自己设置
 */
public class BaseActivity extends FragmentActivity {
}
