// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask. Billing: there is no Alipay here, so
// every payment answers unpaid (6001, the user left the payment). Only code in this package, that
// is a helper among the tests, can make it answer otherwise through the package-private hook.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.function.Function;

public class PayTask {
    static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

    /** Null: unpaid. Else it is given the order info and answers in pay's stead. */
    static volatile Function<String, String> answer;

    public PayTask(Activity activity) {
    }

    /** The result string of paying the order (the app calls it off the main thread, as the real one needs). */
    public String pay(String orderInfo) {
        Function<String, String> hook = answer;
        return hook != null ? hook.apply(orderInfo) : UNPAID;
    }
}
