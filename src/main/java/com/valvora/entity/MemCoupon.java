/*
 * Describes one member coupon. Ids, title, type code and expiry are strings, while the face value
 * and the spending threshold are doubles. Each field has a plain getter and setter with no checks.
 */
package com.valvora.entity;

import java.io.Serializable;

/**
 * 会员的一张优惠券
 */
public class MemCoupon implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mc_id;//会员优惠券id
	private String ss_id;//专场id，专场通用券才有
	private String title;//名称
	private String type;//类别 0/1：通用 2：专场通用券
	/**
	 * denomination and use_quota are doubles, so 0.1 + 0.2 gives 0.30000000000000004; round
	 * amounts before showing or comparing them.
	 */
	private double denomination;//面值
	private double use_quota;//满多少元可用
	private String use_end;//有效期至

	public String getMc_id() {
		return mc_id;
	}

	public void setMc_id(String mc_id) {
		this.mc_id = mc_id;
	}

	public String getSs_id() {
		return ss_id;
	}

	public void setSs_id(String ss_id) {
		this.ss_id = ss_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public double getDenomination() {
		return denomination;
	}

	public void setDenomination(double denomination) {
		this.denomination = denomination;
	}

	public double getUse_quota() {
		return use_quota;
	}

	public void setUse_quota(double use_quota) {
		this.use_quota = use_quota;
	}

	public String getUse_end() {
		return use_end;
	}

	public void setUse_end(String use_end) {
		this.use_end = use_end;
	}
}
