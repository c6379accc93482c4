// Stand-in for the WeChat SDK's BaseReq: the common type of requests.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
