// Stand-in for the WeChat SDK's WXAPIFactory: makes an IWXAPI that records requests and never answers them.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			private BaseReq lastReq;

			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				lastReq = req;
				return true;
			}

			@Override
			public BaseReq getLastReq() {
				return lastReq;
			}
		};
	}
}
