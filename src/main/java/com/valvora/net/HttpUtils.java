/*
 * Runs blocking HTTP POST and GET calls through CustomHttpClient and reads device facts such as
 * network state, app version name and device id. Both request helpers first check connectivity
 * with NetWorkHelper and fail with an exception when it is off. A null result also raises an
 * exception. A result whose result field equals "getTokenAgain" causes the same call to be sent
 * exactly once more, and that second result is returned as it comes. The device helpers catch
 * their own errors and fall back to a default value.
 */
package com.valvora.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.valvora.common.utils.LogUtil;
import com.valvora.common.utils.ToastUtil;
import com.google.gson.Gson;

import org.apache.http.NameValuePair;

/**
 * 访问网络公共处理类
 */
public class HttpUtils {

	/**
	 * Message code sent to the caller's handler by postByHttpClient when there is no network, so
	 * the UI side can react before the thrown exception reaches the caller.
	 */
	public final static int NONETWORKS = 701;
	public static Gson gson;

	/**
	 * 基于HttpClient
	 * <p/>
	 * 根据URL获取HTTP返回的String数据
	 * <p/>
	 * !! 注意, 这个方法不可以在 Main thread中执行 !!
	 *
	 * @param context
	 * @param handler
	 *            不能为空
	 * @param strUrl
	 * @param values
	 * @throws Exception
	 */
	public static BaseResult postByHttpClient(Context context, Handler handler, String strUrl, NameValuePair... values)
			throws Exception {
		if (!NetWorkHelper.isNetworkAvailable(context)) {

			// The handler is used before the throw, so it must be non-null here, and the caller
			// gets both this message and the exception.
			handler.sendEmptyMessage(NONETWORKS);
			throw new Exception("网络不可用！");
		}
		BaseResult baseResult = CustomHttpClient.PostFromWebByHttpClient(context, strUrl, values);
		if (baseResult == null) {
			throw new Exception("服务异常！");
		} else if ("getTokenAgain".equals(baseResult.getResult())) {
			// Only one retry is made; the second result is not compared with "getTokenAgain"
			// again.
			baseResult = CustomHttpClient.PostFromWebByHttpClient(context, strUrl, values);// 重新访问
		} else if (baseResult == null) {// 数据为空
			baseResult = new BaseResult();
		}
		return baseResult;
	}

	/**
	 * 基于HttpClient的GET请求
	 * @param context
	 * @param strUrl
	 * @param values
	 * @throws Exception
	 */
	public static BaseResult getByHttpClient(Context context, String strUrl, NameValuePair... values) throws Exception {
		if (!NetWorkHelper.isNetworkAvailable(context)) {

			// Unlike the POST helper, this path reports no network with a toast rather than a
			// handler message, so it needs no handler.
			ToastUtil.showMessage("网络不可用！");
			throw new Exception("网络不可用！");
		}
		LogUtil.i("getByHttpClient strUrl=" + strUrl);
		BaseResult baseResult = CustomHttpClient.getFromWebByHttpClient(context, strUrl, values);
		if (baseResult == null) {
			throw new Exception("服务异常！");
		} else if ("getTokenAgain".equals(baseResult.getResult())) {
			baseResult = CustomHttpClient.getFromWebByHttpClient(context, strUrl, values);
		} else if (baseResult == null) {
			baseResult = new BaseResult();
		}
		return baseResult;
	}


	/**
	 * 判断数据是否可用
	 */
	public static boolean isMobileDataEnable(Context context) {
		// Stays false when the NetWorkHelper call throws; the exception is only logged.
		boolean isMobileDataEnable = false;
		String TAG = "httpUtils.isMobileDataEnable()";
		try {
			isMobileDataEnable = NetWorkHelper.isMobileDataEnable(context);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
		return isMobileDataEnable;
	}

	/**
	 * 判断WIFI是否可用
	 */
	public static boolean isWifiDataEnable(Context context) {
		boolean isWifiDataEnable = false;
		String TAG = "httpUtils.isWifiDataEnable()";
		try {
			isWifiDataEnable = NetWorkHelper.isWifiDataEnable(context);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
		return isWifiDataEnable;
	}

	/**
	 * 获取当前客户端版本信息
	 */
	public static String getVersion(Context context) {
		// Returned unchanged when the package lookup throws.
		String versionName = "1.0.0";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}


	/**
	 * getDeviceId needs the READ_PHONE_STATE permission, and a SecurityException from it is not
	 * caught here; a null id is replaced by the fixed string below.
	 */
	public static final String getImei(Context context) {
		String imei;
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// 取出IMEI
		imei = telephonyManager.getDeviceId();
		if (imei == null) {
			imei = "11111";
		}
		return imei;
	}

}
