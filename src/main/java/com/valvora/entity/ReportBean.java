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

	public int getReport_id() {
		return report_id;
	}

	public void setReport_id(int report_id) {
		this.report_id = report_id;
	}

	public String getReport_name() {
		return report_name;
	}

	public void setReport_name(String report_name) {
		this.report_name = report_name;
	}
}
