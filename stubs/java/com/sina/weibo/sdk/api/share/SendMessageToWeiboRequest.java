// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest: shares
// a one-object post.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage message;
}
