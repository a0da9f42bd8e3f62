/*
 * Holds one page of merchandise comments, with the overall total and this page's number, so a
 * caller can compare the total with what it has loaded to decide whether to fetch more. The list
 * is returned as stored and may be null.
 */
package com.valvora.externalBean;

import com.valvora.entity.CommentBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品评论列表的一页
 */
public class CommentExtBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<CommentBean> merCommentList;//评论
	private int total;//评论总数
	private int page;//页码

	public ArrayList<CommentBean> getMerCommentList() {
		return merCommentList;
	}

	public void setMerCommentList(ArrayList<CommentBean> merCommentList) {
		this.merCommentList = merCommentList;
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
