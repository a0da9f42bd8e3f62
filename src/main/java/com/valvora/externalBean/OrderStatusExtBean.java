/*
 * Holds four strings for one order: its id, current status, refund status and deleted flag, each
 * with its own setter and getter.
 */
package com.valvora.externalBean;

/**
 * 订单状态   
 * 订单状态 用于存储订单id、最新订单状态、最新退款状态
 * order_deleted 表示订单是否删除
 * refund_status  表示退款状态
 */
public class OrderStatusExtBean {

	/**
	 * 订单是否删除
	 */
	private String order_deleted;
	/**
	 * 退款状态
	 */
	private String refund_status;
	/**
	 * All four fields start null and are never parsed, so callers must interpret the status and
	 * flag values as text.
	 */
	private String order_id;
	/**
	 * 订单状态
	 */
	private String order_status;
	 
	public void setOrder_deleted(String order_deleted) {
		this.order_deleted = order_deleted;
	}
	public void setRefund_status(String refund_status) {
		this.refund_status = refund_status;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}
	public String getOrder_deleted() {
		return order_deleted;
	}
	public String getRefund_status() {
		return refund_status;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getOrder_status() {
		return order_status;
	}
	
}
