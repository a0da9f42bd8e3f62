/*
 * Describes one merchandise image by URL, storage name, pixel size and a first-image flag. Width
 * and height are ints that read 0 when never set, so an aspect ratio derived from them needs a
 * guard against dividing by zero.
 */
package com.valvora.entity;

import java.io.Serializable;

/**
 * 商品图片
 */
public class MerImageBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String image_url;//图片地址
	private String image_name;//七牛图片名称
	private int image_width;//宽
	private int image_height;//高
	/**
	 * The flag is a string rather than a boolean, so the first image is found by comparing it with
	 * "0".
	 */
	private String isFirst_img;//是否首图 0：是

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getImage_name() {
		return image_name;
	}

	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}

	public int getImage_width() {
		return image_width;
	}

	public void setImage_width(int image_width) {
		this.image_width = image_width;
	}

	public int getImage_height() {
		return image_height;
	}

	public void setImage_height(int image_height) {
		this.image_height = image_height;
	}

	public String getIsFirst_img() {
		return isFirst_img;
	}

	public void setIsFirst_img(String isFirst_img) {
		this.isFirst_img = isFirst_img;
	}
}
