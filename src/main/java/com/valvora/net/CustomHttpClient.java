/*
 * Sends blocking HTTP requests with HttpURLConnection and returns the status and body as a
 * BaseResult. Both entry points encode the name/value pairs in the same way, set the timeouts,
 * hand the connection to read and disconnect in a finally block, so the connection is closed on
 * success and on error. POST writes the pairs as the form body, and GET appends them to the URL.
 */
package com.valvora.net;

import android.content.Context;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 同步HTTP请求 (POST as a UTF-8 form, GET with the pairs in the query string). Must not run on
 * the main thread.
 */
public class CustomHttpClient {

	private static final String CHARSET = "UTF-8";
	/**
	 * 30 000 ms for connecting and again for each read.
	 */
	private static final int TIMEOUT = 30 * 1000;

	public static BaseResult PostFromWebByHttpClient(Context context, String strUrl, NameValuePair... values)
			throws IOException {
		// The body is encoded before the connection opens, so an encoding error leaves no
		// connection behind.
		byte[] body = encode(values).getBytes(CHARSET);
		HttpURLConnection conn = (HttpURLConnection) new URL(strUrl).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			return read(conn);
		} finally {
			conn.disconnect();
		}
	}

	public static BaseResult getFromWebByHttpClient(Context context, String strUrl, NameValuePair... values)
			throws IOException {
		String query = encode(values);
		if (query.length() > 0) {
			// A URL that already has a query gets the pairs after '&': "a?x=1" with "y=2" becomes
			// "a?x=1&y=2". With no pairs the URL is left unchanged.
			strUrl += (strUrl.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(strUrl).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			return read(conn);
		} finally {
			conn.disconnect();
		}
	}

	private static String encode(NameValuePair... values) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (values != null) {
			for (NameValuePair pair : values) {
				// Pairs are joined by '&'; a null value gives "name=" with nothing after it, and a
				// null or empty array gives "".
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(pair.getName(), CHARSET)).append('=');
				if (pair.getValue() != null) {
					sb.append(URLEncoder.encode(pair.getValue(), CHARSET));
				}
			}
		}
		return sb.toString();
	}

	/**
	 * The status and body of the reply; an error status gives its error body, if any.
	 */
	private static BaseResult read(HttpURLConnection conn) throws IOException {
		BaseResult result = new BaseResult();
		result.setCode(conn.getResponseCode());
		// A status of 400 or more reads the error stream, which can be null; the result text then
		// stays null.
		InputStream in = result.getCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
		if (in != null) {
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
				// The body is decoded as UTF-8 whatever charset the reply declares.
				result.setResult(out.toString(CHARSET));
			} finally {
				in.close();
			}
		}
		return result;
	}
}
