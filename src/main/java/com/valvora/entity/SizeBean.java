/*
 * Pairs a size id with its display name, both strings with plain getters and setters and no
 * checks. The class is Serializable, so it can be passed whole between screens.
 */
package com.valvora.entity;

import java.io.Serializable;

/**
 * 尺码
 */
public class SizeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String size_id;//尺码id
	private String size_name;//尺码名称

	public String getSize_id() {
		return size_id;
	}

	public void setSize_id(String size_id) {
		this.size_id = size_id;
	}

	public String getSize_name() {
		return size_name;
	}

	public void setSize_name(String size_name) {
		this.size_name = size_name;
	}
}
