/*
 * Holds a login-style result: member info, a token and two string flags. Extending BaseBean means
 * toString prints all four fields, including the token.
 */
package com.valvora.externalBean;

public class MemberAndTokenBean extends BaseBean {
	private String token;// 返回用户token 之后调用其他接口必须传入token

	/**
	 * The field starts with a capital letter, so its setter assigns it without "this." because the
	 * parameter name differs in case. The flag is stored as the text "true" or "false".
	 */
	private String IsNotExist;// 是否不存在 true:不存在 false:存在

	private String isSetPassword;
	
	/**
	 * Stored by reference as given; it is null until setMember is called.
	 */
	private MemberInfoBean member;


	public MemberInfoBean getMember() {
		return member;
	}

	public void setMember(MemberInfoBean member) {
		this.member = member;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getIsNotExist() {
		return IsNotExist;
	}

	public void setIsNotExist(String isNotExist) {
		IsNotExist = isNotExist;
	}

	public String getIsSetPassword() {
		return isSetPassword;
	}

	public void setIsSetPassword(String isSetPassword) {
		this.isSetPassword = isSetPassword;
	}
}
