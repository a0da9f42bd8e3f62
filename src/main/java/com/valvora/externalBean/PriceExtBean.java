/*
 * Wraps one PriceBean with a selected flag for a selectable tag list. setSelected changes only the
 * flag and leaves the wrapped bean as it is.
 */
package com.valvora.externalBean;

import com.valvora.entity.PriceBean;

import java.io.Serializable;

/**
 * 商品详情 第三层中的 第一项 点击更多 ，出现年份标签 需要的数据
 */
public class PriceExtBean implements Serializable  {
	/**
	 * The fixed id keeps serialized instances readable across compatible edits. A non-null
	 * PriceBean must itself be Serializable for serialization to succeed.
	 */
	private static final long serialVersionUID = 1L;
	private PriceBean bean;
	private boolean isSelected;

	public PriceExtBean(PriceBean bean, boolean isSelected) {
		super();
		this.bean = bean;
		this.isSelected = isSelected;
	}

	public PriceBean getBean() {
		return bean;
	}

	public void setBean(PriceBean bean) {
		this.bean = bean;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
