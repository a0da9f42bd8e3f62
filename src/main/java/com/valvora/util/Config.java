package com.valvora.util;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;

import java.util.Map;

/**
 * 应用配置: the server address, the application context and the settings HxzApplication reads
 * at start.
 */
public class Config {

	/**
	 * The API base URL, ending in "/". It comes from the Java system property "valvora.server"
	 * (read once, when this class loads); the default is http://localhost:8080/.
	 */
	public static String SERVER_IP = System.getProperty("valvora.server", "http://localhost:8080/");

	private static Context application;
	private static String appVersion;
	private static boolean isDownloadImg = true;

	public static void setApplication(Context context) {
		application = context;
	}

	public static Context getApplication() {
		return application;
	}

	public static void setAppVersion(String version) {
		appVersion = version;
	}

	public static void setIsDownloadImg(boolean isDownload) {
		isDownloadImg = isDownload;
	}

	/**
	 * 是否下载图片
	 */
	public static boolean isDownImage() {
		return isDownloadImg;
	}

	/**
	 * 接口地址: SERVER_IP + method, e.g. "memberApi/login" gives
	 * http://localhost:8080/memberApi/login. Every request type goes to the same server.
	 */
	public static String getUrl(int requestType, String method) {
		return SERVER_IP + method;
	}

	/**
	 * Adds each entry of the map to the request as a header.
	 */
	public static void setPostHeader(Context context, RequestParams params, Map<String, String> map) {
		for (Map.Entry<String, String> entry : map.entrySet()) {
			params.addHeader(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * 七牛上传配置: uploads go to this app's own server (SERVER_IP), which stands where the Qiniu
	 * upload host would, for both the main and the backup address.
	 */
	public static Configuration getUploadConfiguration() {
		return new Configuration.Builder()
				.zone(new Zone(new ServiceAddress(SERVER_IP), new ServiceAddress(SERVER_IP)))
				.build();
	}
}
