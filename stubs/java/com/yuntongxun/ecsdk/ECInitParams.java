// Stand-in for the Yuntongxun IM SDK's com.yuntongxun.ecsdk.ECInitParams: the account a client
// logs in with and how.
package com.yuntongxun.ecsdk;

public class ECInitParams {
    private String userid;
    private String appKey;
    private String token;
    private String pwd;
    private LoginAuthType authType = LoginAuthType.NORMAL_AUTH;
    private LoginMode mode = LoginMode.AUTO;

    public enum LoginAuthType {
        NORMAL_AUTH, PASSWORD_AUTH
    }

    public enum LoginMode {
        AUTO, FORCE_LOGIN
    }

    private ECInitParams() {
    }

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setAuthType(LoginAuthType authType) {
        this.authType = authType;
    }

    public void setMode(LoginMode mode) {
        this.mode = mode;
    }

    /** A user id and app key are needed; normal auth also needs the token, password auth the password. */
    public boolean validate() {
        if (isEmpty(userid) || isEmpty(appKey) || authType == null || mode == null) {
            return false;
        }
        return authType == LoginAuthType.PASSWORD_AUTH ? !isEmpty(pwd) : !isEmpty(token);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
