/*
 * Holds one home-page ad slot as four strings, each with a plain getter and setter. No field is
 * checked or given a default, so each one is null until it is set. The class is Serializable, so
 * an instance can be passed whole between components.
 */
package com.valvora.entity;

import java.io.Serializable;

/**
 * 首页广告位
 */
public class AdPlace implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;//广告名称
	private String image_url;//图片地址
	private String h5_url;//跳转的H5地址，空时按image_details拼页面地址
	private String image_details;//详情图片名称

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getH5_url() {
		return h5_url;
	}

	public void setH5_url(String h5_url) {
		this.h5_url = h5_url;
	}

	public String getImage_details() {
		return image_details;
	}

	public void setImage_details(String image_details) {
		this.image_details = image_details;
	}
}
