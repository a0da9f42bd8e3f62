/*
 * Groups what an order-detail lookup returns: logistics entries, merchandise, the order and the
 * address, each held by reference. logisticsInfoSizeIsNotZero lets a caller check for logistics
 * entries before reading the list.
 */
package com.valvora.externalBean;

import com.valvora.entity.LogisticsBean;
import com.valvora.entity.OrderByIdAddressBean;
import com.valvora.entity.OrderByIdMerchandiseBean;
import com.valvora.entity.OrderByIdOrderBean;

import java.util.ArrayList;

/**
 * 根据订单id获取订单详情
 * 扩充的数据
 * 
 */
public class OrderByIdExtBean extends BaseBean{

	/**
	 * Starts null. The getter returns this same list object, so changes a caller makes to it show
	 * up in the bean.
	 */
	private ArrayList<LogisticsBean> logistics_info;
	private OrderByIdMerchandiseBean merchandise;
	private OrderByIdOrderBean order;
	private OrderByIdAddressBean address;
	public ArrayList<LogisticsBean > getLogistics_info() {
		return logistics_info;
	}
	public void setLogistics_info(ArrayList<LogisticsBean> logistics_info) {
		this.logistics_info = logistics_info;
	}
	public OrderByIdMerchandiseBean getMerchandise() {
		return merchandise;
	}
	public void setMerchandise(OrderByIdMerchandiseBean merchandise) {
		this.merchandise = merchandise;
	}
	public OrderByIdOrderBean getOrder() {
		return order;
	}
	public void setOrder(OrderByIdOrderBean order) {
		this.order = order;
	}
	public OrderByIdAddressBean getAddress() {
		return address;
	}
	public void setAddress(OrderByIdAddressBean address) {
		this.address = address;
	}
	/**
	 * The null test runs before size(), so a bean whose list was never set returns false instead
	 * of throwing. An empty list also returns false, and a list with one entry returns true.
	 */
	public boolean logisticsInfoSizeIsNotZero (){
		return null!=logistics_info&&logistics_info.size()!=0;
	}
	
}
