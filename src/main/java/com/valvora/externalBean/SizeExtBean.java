/*
 * Wraps one SizeBean with a selected flag for the size options on the detail screen. The flag is
 * set in the constructor and can be toggled later.
 */
package com.valvora.externalBean;

import com.valvora.entity.SizeBean;

import java.io.Serializable;

/**
 * 商品详情 第一，二层中的 第一项 需要的数据
 */
public class SizeExtBean implements Serializable {
	/**
	 * The fixed id keeps serialized instances compatible. A non-null SizeBean must also be
	 * Serializable.
	 */
	private static final long serialVersionUID = 1L;
	private boolean isSelected;
	private SizeBean bean;

	public SizeExtBean(SizeBean bean, boolean isSelected) {
		super();
		this.bean = bean;
		this.isSelected = isSelected;
	}

	public SizeBean getBean() {
		return bean;
	}

	public void setBean(SizeBean bean) {
		this.bean = bean;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
