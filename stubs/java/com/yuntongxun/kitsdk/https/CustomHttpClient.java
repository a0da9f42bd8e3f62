// Stand-in for the Yuntongxun IM kit's com.yuntongxun.kitsdk.https.CustomHttpClient: sends a form
// POST or a GET with HttpURLConnection on the calling thread; null when no answer was had.
package com.yuntongxun.kitsdk.https;

import android.content.Context;

import com.yuntongxun.kitsdk.utils.LogUtil;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class CustomHttpClient {
    private static final String CHARSET = "UTF-8";
    private static final int TIMEOUT = 30 * 1000;

    private CustomHttpClient() {
    }

    public static BaseResult PostFromWebByHttpClient(Context context, String strUrl, NameValuePair... nameValuePairs) {
        try {
            return send("POST", strUrl, encode(nameValuePairs).getBytes(CHARSET));
        } catch (IOException e) {
            LogUtil.i("PostFromWebByHttpClient " + strUrl + ": " + e);
            return null;
        }
    }

    public static BaseResult getFromWebByHttpClient(Context context, String strUrl, NameValuePair... nameValuePairs) {
        try {
            String query = encode(nameValuePairs);
            String url = query.length() == 0 ? strUrl : strUrl + (strUrl.indexOf('?') < 0 ? "?" : "&") + query;
            return send("GET", url, null);
        } catch (IOException e) {
            LogUtil.i("getFromWebByHttpClient " + strUrl + ": " + e);
            return null;
        }
    }

    private static BaseResult send(String method, String url, byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method);
            if (body != null) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int status = conn.getResponseCode();
            if (status >= 300) {
                return null;
            }
            BaseResult result = new BaseResult();
            result.setStatusCode(status);
            result.setBody(read(conn.getInputStream()));
            return result;
        } finally {
            conn.disconnect();
        }
    }

    private static String encode(NameValuePair[] pairs) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (pairs != null) {
            for (NameValuePair pair : pairs) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair.getName(), CHARSET));
                if (pair.getValue() != null) {
                    sb.append('=').append(URLEncoder.encode(pair.getValue(), CHARSET));
                }
            }
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(CHARSET);
        } finally {
            in.close();
        }
    }
}
