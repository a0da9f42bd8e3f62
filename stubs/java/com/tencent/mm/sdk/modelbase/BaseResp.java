// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp: the WeChat client's
// answer to a request (0 done, -2 cancelled, -3 failed, -4 denied).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
}
