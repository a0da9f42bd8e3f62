/*
 * Holds one page of member coupons with the overall total and this page's number, both ints that
 * read 0 when unset. The list is returned as stored and stays null until setMemCouponList is
 * called.
 */
package com.valvora.externalBean;

import com.valvora.entity.MemCoupon;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 会员优惠券列表的一页
 */
public class MemCouponExtBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<MemCoupon> memCouponList;//优惠券
	private int total;//总数
	private int page;//页码

	public ArrayList<MemCoupon> getMemCouponList() {
		return memCouponList;
	}

	public void setMemCouponList(ArrayList<MemCoupon> memCouponList) {
		this.memCouponList = memCouponList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
