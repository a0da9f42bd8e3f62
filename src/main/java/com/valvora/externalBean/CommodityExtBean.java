/*
 * Wraps the list of points-mall items. getCommodityList returns the stored list itself, which
 * stays null until setCommodityList is called.
 */
package com.valvora.externalBean;

import com.valvora.entity.CommodityBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分商城商品列表
 */
public class CommodityExtBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<CommodityBean> commodityList;//商品

	public ArrayList<CommodityBean> getCommodityList() {
		return commodityList;
	}

	public void setCommodityList(ArrayList<CommodityBean> commodityList) {
		this.commodityList = commodityList;
	}
}
