// Stand-in for the Yuntongxun IM SDK's com.yuntongxun.ecsdk.ECMessageBody: what a message carries.
package com.yuntongxun.ecsdk;

public abstract class ECMessageBody {
}
