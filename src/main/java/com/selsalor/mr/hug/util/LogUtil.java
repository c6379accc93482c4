/*
 * Writes info and error messages to logcat under one tag.
 */
package com.selsalor.mr.hug.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "hug";

	public static void logI(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void logE(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	/**
	 * Passing the throwable also logs its stack trace.
	 */
	public static void logE(Throwable ex) {
		Log.e(TAG, String.valueOf(ex), ex);
	}
}
