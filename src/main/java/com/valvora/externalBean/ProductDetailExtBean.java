/*
 * Bundles the three parts of a product detail view: the ProductBean, its comment list and the list
 * of people who want it. Each part is set and read separately, and nothing here checks that the
 * lists belong to the same product.
 */
package com.valvora.externalBean;

import com.valvora.entity.CommentBean;
import com.valvora.entity.ProductBean;
import com.valvora.entity.WantPersonBean;

import java.util.ArrayList;

public class ProductDetailExtBean {

	/** 商品详情部分 */
	private ProductBean merchandise;

	/** 评论部分 */
	private ArrayList<CommentBean> merComments;

	/** 想要该商品的人部分 */
	private ArrayList<WantPersonBean> wpList;

	/**
	 * All three fields start null, so a caller that reads a list before its setter has run gets
	 * null, not an empty list.
	 */
	public ProductBean getMerchandise() {
		return merchandise;
	}

	public void setMerchandise(ProductBean merchandise) {
		this.merchandise = merchandise;
	}

	public ArrayList<CommentBean> getMerComments() {
		return merComments;
	}

	public void setMerComments(ArrayList<CommentBean> merComments) {
		this.merComments = merComments;
	}

	public ArrayList<WantPersonBean> getWpList() {
		return wpList;
	}

	public void setWpList(ArrayList<WantPersonBean> wpList) {
		this.wpList = wpList;
	}
}
