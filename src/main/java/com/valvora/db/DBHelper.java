/*
 * Static helpers for the device's network state and for HTTP response bodies.
 * getConnectionTypeName reads the active network through the application context and maps it to a
 * label, which is2G3G reduces to a wifi-or-not answer. getResultString reads a whole response body
 * as UTF-8 text, with getResponseStream inflating gzip-encoded bodies first.
 */
package com.valvora.db;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.valvora.util.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HTTP;

public final class DBHelper {
	/**
	 * 时间格式
	 */
	private static final String COLLECT_RESP_TIME = "2013-01-01";

	/**
	 * 获取当前链接类型
	 * @return 链接类型
	 */
	public static String getConnectionTypeName(){
		String str = "TYPE_UNKNOWN";
		Config.getApplication();
		///获取网络管理器
		ConnectivityManager connectivityManager = (ConnectivityManager) Config.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo(); ///获取当前连接情况
		///判断链接类型
		if (networkInfo != null && networkInfo.isAvailable()) {
			if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
				str = "TYPE_WIFI";
			}else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
				// Mobile subtypes not listed here, such as LTE, also stay TYPE_UNKNOWN, while an
				// explicitly unknown subtype becomes TYPE_MOBILE.
				switch (networkInfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					str = "TYPE_1xRTT";
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					str = "TYPE_CDMA";
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					str = "TYPE_EDGE";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					str = "TYPE_EVDO_0";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					str = "TYPE_EVDO_A";
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
					str = "TYPE_GPRS";
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					str = "TYPE_HSDPA";
					break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
					str = "TYPE_HSPA";
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					str = "TYPE_HSUPA";
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					str = "TYPE_UMTS";
					break;
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					str = "TYPE_MOBILE";
					break;
				}
			}
		}
		
		return str;
	}
	
	
	/**
	 * 当前网络类型是否2G/3G
	 * @return 当前网络类型是否2G/3G
	 */
	public static boolean is2G3G(){
		// Anything other than wifi counts as 2G/3G, including no connection at all: TYPE_UNKNOWN
		// returns true.
		String typeName = getConnectionTypeName();
		if("TYPE_WIFI".equals(typeName)){
			return false;
		}
		
		return true;
	}
	
	
	/**
	  * 读取响应内容
	  * @param httpResponse
	  * @return the result String
	  */
	public static String getResultString(HttpResponse httpResponse) {
		String result = "";
		InputStreamReader isr = null;
		try {
			isr = getResponseStream(httpResponse);
			BufferedReader bfrReader = new BufferedReader(isr);
			String tmp = "";
			StringBuffer sb = new StringBuffer();
			// readLine drops each line ending, whether \n or \r\n, and a newline is appended after
			// every line, so a body of two lines ab and cd comes back as ab\ncd\n.
			while ((tmp = bfrReader.readLine()) != null) {
				sb.append(tmp);
				sb.append("\n");
			}
			bfrReader.close();
			isr.close();
			result = sb.toString();
		} catch (Exception e) {
			Log.w("getResultString", "HttpResponse Exception");
		} finally {
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					Log.w("getResultString", "close Exception");
				}
			}
		}
		
		return result;
	}
	
	/**
	  *
	  * @param response
	  * @return the InputStreamReader of httpResponse
	  */
	private static InputStreamReader getResponseStream(HttpResponse response) {
		try {
			InputStream is = response.getEntity().getContent();
			Header[] headers = response.getHeaders("Content-Encoding");
			// Each Content-Encoding header whose value contains gzip, in any letter case, wraps
			// the stream in a gzip decoder.
			if(null != headers){
				for (Header header : headers) {
				   String header_value = header.getValue();
				   if (header_value != null
						   && header_value.toLowerCase().contains("gzip")) {
					   is = new GZIPInputStream(is);
				   }
			   }
			}
			return new InputStreamReader(is, HTTP.UTF_8);
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Errors opening the entity are printed and give null, which getResultString turns into an
		// empty result.
		return null;
	}
	
}
