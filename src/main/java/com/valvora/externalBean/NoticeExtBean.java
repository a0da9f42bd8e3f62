/*
 * Holds one page of notifications with the overall total and the page number, so a caller can
 * compare the total with what it has loaded to decide on fetching more. The list getter returns
 * the stored list, which is null until set.
 */
package com.valvora.externalBean;

import com.valvora.entity.NoticeBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 通知列表的一页
 */
public class NoticeExtBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<NoticeBean> noticeList;//通知
	private int total;//总数
	private int page;//页码

	public ArrayList<NoticeBean> getNoticeList() {
		return noticeList;
	}

	public void setNoticeList(ArrayList<NoticeBean> noticeList) {
		this.noticeList = noticeList;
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
