/*
 * Mutable record of one withdrawal request. It holds the wallet and member ids, the amount, the
 * payout account and holder name, a status code, and creation and update times. All nine fields
 * are strings, so amounts and times are carried as text, and callers do any parsing or comparison.
 */
package com.valvora.externalBean;

public class CashoutExtBean {
	
	private String out_id; //	u_no	:	提现申请编号（自增型）String

	private String wallet_id; //	钱包id	string		
	
	/**
	 * Stored as text, so callers must parse it before doing arithmetic, e.g.
	 * Double.parseDouble("12.50") gives 12.5.
	 */
	private String cash_out; //	提现金额	double	int	

	private String alipay_no; //	提现帐号	string		

	private String alipay_name; //	提现人姓名	string		

	/**
	 * Compared as string codes; a status of "1" must be matched with "1".equals(status), not with
	 * an int.
	 */
	private String status; //	当前提现状态：0：已提交/1：审批通过	string	int	

	/**
	 * Both timestamps are plain strings, so their format is whatever the caller supplies.
	 */
	private String create_at; //	创建时间	datetime		

	private String update_at; //	最新状态更新时间	datetime		

	private String member_id; //	用户id	string		
	public String getOut_id() {
		return out_id;
	}
	public void setOut_id(String out_id) {
		this.out_id = out_id;
	}
	public String getWallet_id() {
		return wallet_id;
	}
	public void setWallet_id(String wallet_id) {
		this.wallet_id = wallet_id;
	}
	public String getCash_out() {
		return cash_out;
	}
	public void setCash_out(String cash_out) {
		this.cash_out = cash_out;
	}
	public String getAlipay_no() {
		return alipay_no;
	}
	public void setAlipay_no(String alipay_no) {
		this.alipay_no = alipay_no;
	}
	public String getAlipay_name() {
		return alipay_name;
	}
	public void setAlipay_name(String alipay_name) {
		this.alipay_name = alipay_name;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCreate_at() {
		return create_at;
	}
	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}
	public String getUpdate_at() {
		return update_at;
	}
	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
}
