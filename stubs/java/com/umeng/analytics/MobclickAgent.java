// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent: page statistics,
// which go nowhere here.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
