/*
 * Set once through the constructor, since there are no setters; only the name can be read back,
 * because the id has no getter.
 */
package com.valvora.entity;

import java.io.Serializable;

/**
 * 筛选用的价格区间
 */
public class PriceBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String price_id;//区间id
	private String price_name;//区间名称，如 10-100

	public PriceBean(String id, String name) {
		this.price_id = id;
		this.price_name = name;
	}

	public String getPrice_name() {
		return price_name;
	}
}
