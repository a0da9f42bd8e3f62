/*
 * Keeps a few app settings (counters, timestamps, a login flag, a stored tip string, an area id
 * and a device token) in one private SharedPreferences file named by NAME. One lazily built
 * instance opens the file through the application context and holds a single Editor. Every setter
 * puts one key on that Editor and commits at once, so the value is on disk when the setter
 * returns. Getters read straight from the preferences with a fixed default: 0 for numbers, false
 * for the flag and the empty string for text.
 */
package com.valvora.db.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvora.stack.HxzApplication;

public class DaoSharedPreferences {
	private final static String NAME = "DbConfig";
	private static DaoSharedPreferences sInstance;
	/**
	 * Editor is obtained once in the constructor and shared by every setter; a value put on it
	 * stays pending until the commit that follows.
	 */
	private SharedPreferences mPreferences;
	private SharedPreferences.Editor mEditor;
	/**
	 * 销量排行
	 */
	private static final String SET_SALE_NUM = "set_sale_num";
	/**
	 * 新消息
	 */
	private static final String SET_BBS_NEW_MSG_NUM = "set_bbs_newmsg_num";
	/**
	 * 销量排行刷新时间
	 */
	private static final String SET_SALE_TIME = "set_sale_time";
	/**
	 * 首页促销活动时间
	 */
	private static final String SET_HOME_PROM_TIME = "set_home_prom_time";

	/**
	 * 是否登陆
	 */
	private static final String ISLOGIN = "is_login";
	/**
	 * 交易问题提示数据
	 */
	private static final String TRADE_RISK_TIP = "trade_risk_tip";
	private static final String AREA_ID = "area_id";
	/**
	 * 友盟 device token
	 */
	private static final String UM_DEVICE_TOKEN = "device_token";
	/**
	 * The context comes from the application singleton rather than from a caller, so the
	 * application object must already exist when this runs.
	 */
	private DaoSharedPreferences() {
		mPreferences = 	HxzApplication.getInstance().getApplicationContext().getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		mEditor = mPreferences.edit();
	}

	/**
	 * Builds the instance on the first call and returns that same instance on every later call.
	 */
	public static DaoSharedPreferences getInstance() {
		if (sInstance == null)
			sInstance = new DaoSharedPreferences();

		return sInstance;
	}
	
	public void setDeviceToken(String deviceToken) {
		mEditor.putString(UM_DEVICE_TOKEN, deviceToken);
		// commit writes synchronously, so a following getDeviceToken sees the new value even from
		// a fresh process.
		mEditor.commit();
	}
	
	public String getDeviceToken() {
		// Returns an empty string until a token has been stored.
		return mPreferences.getString(UM_DEVICE_TOKEN,"");
	}

	public void setSaleNewNum(int num){
		mEditor.putInt(SET_SALE_NUM, num);
		mEditor.commit();
	}
	
	public int getSaleNewNum(){
		return mPreferences.getInt(SET_SALE_NUM, 0);
	}
	
	public void setBbsNewMsgNum(int num){
		mEditor.putInt(SET_BBS_NEW_MSG_NUM, num);
		mEditor.commit();
	}
	
	public int getBbsNewMsgNum(){
		return mPreferences.getInt(SET_BBS_NEW_MSG_NUM, 0);
	}
	
	/**
	 * Writes under the sale refresh-time key; getDate reads the same key and returns 0 when it was
	 * never set.
	 */
	public void setDate(long time){
		mEditor.putLong(SET_SALE_TIME, time);
		mEditor.commit();
	}
	
	public long getDate(){
		return mPreferences.getLong(SET_SALE_TIME, 0);
	}
	
	/**
	 * 设置促销系统的时间
	 */
	public void setHomePromDate(long l){
		mEditor.putLong(SET_HOME_PROM_TIME, l);
		mEditor.commit();
	}
	
	public long getHomePromDate(){
		return mPreferences.getLong(SET_HOME_PROM_TIME, 0);
	}
	
	/**
	 * 设置是否登陆
	 */
	public void setLogin(boolean isLogin){
		mEditor.putBoolean(ISLOGIN, isLogin);
		mEditor.commit();
	}
	
	/**
	 * 判断是否登陆
	 */
	public boolean isLogin(){
		// Returns false until setLogin has stored a value.
		return mPreferences.getBoolean(ISLOGIN, false);
	}
	
	/**
	 * Stores the string exactly as passed; getTradeRiskTip returns an empty string until this has
	 * been called.
	 */
	public void setTradeRiskTip(String MD5Content){
		mEditor.putString(TRADE_RISK_TIP, MD5Content);
		mEditor.commit();
	}
	
	public String getTradeRiskTip(){
		return mPreferences.getString(TRADE_RISK_TIP, "");
	}
	
	/**
	 * 设置区域id
	 */
	public void setAreaId(String id){
		mEditor.putString(AREA_ID,id);
		mEditor.commit();
	}
	
	/**
	 * 获取区域id
	 */
	public String getAreaId(){
		return mPreferences.getString(AREA_ID, "");
	}
	
}
