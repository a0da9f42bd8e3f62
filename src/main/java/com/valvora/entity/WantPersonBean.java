/*
 * Holds one request for a gift item: who asked, with their nickname and avatar, a text or voice
 * message, and where to ship the item. Every field is a String with a plain, unchecked getter and
 * setter, so each one may be null until it is set.
 */
package com.valvora.entity;

import java.io.Serializable;

/**
 * 想要某件赠送商品的人及其收货信息
 */
public class WantPersonBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String wp_id;//申请id
	private String member_id;//申请人id
	private String nickname;//昵称
	private String image_url;//头像
	private String message;//留言
	/**
	 * The voice message and the text message are separate fields, and nothing here requires either
	 * one, so both can be empty at once.
	 */
	private String voice_url;//语音留言地址
	private String rec_name;//收货人
	private String telephone;//电话
	/**
	 * The region and the street address are kept as separate strings, and this class never joins
	 * them.
	 */
	private String area;//省市区
	private String address;//详细地址

	public String getWp_id() {
		return wp_id;
	}

	public void setWp_id(String wp_id) {
		this.wp_id = wp_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getVoice_url() {
		return voice_url;
	}

	public void setVoice_url(String voice_url) {
		this.voice_url = voice_url;
	}

	public String getRec_name() {
		return rec_name;
	}

	public void setRec_name(String rec_name) {
		this.rec_name = rec_name;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
