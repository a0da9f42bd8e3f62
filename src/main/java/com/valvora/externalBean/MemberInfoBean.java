/*
 * Holds one member's profile as plain string fields, each with a setter and getter, and extends
 * BaseBean. Values go in through the setters and come out unchanged through the getters. There is
 * no validation, conversion or cross-field rule, so callers must interpret every value themselves.
 */
package com.valvora.externalBean;

public class MemberInfoBean extends BaseBean {

	private String auth_status;
	private String create_at;
	/**
	 * image_url, member_id and nickname start as empty strings, so a fresh bean returns empty
	 * strings for them rather than null. Every other field starts null until its setter runs.
	 */
	private String image_url = "";
	private String introduction;
	private String member_id = "";
	private String nickname = "";
	private String password;
	/**
	 * The three authcode fields are independent of each other, and nothing here requires any of
	 * them to be set.
	 */
	private String qq_authcode;
	private String status;
	private String telephone;
	private String weibo_authcode;
	private String weixin_authcode;
	/**
	 * Kept as a String, not a boolean, and never parsed here, so callers decide which values mean
	 * editing is allowed.
	 */
	private String is_edit_nickname;// 是否可以修改昵称

	public void setAuth_status(String auth_status) {
		this.auth_status = auth_status;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	/**
	 * Stores whatever is passed, including null. A null here replaces the empty-string default, so
	 * getImage_url can return null afterwards. setMember_id and setNickname behave the same way.
	 */
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setQq_authcode(String qq_authcode) {
		this.qq_authcode = qq_authcode;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setWeibo_authcode(String weibo_authcode) {
		this.weibo_authcode = weibo_authcode;
	}

	public void setWeixin_authcode(String weixin_authcode) {
		this.weixin_authcode = weixin_authcode;
	}

	public String getAuth_status() {
		return auth_status;
	}

	public String getCreate_at() {
		return create_at;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getMember_id() {
		return member_id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPassword() {
		return password;
	}

	public String getQq_authcode() {
		return qq_authcode;
	}

	public String getStatus() {
		return status;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getWeibo_authcode() {
		return weibo_authcode;
	}

	public String getWeixin_authcode() {
		return weixin_authcode;
	}

	public String getIs_edit_nickname() {
		return is_edit_nickname;
	}

	public void setIs_edit_nickname(String is_edit_nickname) {
		this.is_edit_nickname = is_edit_nickname;
	}
	

}
