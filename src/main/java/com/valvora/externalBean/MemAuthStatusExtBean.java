/*
 * Mutable record of a member's identity verification submission. It holds name and ID number, two
 * images each with a name and URL plus a combined URL string, the approver, creation time and a
 * status code. getVerifyInfo maps that code to a display label.
 */
package com.valvora.externalBean;

public class MemAuthStatusExtBean
{
	private String approver;//	审批人	string		
	
	private String auth_id;//	认证id	string		
	
	private long create_at;//	create_at		datetime		
	
	private String ic_name;//	用户姓名	string		
	
	private String ic_no;//	身份证号	string		
	
	private String image1;//	图片1的名称	string		
	
	private String image1_url;//	图片1的url	string		
	
	private String image2;//	图片2的名称	string		
	
	private String image2_url;//	图片2的url	string		
	
	/**
	 * Set independently of image1_url and image2_url. A caller splitting this string on commas
	 * should not assume it matches those two fields.
	 */
	private String image_url;//	图片url 用逗号隔开	string		
	
	private String member_id;//	用户id	string		
	
	private String member_name;//	昵称	string		
	
	/**
	 * Starts at "0", so a new bean reports 验证中 before setStatus is ever called.
	 */
	private String status = "0";//	0：提交 1 通过 2 未通过	string	int	

	public void setApprover(String approver) {
		this.approver = approver;
	}

	public void setAuth_id(String auth_id) {
		this.auth_id = auth_id;
	}

	public void setCreate_at(long create_at) {
		this.create_at = create_at;
	}

	public void setIc_name(String ic_name) {
		this.ic_name = ic_name;
	}

	public void setIc_no(String ic_no) {
		this.ic_no = ic_no;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public void setImage1_url(String image1_url) {
		this.image1_url = image1_url;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	public void setImage2_url(String image2_url) {
		this.image2_url = image2_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	/**
	 * Accepts any value. null or anything outside "0" to "2" makes getVerifyInfo fall through to
	 * 未验证.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public String getApprover() {
		return approver;
	}

	public String getAuth_id() {
		return auth_id;
	}

	public long getCreate_at() {
		return create_at;
	}

	public String getIc_name() {
		return ic_name;
	}

	public String getIc_no() {
		return ic_no;
	}

	public String getImage1() {
		return image1;
	}

	public String getImage1_url() {
		return image1_url;
	}

	public String getImage2() {
		return image2;
	}

	public String getImage2_url() {
		return image2_url;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getMember_id() {
		return member_id;
	}

	public String getMember_name() {
		return member_name;
	}

	public String getStatus() {
		return status;
	}
	
	public String getVerifyInfo(){
		// Checked in order: "0" gives 验证中, "1" gives 已验证, "2" gives 审批未通过, and anything else, e.g.
		// "3" or null, gives 未验证.
		return "0".equals(status)?"验证中":"1".equals(status)?"已验证":"2".equals(status)?"审批未通过":"未验证";
	}

	
		
}
