// Stand-in for the WeChat SDK's IWXAPI: keeps the last request; no sign-in or payment ever happens.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	BaseReq getLastReq();
}
