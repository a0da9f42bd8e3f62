/*
 * Handles WeChat SDK callbacks: share results only show a toast and close the activity, while a
 * successful login authorization starts a two-step network chain. The auth code is exchanged for
 * an access token, the raw response is saved through IWeixinAccessTokenKeeper, and the stored
 * openid and token are then read back to fetch user info, which is saved and announced by
 * broadcast. One progress dialog stays up across both requests and is dismissed on the user-info
 * success or on either failure.
 */
package com.valvora.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.valvora.home.HomeActivity;
import com.valvora.listener.IAccessTokenRequestListener;
import com.valvora.listener.IUserInfoRequestListener;
import com.valvora.net.NetWorkUtils;
import com.valvora.util.CustomProgressDialog;
import com.valvora.util.IWeixinAccessTokenKeeper;
import com.valvora.util.IWeixinUserInfoKeeper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler,IUserInfoRequestListener,
        IAccessTokenRequestListener{
    private Context context;
    private CustomProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the static API object held by HomeActivity; the SDK routes this intent's request
        // or response to onReq or onResp.
        HomeActivity.mIWXAPI.handleIntent(getIntent(), this);
        context = this;
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not processed; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if(resp instanceof SendAuth.Resp){
            SendAuth.Resp mResp = (SendAuth.Resp) resp;
            // Only errCode 0 continues the login; -4 and -2 finish with a denied or cancelled
            // toast, and any other code reaches the empty default.
            switch (mResp.errCode) {
                case -4:
                    finish();
                    Toast.makeText(this, "拒绝授权", Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    finish();
                    Toast.makeText(this, "取消授权", Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    obtainAccessToken(mResp.code);
                    break;
                default:
                    break;
            }
        }else {
            // Non-auth responses such as share results always finish first; -3 and 0 then add a
            // failure or success toast.
            finish();
            switch (resp.errCode) {
                case -3:
                    Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }


    //根据授权 code 获取 access_token
    private void obtainAccessToken(String code) {
        showProgress();
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_APP_ID&secret=YOUR_APP_SECRET&code="+code+"&grant_type=authorization_code";
        NetWorkUtils.HTTP_UTILS.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException httpException, String s) {
                error();
                cancelProgress();
            }

            // The dialog is not dismissed here, so it stays visible until the user-info request in
            // obtainUserInfo settles.
            @Override public void onSuccess(ResponseInfo<String> responseInfo) {
                accessOnComplete(responseInfo.result);
            }
        });
    }

    //根据 access_token 和 openid 获得用户信息
    private void obtainUserInfo() {
        // Index 0 is used as the openid and index 1 as the access token, matching how the URL
        // below is built.
        String[] params = IWeixinAccessTokenKeeper.getInstance(context).readAccessToken(context);
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token="+params[1]+"&openid="+params[0];
        NetWorkUtils.HTTP_UTILS.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException httpException, String s) {
                error();
                cancelProgress();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                cancelProgress();
                userinfoOnComplete(responseInfo.result);
            }
        });
    }

    public void showProgress() {
        // Builds the dialog lazily; cancelProgress nulls it, so the next call creates a fresh one.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("努力加载中");
        }
        progressDialog.show();
    }

    public void cancelProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void error() {
        Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void accessOnComplete(String data) {
        // Saves the raw token response first, because obtainUserInfo reads the token and openid
        // back from that store.
        IWeixinAccessTokenKeeper.getInstance(context).keepAccessToken(data);
        obtainUserInfo();
    }

    @Override
    public void userinfoOnComplete(String data) {
        IWeixinUserInfoKeeper.getInstance(context).saveUserInfo(data);
        finish();
        // The broadcast carries no extras, so receivers learn only that user info has been saved.
        Intent intent = new Intent("com.valvora.iweixin.userinfo");
        sendBroadcast(intent);
    }
}
