/*
 * Holds a first-level category and its second-level entries. getChildren hands back the stored
 * list itself rather than a copy, so a caller's changes show in this object, and it is null until
 * setChildren is called.
 */
package com.valvora.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一级分类及其下的二级分类
 */
public class CategoryBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String cate_id;//分类id
	private String cate_name;//分类名称
	private List<CategoryChildBean> children;//二级分类

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public List<CategoryChildBean> getChildren() {
		return children;
	}

	public void setChildren(List<CategoryChildBean> children) {
		this.children = children;
	}
}
