/*
 * Groups three lists into one object: top-level categories, special subjects and ad places. Each
 * list starts null until its setter is called.
 */
package com.valvora.externalBean;

import com.valvora.entity.AdPlace;
import com.valvora.entity.CategoryBean;
import com.valvora.entity.SpecialSubject;

import java.util.ArrayList;

public class MainExtBean {
	//一级分类
	private ArrayList<CategoryBean> mainCategory;
	//专题
	private ArrayList<SpecialSubject> specialSubjectList;
	//广告位
	private ArrayList<AdPlace> adPlaces;
	
	/**
	 * Returns the stored list itself, so changes made by the caller show up in this bean. The
	 * other two getters behave the same way.
	 */
	public ArrayList<CategoryBean> getMainCategory() {
		return mainCategory;
	}
	public void setMainCategory(ArrayList<CategoryBean> mainCategory) {
		this.mainCategory = mainCategory;
	}
	public ArrayList<SpecialSubject> getSpecialSubjectList() {
		return specialSubjectList;
	}
	public void setSpecialSubjectList(ArrayList<SpecialSubject> specialSubjectList) {
		this.specialSubjectList = specialSubjectList;
	}
	
	public ArrayList<AdPlace> getAdPlaces() {
		return adPlaces;
	}
	public void setAdPlaces(ArrayList<AdPlace> adPlaces) {
		this.adPlaces = adPlaces;
	}
	
}
