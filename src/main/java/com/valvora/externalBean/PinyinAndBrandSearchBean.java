/*
 * The brand itself lives in the wrapped BrandBean, while name and isSelected belong to the row, so
 * toggling selection never changes the brand. isSelected starts false and bean starts null.
 */
package com.valvora.externalBean;

import com.valvora.entity.BrandBean;

import java.io.Serializable;

/**
 * 品牌选择列表的一行：品牌、排序用的首字母及是否选中
 */
public class PinyinAndBrandSearchBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private boolean isSelected;
	private BrandBean bean;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BrandBean getBean() {
		return bean;
	}

	public void setBean(BrandBean bean) {
		this.bean = bean;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
