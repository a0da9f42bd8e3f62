/*
 * Holds one page of group-buy items with the overall total. merchandiseListIsNotZero lets a caller
 * test for entries without checking the list for null itself.
 */
package com.valvora.externalBean;

import com.valvora.entity.ParticipateMerchandiseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 参团商品列表的一页
 */
public class ParticipateMerchandiseExtBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<ParticipateMerchandiseBean> merchandiseList;//商品
	private int total;//总数

	public ArrayList<ParticipateMerchandiseBean> getMerchandiseList() {
		return merchandiseList;
	}

	public void setMerchandiseList(ArrayList<ParticipateMerchandiseBean> merchandiseList) {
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
		// Because && short-circuits, size() runs only on a non-null list; for example, a null list
		// gives false and a list of three gives true.
		return null != merchandiseList && merchandiseList.size() != 0;
	}
}
