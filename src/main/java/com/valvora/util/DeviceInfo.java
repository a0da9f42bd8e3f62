/*
 * Collects device facts into one process-wide instance: OS level and version, brand, model, Wi-Fi
 * MAC, telephony identifiers and screen size. setInstance builds it from a Context on its first
 * call, and getInstance returns it afterwards. The constructor reads all of these fixed values
 * once, while isNet, isWifi and ExistSDCard query live state on every call through the stored
 * ConnectivityManager and Environment. toString joins both kinds into one string.
 */
package com.valvora.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

/**
 * 设备信息
 */
@SuppressLint("NewApi")
public class DeviceInfo {

    /**
     * The connectivity manager is kept because the network checks run later. The telephony manager
     * is only read in the constructor.
     */
    private ConnectivityManager  connectivityManager = null;
    private TelephonyManager telephonyManager = null;

    private int sdk = 0;
    private String release = "";
    private String brand = "";
    private String model = "";
    /**
     * The empty-string defaults stay in place when the system reports an empty or null MAC, IMSI
     * or line number. imei is assigned without that check, so it holds whatever getDeviceId
     * returns.
     */
    private String mac = "";
    private String imei = "";
    private String imsi = "";
    private String cellphoneNum = "";
    private int screenHeight = 0;
    private int screenWidth = 0;
    private String screen;
    private String umengDeviceToken = "";

    private static DeviceInfo instance;
    private DeviceInfo(Context context) {
        telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        sdk = Build.VERSION.SDK_INT;
        release = Build.VERSION.RELEASE;
        brand = Build.BRAND;
        model = Build.MODEL;

        // Mac
        WifiManager  wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // The MAC address comes from the current Wi-Fi connection info, read through the Wi-Fi
        // system service.
        if (!TextUtils.isEmpty(info.getMacAddress()))
            mac = info.getMacAddress();

        // IMEI
        imei = telephonyManager.getDeviceId();

        // IMSI
        if (!TextUtils.isEmpty(telephonyManager.getSubscriberId()))
            imsi = telephonyManager.getSubscriberId();

        // phone number
        if (!TextUtils.isEmpty(telephonyManager.getLine1Number()))
            cellphoneNum = telephonyManager.getLine1Number();

        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Display.getSize exists from API 13. Older levels use the getWidth and getHeight methods
        // instead.
        if (sdk >= 13) {
            Point point = new Point();
            display.getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        }
        else {
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }
        // The screen string is the width and height joined by "*", for example "1080*1920".
        screen = screenWidth+"*"+screenHeight;
    }

    public static void setInstance(Context context){
        // Only the first call builds the instance, so a Context passed on any later call is
        // ignored. The check is not synchronized.
        if (instance == null)
        {
            instance = new DeviceInfo(context);
        }
    }

    public static DeviceInfo getInstance()
    {
        // This returns null until setInstance has been called.
        return instance;
    }

    /**
     * 是否联网
     *
     * @return true 联网
     */
    public boolean isNet() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // This is false when there is no active network, and true only if that network reports
        // itself available.
        return (networkInfo != null && networkInfo.isAvailable());
    }

    /**
     * 是否在无线网络
     *
     * @return true 在无线网络
     */
    public boolean isWifi() {
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // This checks the Wi-Fi network specifically and requires it to be connected, not merely
        // available.
        return (wifi != null && wifi.isConnected());
    }

    /**
     * 是否存在sd卡
     *
     * @return true 存在
     */
    public boolean ExistSDCard() {
        // Only the MEDIA_MOUNTED state counts. A read-only mount or removed storage returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Android API等级
     *
     * @return
     */
    public int getSdk() {
        return sdk;
    }

    /**
     * Android 版本
     *
     * @return
     */
    public String getRelease() {
        return release;
    }

    /**
     * Android 手机品牌
     *
     * @return
     */
    public String getBrand() {
        return brand;
    }

    /**
     * Android 设备型号
     *
     * @return
     */
    public String getModel() {
        return model;
    }

    /**
     * Mac
     *
     * @return
     */
    public String getMac() {
        return mac;
    }

    /**
     * IMEI
     *
     * @return
     */
    public String getImei() {
        return imei;
    }

    /**
     * IMSI
     *
     * @return
     */
    public String getImsi() {
        return imsi;
    }

    /**
     * 手机号
     *
     * @return
     */
    public String getCellphoneNum() {
        return cellphoneNum;
    }

    /**
     * 屏幕高度
     *
     * @return
     */
    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * 屏幕宽度
     *
     * @return
     */
    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * 屏幕信息
     * @return 宽度*高度
     */
    public String getScreen() {
        return screen;
    }

    @Override
    public String toString() {
        // The output is "key = value" pairs separated by ";". Building it calls isNet, isWifi and
        // ExistSDCard, so the string reflects the live state at the moment of the call.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("sdk = ");
        stringBuffer.append(sdk);
        stringBuffer.append(";release = ");
        stringBuffer.append(release);
        stringBuffer.append(";brand = ");
        stringBuffer.append(brand);
        stringBuffer.append(";model = ");
        stringBuffer.append(model);
        stringBuffer.append(";mac = ");
        stringBuffer.append(mac);
        stringBuffer.append(";imei = ");
        stringBuffer.append(imei);
        stringBuffer.append(";imsi = ");
        stringBuffer.append(imsi);
        stringBuffer.append(";cellphoneNum = ");
        stringBuffer.append(cellphoneNum);
        stringBuffer.append(";screenHeight = ");
        stringBuffer.append(screenHeight);
        stringBuffer.append(";screenWidth = ");
        stringBuffer.append(screenWidth);
        stringBuffer.append(";screen = ");
        stringBuffer.append(screen);
        stringBuffer.append(";isNet = ");
        stringBuffer.append(isNet());
        stringBuffer.append(";isWifi = ");
        stringBuffer.append(isWifi());
        stringBuffer.append(";ExistSDCard = ");
        stringBuffer.append(ExistSDCard());
        return stringBuffer.toString();
    }
}
