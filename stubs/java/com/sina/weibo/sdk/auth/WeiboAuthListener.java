// Stand-in for the old Weibo SDK's com.sina.weibo.sdk.auth.WeiboAuthListener: hears how a Weibo
// sign-in ended.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
