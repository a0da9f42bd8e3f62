/*
 * Holds one page of followed or follower members plus the overall total. The list field may be
 * null, and memAttentionListSizeIsNotZero checks for that before it calls size.
 */
package com.valvora.externalBean;

import com.valvora.entity.MemAttentionBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 关注/粉丝列表的一页
 */
public class MemAttentionExtBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<MemAttentionBean> memAttentionList;//会员
	private int total;//总数

	public ArrayList<MemAttentionBean> getMemAttentionList() {
		return memAttentionList;
	}

	public void setMemAttentionList(ArrayList<MemAttentionBean> memAttentionList) {
		this.memAttentionList = memAttentionList;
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
	public boolean memAttentionListSizeIsNotZero() {
		// The && short-circuits, so size() runs only when the list is non-null.
		return null != memAttentionList && memAttentionList.size() != 0;
	}
}
