/*
 * Static helpers that read device and network facts from Android system services. They give the
 * app's version code, the telephony device id, whether the Wi-Fi network is available, and the
 * Wi-Fi IPv4 address as dotted text. getMobileIp relies on isConnectWifi for the check and on
 * intToIp for the formatting.
 */
package com.valvora.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class MobileUtils {

	public MobileUtils() {

	}

	/**
	 * 得到当前客户端版本号
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getVersionCode(Context ctx) {
		String versionCode = "unknown";
		PackageManager manager = ctx.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
			// versionCode is the integer build number. "unknown" is returned only when this app's
			// own package cannot be found.
			versionCode = String.valueOf(info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	/**
	 * 得到手机imei
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getImei(Context ctx) {
		String imei = "";
		TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			// getDeviceId can return null, so callers may get null as well as "" or an id.
			imei = telephonyManager.getDeviceId();
		}
		return imei;
	}

	/**
	 * 获取手机当前IP wifi状态下返回手机的ip，否则返回"0"
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getMobileIp(Context ctx) {
		String ip = "0";
		// Only Wi-Fi gives an address; with any other network, or none, the method returns "0".
		if (isConnectWifi(ctx)) {
			WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
			if (!wifiManager.isWifiEnabled()) {
				// If Wi-Fi is off, reading the address switches it on as a side effect.
				wifiManager.setWifiEnabled(true);
			}
			WifiInfo info = wifiManager.getConnectionInfo();
			int ipAddress = info.getIpAddress();
			return intToIp(ipAddress);
		}
		return ip;
	}

	/**
	 * 判断是否是wifi链接
	 * 
	 * @param ctx
	 * @return
	 */
	public static boolean isConnectWifi(Context ctx) {
		boolean ret = false;
		if (ctx != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(ctx.CONNECTIVITY_SERVICE);
			NetworkInfo nInfo = connectivityManager.getNetworkInfo(connectivityManager.TYPE_WIFI);
			if (nInfo != null) {
				// isAvailable reports whether a Wi-Fi connection is possible, not whether one is
				// established.
				ret = nInfo.isAvailable();
			}
		}
		return ret;
	}

	public static String intToIp(int ipInt) {
		StringBuilder sBuilder = new StringBuilder();

		// The int holds the address low byte first, so 0x0101A8C0 prints as 192.168.1.1. The &
		// 0xFF mask keeps each octet in 0–255 even when the sign bit is set.
		sBuilder.append(ipInt & 0xFF).append(".");
		sBuilder.append(ipInt >> 8 & 0xFF).append(".");
		sBuilder.append(ipInt >> 16 & 0xFF).append(".");
		sBuilder.append(ipInt >> 24 & 0xFF);
		return sBuilder.toString();
	}
}
