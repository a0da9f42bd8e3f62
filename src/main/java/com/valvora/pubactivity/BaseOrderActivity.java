/*
 * Base order-payment activity: dealWithMessage hides the progress indicator for the cancel, sign
 * and detail message ids and shows a failure toast when a cancel or sign reply carries no object,
 * while getOrderSign shows that indicator.
 */
package com.valvora.pubactivity;

import android.content.Intent;
import android.os.Message;

/**
 * @Description: 订单支付界面
 * 
 */
public abstract class BaseOrderActivity extends MainActivity {
	/**
	 * 获取订单签名类型
	 */
	protected static final int GET_ORDERSIGN_MSGID = 23123;
	/**
	 * 取消订单
	 */
	private static final int CANCELORDER_MSGID = 223;
	/**
	 * 获取订单详情ID
	 */
	protected static final int GETORDERDETAIL_MSGID = 122323;
	/**
	 * 订单支付是否完成
	 */
	private static final int ALIPAY_REQUEST_CODE = 1112;

	@Override
	protected void dealWithMessage(Message msg) {
		switch (msg.what) {
		case CANCELORDER_MSGID:
			cancelProgress();
			if (msg.obj == null) {
				showToast("请求失败！");
			}
			break;
		case GET_ORDERSIGN_MSGID:
			cancelProgress();
			if (msg.obj == null) {
				showToast("请求失败!");
			}
			break;
		case GETORDERDETAIL_MSGID:
			cancelProgress();
			Object obj = msg.obj;
			break;
		default:
			break;
		}
	}

	protected void initData() {

	}

	/**
	 * 支付宝支付
	 * 
	 * @param signinfo
	 */
	private void performPay(String signinfo) {
		// The intent targets this app's own package with the given action and passes the signed
		// order as order_info; the result comes back to onActivityResult under
		// ALIPAY_REQUEST_CODE.
		Intent intent = new Intent();
		intent.setPackage(getPackageName());
		intent.setAction("com.alipay.mobilepay.android");
		intent.putExtra("order_info", signinfo);
		startActivityForResult(intent, ALIPAY_REQUEST_CODE);
	}

	/**
	 * 获取订单签名
	 */
	protected void getOrderSign() {
		showProgress();

	}

	protected void cancelLayout() {
	}

	/**
	 * @Description: 没有订单显示
	 */
	protected void haveNoOrder() {

	}
}
