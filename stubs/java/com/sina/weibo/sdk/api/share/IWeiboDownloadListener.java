// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.share.IWeiboDownloadListener: hears that
// the user declined to download the Weibo client.
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {
    void onCancel();
}
