/*
 * Holds one page of merchandise with the overall total and this page's number. merchSizeIsNotZero
 * tests for entries so the caller needs no separate null check.
 */
package com.valvora.externalBean;

import com.valvora.entity.ProductBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品列表的一页
 */
public class ProductExtBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<ProductBean> merchandiseList;//商品
	private int total;//总数
	private int page;//页码

	public ArrayList<ProductBean> getMerchandiseList() {
		return merchandiseList;
	}

	public void setMerchandiseList(ArrayList<ProductBean> merchandiseList) {
		this.merchandiseList = merchandiseList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * True only when the list exists and holds at least one entry.
	 */
	public boolean merchSizeIsNotZero() {
		// The null test runs first and && short-circuits, so size() is reached only for a real
		// list; a null or empty list gives false, and one or more items give true.
		return null != merchandiseList && merchandiseList.size() != 0;
	}
}
