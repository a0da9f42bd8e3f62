/*
 * One tracking entry pairing a message with its time, both strings stored unparsed, with a plain
 * getter and setter each and no checks.
 */
package com.valvora.entity;

import java.io.Serializable;

/**
 * 物流跟踪的一条记录
 */
public class LogisticsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String context;//物流信息
	private String ftime;//时间

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getFtime() {
		return ftime;
	}

	public void setFtime(String ftime) {
		this.ftime = ftime;
	}
}
