/*
 * Holds the result of placing an order: the payment string for the Alipay client and the created
 * order. Both are references that stay null until their setters are called.
 */
package com.valvora.entity;

import java.io.Serializable;

/**
 * 下单结果：支付宝支付串及生成的订单
 */
public class NewSaveOrderBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String alipay;//支付宝支付串
	private OrderByIdOrderBean order;//订单

	public String getAlipay() {
		return alipay;
	}

	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}

	public OrderByIdOrderBean getOrder() {
		return order;
	}

	public void setOrder(OrderByIdOrderBean order) {
		this.order = order;
	}
}
