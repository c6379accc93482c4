/*
 * Both methods ask the ConnectivityManager for the active network. Each returns true only when a
 * network exists and reports itself connected. One takes any Context and the other takes an
 * Activity.
 */
package com.selsalor.mr.hug.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class HttpUtil {

	//判断网络是否可以链接
	public static boolean netWorkStatus(Context mContext) {
				boolean netstatus = false;
				ConnectivityManager cm = (ConnectivityManager) mContext
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
				// A null NetworkInfo means no active network, which gives false.
				if (activeNetInfo != null && activeNetInfo.isConnected()) {
					netstatus = true;
				}
				return netstatus;
			}
	
	public static boolean hasInternet(Activity activity) {
		boolean hasInternet;
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
		    // Both branches give true, so a connected network counts as internet whether or not it
		    // is roaming.
		    if (networkInfo.isRoaming()) {
		        hasInternet = true;
		    } else {
		        hasInternet = true;
		    }
		} else {
		    hasInternet = false;
		}
		return hasInternet;
	}
	
}
