/*
 * Carries one merchandise comment as eight strings, each with a plain getter and setter and none
 * checked, so any of them may be null. Ids, names and times are kept as text exactly as set, so
 * any sorting or date handling is left to the caller.
 */
package com.valvora.entity;

import java.io.Serializable;

/**
 * 商品评论
 */
public class CommentBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String comm_id;//评论id
	private String mer_id;//商品id
	private String member_id;//评论人id
	private String member_name;//评论人昵称
	private String image_url;//评论人头像
	private String comment;//评论内容
	private String re_member_name;//被回复人昵称
	/**
	 * create_at is a String and is never parsed here, so a malformed time is stored unchanged and
	 * only fails where some caller parses it.
	 */
	private String create_at;//评论时间

	public String getComm_id() {
		return comm_id;
	}

	public void setComm_id(String comm_id) {
		this.comm_id = comm_id;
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

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getRe_member_name() {
		return re_member_name;
	}

	public void setRe_member_name(String re_member_name) {
		this.re_member_name = re_member_name;
	}

	public String getCreate_at() {
		return create_at;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}
}
