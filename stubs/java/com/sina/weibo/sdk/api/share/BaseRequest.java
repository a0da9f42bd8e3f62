// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.share.BaseRequest: a request to the
// Weibo client.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
