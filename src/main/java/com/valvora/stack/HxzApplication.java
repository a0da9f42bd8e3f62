/*
 * Sets up process-wide state when the app process starts: device info, app config, QQ and WeChat
 * API handles placed in HomeActivity's static fields, the image loader, push, the shared app
 * manager context and file access, then clears a stored chat contact id. onCreate fills the static
 * mThis singleton that getInstance returns. Other static flags track whether the activity stack
 * should be cleared and whether external storage can be used. Two accessors read boolean switches
 * from the manifest's application meta-data.
 */
package com.valvora.stack;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.TextView;

import com.valvora.common.CCPAppManager;
import com.valvora.common.utils.ECPreferenceSettings;
import com.valvora.common.utils.ECPreferences;
import com.valvora.common.utils.FileAccessor;
import com.valvora.home.HomeActivity;
import com.valvora.net.image.ImageLoaderUtil;
import com.valvora.pub.PubBean;
import com.valvora.util.Config;
import com.valvora.util.Const;
import com.valvora.util.CrashHandler;
import com.valvora.util.CrashService;
import com.valvora.util.DeviceInfo;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.InvalidClassException;

public class HxzApplication extends Application {

	private static final int SUBMITLOCATION_MSGID = 1011;


	public enum TrackerName { APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER }

	/**
	 * Assigned in onCreate, so getInstance returns null until the framework has created the
	 * application.
	 */
	public static HxzApplication mThis = null;

	public static int CHANNEL_DEFAULT = 1125;
    /**
     * Starts at CHANNEL_DEFAULT (1125); being public and non-final, any other code may reassign
     * it.
     */
    public static int CHANNEL_ID = CHANNEL_DEFAULT;
	private PushAgent mPushAgent;

	/**
	 * Computed when the object is built, e.g. a 268435456-byte max heap gives 33554432 bytes.
	 */
	private int hardCachedSize = (int) Runtime.getRuntime().maxMemory() / 8;

	private static boolean clear_activity_stack = false;
	public static boolean startFlag = false;
	/**
	 * Private and only read by isSDCardAvailable, so that result depends on the mount state alone.
	 */
	private static boolean sdCardAvailable = true;

	/**
	 * Installs the crash handler on the application context, then passes the log directory from
	 * Const to CrashService for checking.
	 */
	private void doLog(){
		//捕获异常
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		File cache = new File(Const.getLogPath());
		CrashService.checkCache(cache);
	}

	public static boolean isClear_activity_stack() {
		return clear_activity_stack;
	}

	public static void setClear_activity_stack(boolean clear) {
		clear_activity_stack = clear;
	}

	/**
	 * 获取应用实例
	 * @return 应用
	 */
	public static HxzApplication getInstance() {
		return mThis;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DeviceInfo.setInstance(getApplicationContext());
		// Must be set before CCPAppManager.setContext below, which receives this same reference.
		mThis = HxzApplication.this;       
		// 初始化应用配置信息  
		initConfig();
		initThirdPartyData();
		initImageLoader();
		mPushAgent = PushAgent.getInstance(this) ;
		mPushAgent.enable();
		CCPAppManager.setContext(mThis);
		FileAccessor.initFileAccess();
		setChattingContactId();
	}

	private void initImageLoader() {
		File cacheDir = ImageLoaderUtil.CACHE_ROOT_DIR1; 
		// Three loader threads run just below normal priority; the disk cache is capped at
		// 50*1024*1024 = 52428800 bytes and 300 files, with file names built from hash codes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
		.threadPoolSize(3)
		.threadPriority(Thread.NORM_PRIORITY-1)
		.memoryCache(new WeakMemoryCache())
		.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.diskCache(new UnlimitedDiscCache(cacheDir))
		.diskCacheSize(50*1024*1024)
		.diskCacheFileCount(300)
		.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
		.build();

		// ImageLoader must be initialized like this before any other code displays images through
		// it.
		ImageLoader.getInstance().init(config);
	}

	private void initThirdPartyData() {
		// Handles go into HomeActivity's static fields so that activity can use them without
		// creating its own.
		HomeActivity.mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this); 
		
		HomeActivity.mIWXAPI= WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		// Registers with the same id that created the API object.
		HomeActivity.mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
	}
	/**
	 * Handles messages posted to this application
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only SUBMITLOCATION_MSGID gets its own branch; for it, obj is cast to PubBean when
			// present.
			switch (msg.what) {
			case SUBMITLOCATION_MSGID:
				if (msg.obj != null) {
					PubBean result = (PubBean)msg.obj;
					result.isSuccess();
				}

				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void initConfig() {
		Config.setApplication(this);
		Config.setAppVersion(getAppVersionName());
		SharedPreferences verionsp = getSharedPreferences("com.lib.valvora.version_preferences", Context.MODE_PRIVATE);

		// Defaults to true when the key has never been stored, so image downloading starts
		// enabled.
		boolean isDownload = verionsp.getBoolean("STORE_IS_DOWNLOAD_IMG", true);
		Config.setIsDownloadImg(isDownload);
	}

	/**
	 * Returns "" when the package lookup throws or versionName is empty.
	 */
	private String getAppVersionName() {
		String appVerName = "";
		try { 
			PackageManager pm = getPackageManager(); 
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0); 
			if( !TextUtils.isEmpty(pi.versionName) ) { 
				appVerName = pi.versionName; 
			} 
		} catch(Exception e) { 
			e.printStackTrace(); 
		} 

		return appVerName;
	}

	/**
	 * SD卡是否正常挂载
	 * @return 是否可用
	 */
	public static boolean isSDCardAvailable(){

		String status = Environment.getExternalStorageState();
		// A read-only mount reports MEDIA_MOUNTED_READ_ONLY, so it yields false here.
		return sdCardAvailable && status.equals(Environment.MEDIA_MOUNTED);
	}    

	private void setChattingContactId(){
		try {
			// Overwrites the stored chat contact id with "" on every process start.
			ECPreferences.savePreference(ECPreferenceSettings.SETTING_CHATTING_CONTACTID, "", true);
		} catch (InvalidClassException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Bundle.getBoolean yields false when "LOGGING" is absent, and the catch also leads to false.
	 */
	public boolean getLoggingSwitch(){
	    PackageManager pm = getPackageManager();
	    ApplicationInfo appInfo= null;
		try {
			appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			return  appInfo.metaData.getBoolean("LOGGING");

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same lookup as getLoggingSwitch, but reads the "ALPHA" key.
	 */
	public boolean getAlphaSwitch(){
	    PackageManager pm = getPackageManager();
	    ApplicationInfo appInfo= null;
		try {
			appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			return  appInfo.metaData.getBoolean("ALPHA");

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public Vibrator mVibrator;
	public TextView mLocationResult, logMsg, trigger, exit;

}
