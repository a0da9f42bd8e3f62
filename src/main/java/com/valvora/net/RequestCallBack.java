package com.valvora.net;

public  interface RequestCallBack {
	/**
	 * 网络访问错误
	 */
	public final static int CONNECTION_IOERROR=2;

	/**
	 * 网络访问错误
	 */
	public final static int CONNECTION_PROTOCOLEXCEPTION=3;

	/**
	 * 网络状态错误
	 */
	public final static int HTTPSTATUS_ERROR=1;
	
	/**
	 * 请求超时提示
	 */
	public final static String PROMPT ="连接超时,请重试!";
	
	/**
	 * 无此商品提示
	 */
	public final static String NO_PRODUCT ="商品不存在!";
	
	
	/**
	 * 请求成功
	 * @param result
	 */
	public void onSuccess(String result);
	
	/**
	 * 请求失败
	 * @param status
	 */
	public void onFaile(int status,String msg);
}
