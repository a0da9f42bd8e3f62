// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.share.IWeiboHandler: its Response hears
// the Weibo client's answer to a share.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
