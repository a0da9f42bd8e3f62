/*
 * Serializable wrapper that pairs a ConditionBean with a selection flag. Both are set at
 * construction and can be changed later.
 */
package com.valvora.externalBean;

import com.valvora.entity.ConditionBean;

import java.io.Serializable;

public class ConditionExtBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Serializing this wrapper also serializes bean, which works only if ConditionBean's class is
	 * itself serializable.
	 */
	private ConditionBean bean;
	private boolean isSelected ;
	
	/**
	 * Stores the given bean reference as is, without null checks or copying.
	 */
	public ConditionExtBean(ConditionBean bean,boolean isSelected){
		this.bean=bean;
		this.isSelected=isSelected;
	}
	
	public ConditionBean getBean() {
		return bean;
	}
	public void setBean(ConditionBean bean) {
		this.bean = bean;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
