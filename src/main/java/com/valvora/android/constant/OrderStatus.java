/*
 * Buyer-side order status codes, numbered 0 to 7 from unpaid through closed, to compare directly
 * with an order's int status.
 */
package com.valvora.android.constant;

public class OrderStatus {
     
	 public static final int REDAY_PAY = 0;//未付款
	 public static final int ALREDAY_PAY = 1;//已付款
	 public static final int SEND = 2;//已发货
	 public static final int DONE_DEAL = 3;//已完成
	 public static final int REFUND = 4;//已退款
	 public static final int BUYER_CANCEL = 5;//客户自己取消
	 public static final int SYSTEM_CANCEL = 6;//系统自动取消
	 public static final int ORDER_CLOSE = 7;//交易关闭
}
