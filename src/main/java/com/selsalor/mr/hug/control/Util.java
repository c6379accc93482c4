/*
 * Reports whether the network is available by delegating to HttpUtil.netWorkStatus with the given
 * context.
 */
package com.selsalor.mr.hug.control;

import android.content.Context;

import com.selsalor.mr.hug.util.HttpUtil;

public class Util {

    public static boolean isNetworkAvailable(Context context) {
        return HttpUtil.netWorkStatus(context);
    }
}
