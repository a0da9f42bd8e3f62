// Part of the Yuntongxun IM SDK stand-in: the link to the IM service, which here is the relay of
// the app's backend stand-in (imRelay/login, imRelay/send, imRelay/fetch). Its address is the
// app's server setting, read as the app reads it: Java system property valvora.server, default
// http://localhost:8080/.
package com.yuntongxun.ecsdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class RelayClient {
    private static final String CHARSET = "UTF-8";
    private static final int TIMEOUT = 15 * 1000;

    private RelayClient() {
    }

    static String baseUrl() {
        return System.getProperty("valvora.server", "http://localhost:8080/");
    }

    /**
     * Posts the form (name, value, name, value, ...) to BASE imRelay/METHOD and answers the reply's
     * data; an IOException when the service can't be reached, a RelayException when it refuses.
     */
    static Object call(String base, String method, String... params) throws IOException, RelayException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(params[i], CHARSET)).append('=')
                    .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], CHARSET));
        }
        byte[] body = form.toString().getBytes(CHARSET);
        HttpURLConnection conn = (HttpURLConnection) new URL(base + "imRelay/" + method).openConnection();
        String text;
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("imRelay/" + method + ": HTTP " + conn.getResponseCode());
            }
            text = read(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
        try {
            JSONObject reply = new JSONObject(text);
            if (!reply.optBoolean("success")) {
                throw new RelayException(reply.optString("errorMsg"));
            }
            return reply.opt("data");
        } catch (JSONException e) {
            throw new IOException("imRelay/" + method + ": not JSON", e);
        }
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

    /** The service answered, refusing the call. */
    static class RelayException extends Exception {
        RelayException(String message) {
            super(message);
        }
    }
}
