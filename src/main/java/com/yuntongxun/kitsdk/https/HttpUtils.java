/*
 * Wraps HTTP GET and POST calls made through CustomHttpClient with a network check, a null-result
 * check and a single retry. It also adds small helpers for connectivity, the app version name and
 * the device id. Both request methods throw when the network is down or the first response is
 * null. When the response result is "getTokenAgain", they repeat the same request once and return
 * that second response as it comes.
 */
package com.yuntongxun.kitsdk.https;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.yuntongxun.kitsdk.utils.LogUtil;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import org.apache.http.NameValuePair;

public class HttpUtils {	
	public static Gson gson;
	
	/**
	 * Value that postByHttpClient sends to the caller's handler when no network is available, just
	 * before it throws.
	 */
	public final static int NONETWORKS = 701;

	public static BaseResult postByHttpClient(Context context,Handler mHandler,String strUrl,NameValuePair ... nameValuePairs)throws Exception{	
		// 如果网络不可用，发送错误消息
		if (!NetWorkHelper.isNetworkAvailable(context)) {
			// The handler gets the message before the throw, so the caller is told through its
			// handler as well as through the exception.
			mHandler.sendEmptyMessage(NONETWORKS);
            throw new Exception("网络不可用！");
		}
		
		BaseResult bse = CustomHttpClient.PostFromWebByHttpClient(context,strUrl,nameValuePairs);
		if ( bse == null){
			throw new Exception("服务异常！");
		}else if ( "getTokenAgain".equals(bse.getResult()) ){
			// 再次请求
			bse = CustomHttpClient.PostFromWebByHttpClient(context,strUrl,nameValuePairs);
		}else if ( bse == null ){
			bse = new BaseResult();
		}
		return bse;
	}


	/**
	 * Follows the same flow as postByHttpClient, but it has no handler, so a missing network is
	 * reported through a toast instead.
	 */
	public static BaseResult getByHttpClient(Context context,String strUrl,NameValuePair ... nameValuePairs)throws Exception{
		if (!NetWorkHelper.isNetworkAvailable(context)) {
			ToastUtil.showMessage("网络不可用！");
            throw new Exception("网络不可用！");
		}
		LogUtil.i("getByHttpClient strUrl="+strUrl);
		BaseResult bse = CustomHttpClient.getFromWebByHttpClient(context,strUrl,nameValuePairs);
		if ( bse == null){
			throw new Exception("服务异常！");
		}else if ( "getTokenAgain".equals(bse.getResult()) ){
			// 再次请求
			bse = CustomHttpClient.getFromWebByHttpClient(context,strUrl,nameValuePairs);
		}else if ( bse == null ){
			bse = new BaseResult();
		}
		
		return bse;
	}
	

	/**
	 * Any exception from NetWorkHelper is logged and reported as false, so false means either
	 * disabled or unknown; isWifiDataEnable below works the same way.
	 */
	public static boolean isMobileDataEnable(Context currentActivity){
		String TAG = "httpUtils.isMobileDataEnable()";
		boolean isDataEnable = false;
		try{
			isDataEnable = NetWorkHelper.isMobileDataEnable(currentActivity);
		} catch (Exception e){
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
		return isDataEnable;
	}
	
	public static boolean isWifiDataEnable(Context currentActivity){
		String TAG = "httpUtils.isWifiDataEnable()";
		boolean isDataEnable = false;
		try{
			isDataEnable = NetWorkHelper.isWifiDataEnable(currentActivity);
		} catch (Exception e){
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
		return isDataEnable;
	}
	
	
	public static String getVersion(Context ctx){
		String version;
		PackageManager manager;
        PackageInfo info;
		try{
			manager = ctx.getPackageManager();
            info = manager.getPackageInfo(ctx.getPackageName(), 0);
            version = info.versionName;
		} catch(Exception e){
			e.printStackTrace();
			// Falls back to a fixed version name when the package info cannot be read.
			version ="1.0.0";
		}
		return version;
	}
	
	public final static String getImei(Context c){
		TelephonyManager mTelephonyMgr = (TelephonyManager)c.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = mTelephonyMgr.getDeviceId(); 
		// A null device id is replaced by a fixed string, so callers never get null from this
		// method.
		if ( imei == null )
			imei="11111";
		return imei;
	}
}
