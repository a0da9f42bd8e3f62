/*
 * Groups what a shared-order detail lookup returns: logistics entries, merchandise, the Share
 * record and the address. It follows the same layout as OrderByIdExtBean, but holds a Share in
 * place of an order bean and does not extend BaseBean.
 */
package com.valvora.externalBean;

import com.valvora.entity.LogisticsBean;
import com.valvora.entity.OrderByIdAddressBean;
import com.valvora.entity.OrderByIdMerchandiseBean;
import com.valvora.entity.Share;

import java.util.ArrayList;

/**
 * 根据分享订单id获取订单详情
 * 扩充的数据
 */
public class ShareOrderByIdExtBean {
	
	/**
	 * Starts null. The getter hands back this same list object, not a copy.
	 */
	private ArrayList<LogisticsBean> logistics_info;
	private OrderByIdMerchandiseBean merchandise;
	private Share share;
	private OrderByIdAddressBean address;
	public ArrayList<LogisticsBean> getLogistics_info() {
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
	public Share getShare() {
		return share;
	}
	public void setShare(Share share) {
		this.share = share;
	}
	
	public OrderByIdAddressBean getAddress() {
		return address;
	}
	public void setAddress(OrderByIdAddressBean address) {
		this.address = address;
	}
	/**
	 * Returns false when the list is null or empty and true from one entry up. The null test comes
	 * first so that an unset list does not throw.
	 */
	public boolean logisticsInfoSizeIsNotZero (){
		return null!=logistics_info&&logistics_info.size()!=0;
	}
	
}
