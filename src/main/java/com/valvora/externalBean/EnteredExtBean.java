/*
 * isEntered is a string, so the check compares it with "0", and a null value matches neither
 * state. Every instance has both the list and the single item, so isEntered must be read first to
 * know which one holds the data.
 */
package com.valvora.externalBean;

import com.valvora.entity.Merchandise;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 专场报名状态：未报名时是可报名的商品，已报名时是报名的商品
 */
public class EnteredExtBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String isEntered;//0：未报名
	private ArrayList<Merchandise> merchandiseList;//可报名的商品
	private Merchandise merchandise;//已报名的商品

	public String getIsEntered() {
		return isEntered;
	}

	public void setIsEntered(String isEntered) {
		this.isEntered = isEntered;
	}

	public ArrayList<Merchandise> getMerchandiseList() {
		return merchandiseList;
	}

	public void setMerchandiseList(ArrayList<Merchandise> merchandiseList) {
		this.merchandiseList = merchandiseList;
	}

	public Merchandise getMerchandise() {
		return merchandise;
	}

	public void setMerchandise(Merchandise merchandise) {
		this.merchandise = merchandise;
	}
}
