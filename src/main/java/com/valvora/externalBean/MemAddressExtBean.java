/*
 * Mutable record of a member's delivery address, with default and delete flags kept as string
 * codes. Extending BaseBean makes it serializable and gives it a toString that prints these
 * fields. isDefault turns the default code into a boolean.
 */
package com.valvora.externalBean;

public class MemAddressExtBean extends BaseBean
{
	
	private String address;//	地址	string		
	
	private String address_id;//	收货地址主键id	string		
	
	private String area;//	地区	string		
	
	/**
	 * Both timestamps are strings here, so their format is whatever the caller supplies.
	 */
	private String create_at;//	创建时间	datetime		
	
	private String is_default;//	是否默认，0：不默认 1：默认	string	int	
	
	/**
	 * "0" marks a deleted address and "1" a live one, so a filter for live addresses compares
	 * against "1".
	 */
	private String is_delete;//	是否删除，0：删除，1：未删除	string	int	
	
	private String member_id;//	用户id	string		
	
	private String postcode;//	邮编	string		
	
	private String rec_name;//	收货人姓名	string		
	
	private String telephone;//	收货人电话	string		
	
	private String update_at;//	最近一次修改时间	datetime		

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public void setRec_name(String rec_name) {
		this.rec_name = rec_name;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getAddress() {
		return address;
	}

	public String getAddress_id() {
		return address_id;
	}

	public String getArea() {
		return area;
	}

	public String getCreate_at() {
		return create_at;
	}

	public String getIs_default() {
		return is_default;
	}

	public String getIs_delete() {
		return is_delete;
	}

	public String getMember_id() {
		return member_id;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getRec_name() {
		return rec_name;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getUpdate_at() {
		return update_at;
	}

	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}
	
	/**
	 * Only the exact string "1" is treated as default; null, "0" or "true" return false. Putting
	 * the constant first means a null field does not throw.
	 */
	public boolean isDefault(){
		return "1".equals(is_default);
	}
}
