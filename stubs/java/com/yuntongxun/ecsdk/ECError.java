// Stand-in for the Yuntongxun IM SDK's com.yuntongxun.ecsdk.ECError: the outcome code of an SDK
// call (200 is success) and its text.
package com.yuntongxun.ecsdk;

public class ECError {
    public int errorCode;
    public String errorMsg;

    public ECError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
