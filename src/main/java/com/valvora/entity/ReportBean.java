/*
 * A report reason set once in the constructor, with no setters; only the name can be read back,
 * and the int id has no getter.
 */
package com.valvora.entity;

import java.io.Serializable;

/**
 * 举报原因
 */
public class ReportBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int report_id;//原因id
	private String report_name;//原因

	public ReportBean(int id, String name) {
		this.report_id = id;
		this.report_name = name;
	}

	public String getReport_name() {
		return report_name;
	}
}
