package com.valvora.externalBean;

import com.valvora.entity.OrderInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单列表的一页
 */
public class OrderInfoExtBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<OrderInfoBean> orders;//订单
	private int total;//总数

	public ArrayList<OrderInfoBean> getOrders() {
		return orders;
	}

	public void setOrders(ArrayList<OrderInfoBean> orders) {
		this.orders = orders;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * True only when the list exists and holds at least one entry.
	 */
	public boolean ordersSizeIsNotZero() {
		return null != orders && orders.size() != 0;
	}
}
