/*
 * Holds one points log entry: the point change in variable, the member it belongs to, its source,
 * status and type, and any linked coupon or commodity. Fields are set and read through plain
 * accessors. The only logic is isVariableMinus, which reports whether the change is negative.
 */
package com.valvora.entity;

import com.valvora.externalBean.BaseBean;

/**
 * 积分记录
 */
public class ScoreLogsBean  extends BaseBean {

	private String card_code;//优惠券代码
    private String card_id; //优惠券id
    private String commodity_id;//商品Id
    private String commodity_name;//商品名称
    /**
     * A primitive long, so it reads 0 when never set; this class does not fix its unit.
     */
    private long create_time;
    private String expiry_date;//优惠券的过期时间
    private String member_id;
    private String sclog_id;
    private String source;
    private String status;
    private String title;
	private String type;
    
    /**
     * Signed, so a negative value is what makes isVariableMinus return true.
     */
    private int variable;//本次积分变化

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

	/**
	 * Returns true only when variable is below zero: -5 gives true, while 0 and 10 both give
	 * false, so a zero change is not treated as minus.
	 */
	public boolean isVariableMinus(){
		if(variable<0)
			return true;
		else 
			return false;
 	}
}
