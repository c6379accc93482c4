/*
 * Reports whether the device has a usable network connection, either as a yes/no answer or as a
 * code that tells Wi‑Fi apart from mobile data. netWorkStatus and hasInternet both reduce the code
 * from getCurrentNetworkInfo to a boolean. checkNetwork instead asks ConnectivityManager directly
 * and also requires the active network to be connected.
 */
package com.selsalor.mr.hug.update.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class HttpUtil {

	/**
	 * Codes returned by getCurrentNetworkInfo; the boolean helpers treat only STATE_CONNECTIONLESS
	 * (0) as offline.
	 */
	public static final int STATE_CONNECTIONLESS = 0;
    public static final int STATE_WIFI = 1;
	public static final int STATE_DATATRAFFIC = 2;


	//获取网络状态
	public static boolean netWorkStatus(Context mContext) {
		boolean netState;
		// Any code other than 0 counts as online, so Wi‑Fi (1) and mobile data (2) both give true.
		if (HttpUtil.getCurrentNetworkInfo(mContext) != STATE_CONNECTIONLESS) {
			netState = true;
		} else {
			netState = false;
		}
		return netState;
	}

	public static boolean hasInternet(Activity mContext) {
		boolean netState;
		if (HttpUtil.getCurrentNetworkInfo(mContext) != STATE_CONNECTIONLESS) {
			netState = true;
		} else {
			netState = false;
		}
		return netState;
	}

	public static boolean checkNetwork(Context context){
		boolean result;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// True only when there is an active network that is both available and connected; a null
		// active network gives false.
		if(cm == null || info == null || !info.isAvailable() || !info.isConnected()){
			result = false;
		}else{
			result = true;
		}
		return result;
	}
	/**
	 * 检测当前网络状态并返回状态码
	 * @return 当前网络的状态
	 */
	public static int getCurrentNetworkInfo(Context context) { 
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		int netState = STATE_CONNECTIONLESS;
	    //是否有数据网络或wifi网络其中一个
	    if (networkInfo != null) {
	        if (networkInfo.isAvailable()) {
	        	NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);// wifi状态
	        	// Wi‑Fi is checked first, so when Wi‑Fi and mobile both report CONNECTED the
	        	// result is STATE_WIFI.
	        	if (wifi != null && NetworkInfo.State.CONNECTED == wifi.getState()) {
	        		netState = STATE_WIFI;
	        	} else {
	        		NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        		// If neither type is CONNECTED, the code stays 0 even though an active network
	        		// was available.
	        		if (mobile != null && NetworkInfo.State.CONNECTED == mobile.getState()){
	        			netState = STATE_DATATRAFFIC;
	        		}
	        	}
	        } else {
	            // When the active network is unavailable, a short toast is shown and the method
	            // still returns 0.
	            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
	        }
	    }
	    return netState;
	}

}
