/*
 * Holds one page of shared products together with the count across all pages, so a caller can tell
 * whether more pages remain. merchandiseListIsNotZero treats a null list the same as an empty one.
 */
package com.valvora.externalBean;

import com.valvora.entity.ProductBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分享商品列表的一页
 */
public class ShareMerchandiseExtBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<ProductBean> merchandiseList;//商品
	/**
	 * This is the count over every page, not the size of merchandiseList.
	 */
	private int total;//总数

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

	/**
	 * True only when the list exists and holds at least one entry.
	 */
	public boolean merchandiseListIsNotZero() {
		return null != merchandiseList && merchandiseList.size() != 0;
	}
}
