/*
 * Holds one coupon choice: an id, its face value and how many there are.
 */
package com.valvora.externalBean;

public class GetUseCouponExtBean {
	/**
	 * Starts as "" rather than null, so getMc_id returns a non-null value until setMc_id is given
	 * null.
	 */
	private String mc_id = "";// 优惠券Id

	private double denomination;// 优惠券Id的面值

	/**
	 * An int that defaults to 0 when never set.
	 */
	private int coupon_num;// 优惠券个数
	
	public String getMc_id() {
		return mc_id;
	}

	public void setMc_id(String mc_id) {
		this.mc_id = mc_id;
	}
	
	public double getDenomination() {
		return denomination;
	}

	public void setDenomination(double denomination) {
		this.denomination = denomination;
	}

	public int getCoupon_num() {
		return coupon_num;
	}

	public void setCoupon_num(int coupon_num) {
		this.coupon_num = coupon_num;
	}
}
