/*
 * Carries one notification, with its sender, related ids, images and prices all on one flat type.
 * Every field has a plain getter and setter and none is checked. Strings start null and the two
 * prices start at 0.0, so an unset price cannot be told apart from a real zero.
 */
package com.valvora.entity;

import java.io.Serializable;

/**
 * 一条通知消息
 */
public class NoticeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String type;//消息类别
	private String title;//标题
	private String context;//内容
	private String send_time;//发送时间
	private String sender_id;//发送人id
	private String sender_name;//发送人昵称
	private String sender_head;//发送人头像
	/**
	 * is_attend is a string, so callers test it against "1" or "0"; a null value matches neither.
	 */
	private String is_attend;//是否已关注发送人 1：是 0：否
	/**
	 * One relation_id field serves merchandise, order and special ids alike, so nothing in this
	 * class tells which kind a given value is.
	 */
	private String relation_id;//关联的商品/订单/专场id
	private String seller_id;//卖家id
	private String buyer_id;//买家id
	/**
	 * mer_image and image_url are set independently, and this class never falls back from one to
	 * the other.
	 */
	private String mer_image;//商品图片
	private String image_url;//图片地址
	/**
	 * The prices are doubles, so a value such as 0.1 may not be exact; format them to a fixed
	 * scale before display.
	 */
	private double now_mer_price;//现价
	private double old_mer_price;//原价

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public String getSender_id() {
		return sender_id;
	}

	public void setSender_id(String sender_id) {
		this.sender_id = sender_id;
	}

	public String getSender_name() {
		return sender_name;
	}

	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}

	public String getSender_head() {
		return sender_head;
	}

	public void setSender_head(String sender_head) {
		this.sender_head = sender_head;
	}

	public String getIs_attend() {
		return is_attend;
	}

	public void setIs_attend(String is_attend) {
		this.is_attend = is_attend;
	}

	public String getRelation_id() {
		return relation_id;
	}

	public void setRelation_id(String relation_id) {
		this.relation_id = relation_id;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String getBuyer_id() {
		return buyer_id;
	}

	public void setBuyer_id(String buyer_id) {
		this.buyer_id = buyer_id;
	}

	public String getMer_image() {
		return mer_image;
	}

	public void setMer_image(String mer_image) {
		this.mer_image = mer_image;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public double getNow_mer_price() {
		return now_mer_price;
	}

	public void setNow_mer_price(double now_mer_price) {
		this.now_mer_price = now_mer_price;
	}

	public double getOld_mer_price() {
		return old_mer_price;
	}

	public void setOld_mer_price(double old_mer_price) {
		this.old_mer_price = old_mer_price;
	}
}
