/*
 * Holds one page of the people asking for a give-away item: the applicants on this page, the count
 * across all pages, and the number of this page. The fields are plain values with no checks.
 */
package com.valvora.externalBean;

import com.valvora.entity.WantPersonBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 想要某件赠送商品的人的列表的一页
 */
public class WantPersonsExtBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<WantPersonBean> wpList;//申请人
	private int total;//总数
	private int page;//页码

	public ArrayList<WantPersonBean> getWpList() {
		return wpList;
	}

	public void setWpList(ArrayList<WantPersonBean> wpList) {
		this.wpList = wpList;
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
}
