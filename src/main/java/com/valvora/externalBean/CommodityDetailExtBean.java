/*
 * Mutable record for one exchangeable item. It holds name and type, the points it costs, three
 * stock counts, status and deletion codes, rule and description text, two image addresses and
 * audit fields. Counts and points are ints, timestamps are longs, and every flag is a string code.
 * The class only stores and returns these values: no method derives one field from another or
 * reads a code's meaning.
 */
package com.valvora.externalBean;

public class CommodityDetailExtBean
{
	private String activity_rule;//	活动规则	string		
	
	private String commodity_id;//	主键id	string		
	
	private String commodity_name;//	商品名称	string		
	
	/**
	 * Held as a string code, so a type check compares against "0" or "1" as text.
	 */
	private String commodity_type;//	商品类别，0：优惠券 1 ：实物商品	string	int	
	
	private long create_at;//	create_at		datetime		
	
	private String creater;//	creater		string		
	
	/**
	 * Here "0" means deleted and "1" means present, so a check for live items compares against
	 * "1".
	 */
	private String deleted;//	是否删除，0：删除，1：未删除	string	int	
	
	private String direction;//	兑换说明	string		
	
	/**
	 * employ_number, surplus_number and total_number are each stored as given. For example, total
	 * 100 with 30 exchanged would match surplus 70, but nothing here enforces that.
	 */
	private int employ_number;//	已兑换数量	int		
	
	private String introduction;//	商品简介	string		
	
	/**
	 * An int that defaults to 0 when never set, which reads the same as a zero points cost.
	 */
	private int need_score;//	所需积分	int		
	
	/**
	 * picture_url and image_url are separate addresses; setting one leaves the other unchanged.
	 */
	private String picture_url;//	七牛图片地址	string		
	private String image_url;//	minio图片地址	string
	
	/**
	 * Listing state as a string code; anything other than "0" or "1", including null, has no
	 * meaning given here.
	 */
	private String status;//	当前状态 0：下架,1:上架	string	int	
	
	private int surplus_number;//	剩余数量	int		
	
	private int total_number;//	总数量	int		
	
	/**
	 * Like create_at, a long whose unit is set by the caller.
	 */
	private long update_at;//	update_at		datetime		
	
	private String updater;//	updater		string		

	public void setActivity_rule(String activity_rule) {
		this.activity_rule = activity_rule;
	}

	public void setCommodity_id(String commodity_id) {
		this.commodity_id = commodity_id;
	}

	public void setCommodity_name(String commodity_name) {
		this.commodity_name = commodity_name;
	}

	public void setCommodity_type(String commodity_type) {
		this.commodity_type = commodity_type;
	}

	public void setCreate_at(long create_at) {
		this.create_at = create_at;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setEmploy_number(int employ_number) {
		this.employ_number = employ_number;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setNeed_score(int need_score) {
		this.need_score = need_score;
	}

	public void setPicture_url(String picture_url) {
		this.picture_url = picture_url;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSurplus_number(int surplus_number) {
		this.surplus_number = surplus_number;
	}

	public void setTotal_number(int total_number) {
		this.total_number = total_number;
	}

	public void setUpdate_at(long update_at) {
		this.update_at = update_at;
	}

	public void setUpdater(String updater) {
		this.updater = updater;
	}

	public String getActivity_rule() {
		return activity_rule;
	}

	public String getCommodity_id() {
		return commodity_id;
	}

	public String getCommodity_name() {
		return commodity_name;
	}

	public String getCommodity_type() {
		return commodity_type;
	}

	public long getCreate_at() {
		return create_at;
	}

	public String getCreater() {
		return creater;
	}

	public String getDeleted() {
		return deleted;
	}

	public String getDirection() {
		return direction;
	}

	public int getEmploy_number() {
		return employ_number;
	}

	public String getIntroduction() {
		return introduction;
	}

	public int getNeed_score() {
		return need_score;
	}

	public String getPicture_url() {
		return picture_url;
	}

	public String getStatus() {
		return status;
	}

	public int getSurplus_number() {
		return surplus_number;
	}

	public int getTotal_number() {
		return total_number;
	}

	public long getUpdate_at() {
		return update_at;
	}

	public String getUpdater() {
		return updater;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	

}
