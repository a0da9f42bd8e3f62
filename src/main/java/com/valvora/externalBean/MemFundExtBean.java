/*
 * Mutable record of one fund movement for a member: the amount after the change, a code, a type, a
 * remark, a creation time and a fee. Every field is a string.
 */
package com.valvora.externalBean;

public class MemFundExtBean
{
	/**
	 * Held as text, so arithmetic needs parsing first, e.g. Double.parseDouble("100.00").
	 */
	private String amount;//	变动后总金额	double	int	
	
	private String create_at;//	create_at		datetime		
	
	private String fund_code;// fund_code	变动后流水编码	string	int	
	
	private String fund_id;//	主键id	string		
	
	private String member_id;//	用户id	string		
	
	private String remark;//	备注	string		
	
	/**
	 * Type codes are strings, so a withdrawal is matched with "3".equals(type).
	 */
	private String type;//	发生类别 1：消费 2：收益 3：提现	string	int	

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setFund_code(String fund_code) {
		this.fund_code = fund_code;
	}

	public void setFund_id(String fund_id) {
		this.fund_id = fund_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAmount() {
		return amount;
	}

	public String getCreate_at() {
		return create_at;
	}

	public String getFund_code() {
		return fund_code;
	}

	public String getFund_id() {
		return fund_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public String getRemark() {
		return remark;
	}

	public String getType() {
		return type;
	}

	/**
	 * Declared after the getters but handled like the other fields: a string that stays null until
	 * set.
	 */
	private String counter_fee;
	
	public String getCounter_fee() {
		return counter_fee;
	}

	public void setCounter_fee(String counter_fee) {
		this.counter_fee = counter_fee;
	}

	
}
