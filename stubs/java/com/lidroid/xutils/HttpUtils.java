// Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils: sends the request with HttpURLConnection
// on a small pool of daemon threads and tells the callback on the main thread. A POST carries
// every query-string and body pair as a UTF-8 form body; a GET carries the query-string pairs
// in the URL. Both send the headers the params hold.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpUtils {
    private static final String CHARSET = "UTF-8";

    private static final AtomicInteger THREAD_NUMBER = new AtomicInteger(1);

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xutils-http-" + THREAD_NUMBER.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    });

    private final int timeout;

    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        // Only onSuccess or onFailure is ever called, each once; onStart and onLoading are never
        // called, whereas xUtils 2 calls them on the main thread as a request starts and
        // progresses.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    @SuppressWarnings("unchecked")
                    final ResponseInfo<T> info = new ResponseInfo<T>((T) execute(method, url, params));
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (HttpException e) {
                    fail(callBack, e);
                } catch (IOException | RuntimeException e) {
                    fail(callBack, new HttpException(e));
                }
            }
        });
    }

    private static void fail(final RequestCallBack<?> callBack, final HttpException error) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }

    private String execute(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws IOException, HttpException {
        List<NameValuePair> query = params == null ? new ArrayList<NameValuePair>() : params.getQueryStringParams();
        byte[] body = null;
        if (method == HttpRequest.HttpMethod.POST) {
            List<NameValuePair> form = new ArrayList<NameValuePair>(query);
            if (params != null) {
                form.addAll(params.getBodyParams());
            }
            body = encode(form).getBytes(CHARSET);
        } else if (!query.isEmpty()) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + encode(query);
        }

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            if (body != null) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
            }
            if (params != null) {
                for (NameValuePair header : params.getHeaders()) {
                    conn.setRequestProperty(header.getName(), header.getValue() == null ? "" : header.getValue());
                }
            }
            if (body != null) {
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
                throw new HttpException(status + " " + conn.getResponseMessage());
            }
            return read(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static String encode(List<NameValuePair> pairs) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(pair.getName(), CHARSET));
            if (pair.getValue() != null) {
                sb.append('=').append(URLEncoder.encode(pair.getValue(), CHARSET));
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

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
