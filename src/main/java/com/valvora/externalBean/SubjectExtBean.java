/*
 * Pairs a SpecialSubject with an isFull value. That value is stored as text and never parsed here,
 * so callers decide what counts as full.
 */
package com.valvora.externalBean;

import com.valvora.entity.SpecialSubject;

/**
 * 专题扩充 判断条件是否已满
 *
 */
public class SubjectExtBean {


	private String isFull;
	private SpecialSubject specialSubject;
	public String getIsFull() {
		return isFull;
	}
	public void setIsFull(String isFull) {
		this.isFull = isFull;
	}
	public SpecialSubject getSpecialSubject() {
		return specialSubject;
	}
	public void setSpecialSubject(SpecialSubject specialSubject) {
		this.specialSubject = specialSubject;
	}
	
}
