/*
 * Seller-side order status codes 0 to 7. Codes 0, 2, 3 and 6 match OrderStatus, but 4, 5 and 7
 * mean different things there, so the two sets must not be mixed.
 */
package com.valvora.android.constant;

public class SellOrderStatus {
	  //卖家订单状态
	   public static final  int WAIT_BUY_PAY = 0; //	等待买家付款
	   public static final  int  UNSEND= 1; //		待发货
	   public static final  int SEND= 2; //				已发货
	  public static final   int  DONE_DEAL= 3; //		已完成
	  public static final   int  APPLY_REFUND= 4; //	退款申请中
	  public static final   int  CANCEL_ORDER= 5; //	交易取消(卖家)
	  public static final   int  SYSTEM_CANCEL= 6; //	超时撤销（系统）
	   public static final   int  REFUND_SUCCESS= 7; //退款成功
}
