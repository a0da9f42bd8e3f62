// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.auth.WeiboAuth: the app key, redirect URL
// and scope a Weibo sign-in would ask with (no sign-in ever reaches a server here).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
    }
}
