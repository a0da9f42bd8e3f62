/*
 * Holds one page of a member's saved items with the overall total. getMemCollectList returns the
 * stored list itself, which is null until set, and total reads 0 until set.
 */
package com.valvora.externalBean;

import com.valvora.entity.MemCollectBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 会员收藏列表的一页
 */
public class MemCollectExtBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<MemCollectBean> memCollectList;//收藏的商品
	private int total;//总数

	public ArrayList<MemCollectBean> getMemCollectList() {
		return memCollectList;
	}

	public void setMemCollectList(ArrayList<MemCollectBean> memCollectList) {
		this.memCollectList = memCollectList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
