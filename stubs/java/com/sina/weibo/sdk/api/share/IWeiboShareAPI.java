// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.share.IWeiboShareAPI: the app's line to
// the Weibo client.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppInstalled();

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    boolean checkEnvironment(boolean showDownloadDialog);

    void registerWeiboDownloadListener(IWeiboDownloadListener listener);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

    boolean sendRequest(BaseRequest request);
}
