/*
 * Holds three coupon counts by state as ints. Each reads 0 when never set, so a missing count
 * looks like zero coupons rather than an error.
 */
package com.valvora.externalBean;

import java.io.Serializable;

/**
 * 会员各状态优惠券的张数
 */
public class GetMemCouponCountExtBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int unused;//未使用
	private int used;//已使用
	private int overdue;//已过期

	public int getUnused() {
		return unused;
	}

	public void setUnused(int unused) {
		this.unused = unused;
	}

	public int getUsed() {
		return used;
	}

	public void setUsed(int used) {
		this.used = used;
	}

	public int getOverdue() {
		return overdue;
	}

	public void setOverdue(int overdue) {
		this.overdue = overdue;
	}
}
