/*
 * Mutable record for a logistics provider. It holds an id and code, a name, two logo fields, a
 * phone number, a remark, creator and updater names and a creation time. It has only plain setters
 * and getters, with no derived values.
 */
package com.valvora.externalBean;

public class ExpressExtBean
{
	/**
	 * A long creation time whose unit is whatever the caller passes.
	 */
	private long create_at;//	create_at		datetime		
	
	private String creater;//	creater		string		
	
	/**
	 * exp_code and exp_id are separate strings; one is not derived from the other.
	 */
	private String exp_code;//	物流编码	string		
	
	private String exp_id;//	物流主键id	string		
	
	/**
	 * exp_logo and logo_url are stored independently, so filling one leaves the other null.
	 */
	private String exp_logo;//	物流图标	string		
	
	private String exp_name;//	物流名称	string		
	
	private String logo_url;//	物流七牛图标	string		
	
	private String remark;//	备注	string		
	
	/**
	 * Kept as a string, so any formatting or separators are preserved as supplied.
	 */
	private String telephone;//	物流电话	string		
	
	private String updater;//	updater		string		

	public void setCreate_at(long create_at) {
		this.create_at = create_at;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public void setExp_code(String exp_code) {
		this.exp_code = exp_code;
	}

	public void setExp_id(String exp_id) {
		this.exp_id = exp_id;
	}

	public void setExp_logo(String exp_logo) {
		this.exp_logo = exp_logo;
	}

	public void setExp_name(String exp_name) {
		this.exp_name = exp_name;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setUpdater(String updater) {
		this.updater = updater;
	}

	public long getCreate_at() {
		return create_at;
	}

	public String getCreater() {
		return creater;
	}

	public String getExp_code() {
		return exp_code;
	}

	public String getExp_id() {
		return exp_id;
	}

	public String getExp_logo() {
		return exp_logo;
	}

	public String getExp_name() {
		return exp_name;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public String getRemark() {
		return remark;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getUpdater() {
		return updater;
	}

	
	
}
