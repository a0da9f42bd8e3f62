/*
 * Sends asynchronous POST requests through one shared xUtils HttpUtils client and delivers each
 * outcome to the caller's Handler as a PubBean with what set to msgId. A request without a URL
 * gets one from Config by request type and method name. Headers are rebuilt from shared
 * preferences before every send. When the parsed error message is "40101", gettokenrequest logs in
 * again with the stored telephone and DES-encrypted password, saves the new token under
 * "user_token_key", and replays the original request, which then carries that token. A refused
 * login opens LoginActivity instead. A null handler makes every outcome silent.
 */
package com.valvora.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valvora.externalBean.MemberAndTokenBean;
import com.valvora.home.LoginActivity;
import com.valvora.pub.JsonParser;
import com.valvora.pub.PubBean;
import com.valvora.util.Config;
import com.valvora.util.DesUtil;
import com.valvora.util.GsonTools;
import com.valvora.util.PhoneUtlis;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.Strings;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class NetWorkUtils {
    /**
     * 30 * 1000 = 30000 milliseconds.
     */
    public static final int SET_CONNECTION_TIMEOUT = 30 * 1000;

    public static final int SET_SOCKET_TIMEOUT = 30 * 1000;

    /**
     * Built with the connection timeout only and shared by every request in this class, including
     * the re-login call.
     */
    public static final com.lidroid.xutils.HttpUtils HTTP_UTILS = new com.lidroid.xutils.HttpUtils(SET_CONNECTION_TIMEOUT);

    /**
     * Request type handed to Config.getUrl when the caller gives none.
     */
    public static final int NORMAL_NET_REQUEST_TYPE = 4;
    public static final int COMMON_ERROR_CODE = 2;

    private static final String TAG = NetWorkUtils.class.getSimpleName();

    static boolean can_gettoken = true;

    /**
     * Passes an explicit url, so the Config lookup in request is skipped unless that url is null
     * or empty.
     */
    public static void requestThirdParty(final Context context,
                                         final RequestParams params, final JsonParser jsonParser, final Handler handler, final int msgId,
                                         String methodName, String url) {

        request(context, params, jsonParser, handler, msgId, methodName, url,
                NORMAL_NET_REQUEST_TYPE);
    }

    /**
     * Note the argument order here, methodName before msgId, which is the reverse of the full
     * overload.
     */
    public static void request(Context context, RequestParams params,
                               JsonParser jsonParser, Handler handler, String methodName, int msgId, int requestType) {

        request(context, params, jsonParser, handler, msgId, methodName, null, requestType);
    }

    public static void request(Context context, RequestParams params,
                               JsonParser jsonParser, Handler handler, String methodName, int msgId) {

        // The literal 4 equals NORMAL_NET_REQUEST_TYPE.
        request(context, params, jsonParser, handler, msgId, methodName, null,
                4);
    }

    public static void request(final Context context, final RequestParams params,
                               final JsonParser jsonParser, final Handler handler, final int msgId, final String methodName, final String url0,
                               final int requestType) {
        final String url;
        // The unresolved url0, not url, is what gets passed on for a replay, so a replayed request
        // resolves its URL again the same way.
        if (Strings.isNullOrEmpty(url0)) {
            url = Config.getUrl(requestType, methodName);
        } else {
            url = url0;
        }

        // Headers must be set before send; they include the token read at this moment, which is
        // why a replay after re-login picks up the fresh token.
        setHttpHeader(context, params, msgId);

        params.getHeaders();

        params.getQueryStringParams();

        HTTP_UTILS.send(HttpRequest.HttpMethod.POST, url, params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException httpException, String arg1) {
                Log.e(TAG, "onFailure");
                // A failed request still reaches the handler under the same msgId, with a default
                // PubBean, so the receiver must inspect the bean's content to tell failure from
                // success.
                PubBean pubBean = new PubBean();
                PubBean result = pubBean;
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = msgId;
                    message.obj = result;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null parser or a null body also yields a default PubBean rather than no
                // message.
                if (jsonParser != null && responseInfo.result != null) {
                    System.out.println(">>>>>>>>>:" + responseInfo.result);

                    // json2Obj fills jsonParser.pubBean in place, so the result is read from the
                    // parser after the call.
                    jsonParser.json2Obj(context, responseInfo.result);
                    PubBean result = jsonParser.pubBean;
                    // 40101: token失效, 重新登录获取token后再请求
                    if ("40101".equals(jsonParser.pubBean.getErrorMsg())) {
                        try {
                            // No handler message is sent on this path; the replayed request sends
                            // it. If gettokenrequest throws before sending, the exception is
                            // printed and the caller gets no message at all.
                            gettokenrequest(context, handler, params, jsonParser, msgId, methodName, url0, requestType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = msgId;
                        message.obj = result;
                        handler.sendMessage(message);
                    }
                } else {
                    PubBean result = new PubBean();
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = msgId;
                        message.obj = result;
                        handler.sendMessage(message);
                    }
                }

            }
        });
    }

    public static void gettokenrequest(final Context context, final Handler handler, final RequestParams params1, final JsonParser jsonParser, final int msgId,
            final String methodName, final String url0, final int requestType) throws Exception {
        RequestParams params = new RequestParams();
        // Both values come from shared preferences and default to the empty string; the password
        // is encrypted with DesUtil before sending.
        params.addQueryStringParameter("telephone", SharedprefUtil.get(context, "username_key", ""));
        params.addQueryStringParameter("password", DesUtil.encrypt(SharedprefUtil.get(context, "user_password_key", "")));

        final String url = Config.getUrl(NetWorkUtils.NORMAL_NET_REQUEST_TYPE, "memberApi/login");
        Log.e(TAG, "url:" + url);
        // msgId 1 makes setHttpHeader leave out member_id for the login call.
        setHttpHeader(context, params, 1);
        HTTP_UTILS.send(HttpRequest.HttpMethod.POST, url, params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException httpException, String arg1) {
                Log.e(TAG, "onFailure");
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = msgId;
                    message.obj = new PubBean();
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject myJsonObject = null;
                    myJsonObject = new JSONObject(responseInfo.result);
                    // getBoolean and getString throw when a key is missing, which lands in the
                    // catch below and sends a default PubBean.
                    boolean isSuccess = myJsonObject.getBoolean("success");
                    if (isSuccess) {
                        String dataStr = myJsonObject.getString("data");
                        MemberAndTokenBean member = GsonTools.getBean(dataStr, MemberAndTokenBean.class);
                        // Saving the token before the replay matters, because request reads
                        // "user_token_key" when it builds headers.
                        SharedprefUtil.save(context, "user_token_key", member.getToken());
                        // Replays with the caller's original params, url0 and requestType, so the
                        // result reaches the original handler under the original msgId.
                        request(context, params1, jsonParser, handler, msgId, methodName, url0, requestType);
                    } else {
                        // On a refused login the handler receives nothing; only LoginActivity is
                        // started.
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = msgId;
                        message.obj = new PubBean();
                        handler.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * Builds the header map and hands it to Config.setPostHeader. member_id is skipped whenever
     * msgId is 1, which covers the re-login call and also any caller request that happens to use
     * msgId 1.
     */
    private static void setHttpHeader(final Context context, RequestParams params, int msgId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("system_type", 1 + "");
        map.put("token", SharedprefUtil.get(context, "user_token_key", ""));
        if (msgId != 1) {
            map.put("member_id", SharedprefUtil.get(context, "user_member_id_key", ""));
            Log.d(TAG, "header==member_id:" + SharedprefUtil.get(context, "user_member_id_key", ""));
        }
        // imei and clientVersion come from PhoneUtlis, not from HttpUtils.
        map.put("imei", PhoneUtlis.getImei(context));
        map.put("clientVersion", PhoneUtlis.getVersion(context));
        map.put("osVersion", "osVersion");

        Config.setPostHeader(context, params, map);

    }

    
    
    
}
