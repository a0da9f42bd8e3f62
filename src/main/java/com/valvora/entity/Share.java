/*
 * Carries one share record as a serializable set of string properties: identifiers, a shipping
 * name and number, a status, two time values, and display text and images. Every accessor reads or
 * writes its field directly, with no validation, conversion or required order between calls.
 */
package com.valvora.entity;

import java.io.Serializable;

public class Share implements Serializable{

	/**
	 * Fixed serial version: serialized instances only deserialize into a class declaring this same
	 * value, so changing it makes previously stored objects fail with an InvalidClassException.
	 */
	private static final long serialVersionUID = 3290371764788698590L;
	/**
	 * Most string fields start as the empty string, so a new Share returns "" rather than null
	 * from their getters until a setter stores something else.
	 */
	private String share_id = "";
	private String share_code = "";
	private String wp_id = "";
	private String mer_id = "";
	private String member_id = "";
	private String share_member_id = "";
	private String address_id = "";
	private String express_name = "";
	private String express_no = "";
	/**
	 * status is free text: setStatus accepts any string, including null, and nothing here checks
	 * it against a fixed set of values.
	 */
	private String status = "";
	/**
	 * send_time and delivery_time have no initializer, so unlike the other strings they stay null
	 * until set, and callers reading them must handle null.
	 */
	private String send_time;
	private String delivery_time;
	private String first_img = "";
	private String mer_title = "";
	private String mer_desc = "";
	private String member_name = "";
	private String member_head = "";		
	private String share_name = "";
	private String share_head = "";
	
	
	public String getShare_id() {
		return share_id;
	}
	/**
	 * Each setter overwrites the default directly, so passing null replaces the empty string with
	 * null for that field.
	 */
	public void setShare_id(String share_id) {
		this.share_id = share_id;
	}
	public String getShare_code() {
		return share_code;
	}
	public void setShare_code(String share_code) {
		this.share_code = share_code;
	}
	public String getWp_id() {
		return wp_id;
	}
	public void setWp_id(String wp_id) {
		this.wp_id = wp_id;
	}
	public String getMer_id() {
		return mer_id;
	}
	public void setMer_id(String mer_id) {
		this.mer_id = mer_id;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getShare_member_id() {
		return share_member_id;
	}
	public void setShare_member_id(String share_member_id) {
		this.share_member_id = share_member_id;
	}
	public String getAddress_id() {
		return address_id;
	}
	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}
	public String getExpress_no() {
		return express_no;
	}
	public void setExpress_no(String express_no) {
		this.express_no = express_no;
	}
	public String getExpress_name() {
		return express_name;
	}
	public void setExpress_name(String express_name) {
		this.express_name = express_name;
	}


	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getSend_time() {
		return send_time;
	}
	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}
	public String getDelivery_time() {
		return delivery_time;
	}
	public void setDelivery_time(String delivery_time) {
		this.delivery_time = delivery_time;
	}

	public String getFirst_img() {
		return first_img;
	}
	public void setFirst_img(String first_img) {
		this.first_img = first_img;
	}
	public String getMer_title() {
		return mer_title;
	}
	public void setMer_title(String mer_title) {
		this.mer_title = mer_title;
	}
	public String getMer_desc() {
		return mer_desc;
	}
	public void setMer_desc(String mer_desc) {
		this.mer_desc = mer_desc;
	}
	public String getMember_name() {
		return member_name;
	}
	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}
	public String getMember_head() {
		return member_head;
	}
	public void setMember_head(String member_head) {
		this.member_head = member_head;
	}
	public String getShare_name() {
		return share_name;
	}
	public void setShare_name(String share_name) {
		this.share_name = share_name;
	}
	public String getShare_head() {
		return share_head;
	}
	public void setShare_head(String share_head) {
		this.share_head = share_head;
	}
	
	
	
}
