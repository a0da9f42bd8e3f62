/*
 * Wraps one ReportBean with a selected flag, so a list of report options can mark the chosen one.
 * The flag changes without touching the bean.
 */
package com.valvora.externalBean;

import com.valvora.entity.ReportBean;

import java.io.Serializable;

/**
 * 商品详情 第三层中的 第二项 举报   需要的数据
 */
public class ReportExtBean implements Serializable  {

	/**
	 * The fixed id keeps serialized instances compatible. A non-null ReportBean must also be
	 * Serializable.
	 */
	private static final long serialVersionUID = 1L;
	private ReportBean bean;
	private boolean isSelected;

	public ReportExtBean(ReportBean bean, boolean isSelected) {
		super();
		this.bean = bean;
		this.isSelected = isSelected;
	}

	public ReportBean getBean() {
		return bean;
	}

	public void setBean(ReportBean bean) {
		this.bean = bean;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
