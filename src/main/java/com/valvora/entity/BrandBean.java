/*
 * Pairs a brand's id with its display name. Both are strings kept exactly as set, with no
 * validation, and the class is Serializable so it can travel between screens.
 */
package com.valvora.entity;

import java.io.Serializable;

/**
 * 品牌
 */
public class BrandBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String brand_id;//品牌id
	private String brand_name;//品牌名称

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
}
