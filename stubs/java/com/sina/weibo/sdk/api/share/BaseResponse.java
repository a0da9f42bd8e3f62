// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.share.BaseResponse: the Weibo client's
// answer to a share (0 done, 1 cancelled, 2 failed).
package com.sina.weibo.sdk.api.share;

public abstract class BaseResponse {
    public int errCode;
}
