/*
 * Mutable record of one redeemed item or card. It holds the item and member ids, a link to a
 * points-log entry, a source code, a type code, a status code, a code string, an expiry and the
 * points used. Every code field is a string, and no method here interprets any of them.
 */
package com.valvora.externalBean;

public class ExchangeCommodityExtBean
{
	private String card_code;//	实物序列编码	string		
	
	private String card_id;//	主键id	string		
	
	private String commodity_id;//	兑换商品id	string		
	
	private String commodity_name;//	兑换商品名称	string		
	
	/**
	 * A long, while expiry_date is a String, so the two times need different handling when
	 * compared.
	 */
	private long create_time;//	创建时间	datetime		
	
	private String expiry_date;//	卡券过期时间	string		
	
	private String member_id;//	兑换人id	string		
	
	/**
	 * Links to the points-log entry only by id; no log data is held here.
	 */
	private String sclog_id;//	积分流水id	string		
	
	private String source;//	来源 0：提现 1：兑换	string	int	
	
	/**
	 * Ten string codes; test them as text, e.g. "7".equals(status). Null or unlisted values fall
	 * outside every listed state.
	 */
	private String status;//	卡券状态，0：未过期 1：已过期 2：待审核 3：审核未通过、4：积分待退回 5：积分已退回 6：申请退款修改金额中、7：退款中、8：退款完成 9、退款失败	string	int	
	
	private String title;//	标题	string		
	
	private String type;//	卡券类别，0：优惠券 1 ：实物	string	int	
	
	/**
	 * Holds the points amount as an int, which is 0 when never set.
	 */
	private int variable;//	所需积分	int		

	public void setCard_code(String card_code) {
		this.card_code = card_code;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public void setCommodity_id(String commodity_id) {
		this.commodity_id = commodity_id;
	}

	public void setCommodity_name(String commodity_name) {
		this.commodity_name = commodity_name;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public void setExpiry_date(String expiry_date) {
		this.expiry_date = expiry_date;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public void setSclog_id(String sclog_id) {
		this.sclog_id = sclog_id;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVariable(int variable) {
		this.variable = variable;
	}

	public String getCard_code() {
		return card_code;
	}

	public String getCard_id() {
		return card_id;
	}

	public String getCommodity_id() {
		return commodity_id;
	}

	public String getCommodity_name() {
		return commodity_name;
	}

	public long getCreate_time() {
		return create_time;
	}

	public String getExpiry_date() {
		return expiry_date;
	}

	public String getMember_id() {
		return member_id;
	}

	public String getSclog_id() {
		return sclog_id;
	}

	public String getSource() {
		return source;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public int getVariable() {
		return variable;
	}

	
}
