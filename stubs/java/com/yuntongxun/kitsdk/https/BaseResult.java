// Stand-in for the Yuntongxun IM kit's com.yuntongxun.kitsdk.https.BaseResult: a server's answer,
// its HTTP status and body text.
package com.yuntongxun.kitsdk.https;

public class BaseResult {
    private int statusCode;
    private String body;

    public BaseResult() {
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
