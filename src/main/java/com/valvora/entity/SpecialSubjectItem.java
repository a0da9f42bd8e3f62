/*
 * Represents one entry of a special subject as a serializable bean. It holds its own ids, status
 * text, window image fields, an entry time, a title and two prices, plus a Merchandise object that
 * may be set. Accessors only read and write fields.
 */
package com.valvora.entity;

import java.io.Serializable;
import java.util.Date;

public class SpecialSubjectItem implements Serializable {

	/**
	 * Fixed serial version, so serialized items can only be read back by a class declaring this
	 * same value.
	 */
	private static final long serialVersionUID = -7600181597519798832L;
	private String si_id;
	/**
	 * ss_id is stored here on its own, and nothing keeps it equal to the ss_id of the
	 * SpecialSubject whose list holds this item.
	 */
	private String ss_id;
	private String member_id;
	private String mer_id;
	private String status;
	private String is_in_window;
	private String window_image;
	private String mer_status;
	/**
	 * entered_time is a mutable java.util.Date held by reference, so changing that Date object
	 * after the setter runs also changes this item's value.
	 */
	private Date entered_time;
	private String mer_title;
	/**
	 * Prices are doubles that default to 0.0, so an unset price reads as zero.
	 */
	private double ori_price;
	private double sale_price;
	private String window_image_url;
	private Merchandise merchandise;
	
	
	public String getSi_id() {
		return si_id;
	}
	public void setSi_id(String si_id) {
		this.si_id = si_id;
	}
	public String getSs_id() {
		return ss_id;
	}
	public void setSs_id(String ss_id) {
		this.ss_id = ss_id;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getMer_id() {
		return mer_id;
	}
	public void setMer_id(String mer_id) {
		this.mer_id = mer_id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getIs_in_window() {
		return is_in_window;
	}
	public void setIs_in_window(String is_in_window) {
		this.is_in_window = is_in_window;
	}
	public String getWindow_image() {
		return window_image;
	}
	public void setWindow_image(String window_image) {
		this.window_image = window_image;
	}
	public Merchandise getMerchandise() {
		return merchandise;
	}
	/**
	 * mer_id, mer_title and the prices are separate from the Merchandise object. Setting it does
	 * not fill them, and it stays null unless set.
	 */
	public void setMerchandise(Merchandise merchandise) {
		this.merchandise = merchandise;
	}
	public Date getEntered_time() {
		return entered_time;
	}
	public void setEntered_time(Date entered_time) {
		this.entered_time = entered_time;
	}
	public String getMer_title() {
		return mer_title;
	}
	public void setMer_title(String mer_title) {
		this.mer_title = mer_title;
	}
	public double getOri_price() {
		return ori_price;
	}
	public void setOri_price(double ori_price) {
		this.ori_price = ori_price;
	}
	public double getSale_price() {
		return sale_price;
	}
	public void setSale_price(double sale_price) {
		this.sale_price = sale_price;
	}
	public String getWindow_image_url() {
		return window_image_url;
	}
	public void setWindow_image_url(String window_image_url) {
		this.window_image_url = window_image_url;
	}
	public String getMer_status() {
		return mer_status;
	}
	public void setMer_status(String mer_status) {
		this.mer_status = mer_status;
	}
	
	
	
}
