/*
 * Holds one order record as plain mutable state: buyer, seller, merchandise, shipping, payment and
 * refund details, plus a payable amount, a face value and an mc_id string. Each field is read and
 * written only through its own getter and setter. There is no validation, conversion or
 * cross-field logic, so amounts such as order_amount and amount_payable are never reconciled here.
 * Times are kept as strings and money as double, except express_price, which is an int. It
 * implements Serializable with a fixed serialVersionUID.
 */
package com.valvora.entity;

import com.valvora.externalBean.BaseBean;

import java.io.Serializable;

/**订单管理
 */
public class OrderInfoBean  extends BaseBean implements Serializable{
	/**
	 * Fixed at 1L so serialized orders stay readable after edits to the class; changing it makes
	 * earlier serialized instances fail to read with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Stored as double, so binary rounding applies: 0.1 plus 0.2 gives 0.30000000000000004. Round
	 * before showing or comparing amounts.
	 */
	private double amount_payable;
	/**
	 * Starts as an empty string rather than null, so getMc_id returns "" until set. Every other
	 * String field in this class starts null.
	 */
	private String mc_id ="";
	/**
	 * Kept apart from amount_payable; nothing in this class relates the two, so callers must set
	 * each one themselves.
	 */
	private double denomination;//面值
	
	
	public double getAmount_payable() {
		return amount_payable;
	}
	public void setAmount_payable(double amount_payable) {
		this.amount_payable = amount_payable;
	}
	public String getMc_id() {
		return mc_id;
	}
	public void setMc_id(String mc_id) {
		this.mc_id = mc_id;
	}
	public double getDenomination() {
		return denomination;
	}
	public void setDenomination(double denomination) {
		this.denomination = denomination;
	}
	/**
	 * Every field from here down is private and reached only through the setter and getter pairs
	 * further below. Those setters store the argument as given, including null.
	 */
	@SuppressWarnings("unused")
	private String address_id;  //收货人地址
	@SuppressWarnings("unused")
	private String buyer_head;  //买家头像
    @SuppressWarnings("unused")
	private String buyer_id;   //买家id
    @SuppressWarnings("unused")
	private String buyer_name; //买家名称
    @SuppressWarnings("unused")
	private String buyer_pay_account; //买家支付账号
    /**
     * create_at, pay_time and refund_time are plain strings, so no date parsing or format check
     * happens in this class.
     */
    private String create_at;//创建时间
    @SuppressWarnings("unused")
	private String delayed_status;
    @SuppressWarnings("unused")
	private String deleted;//逻辑删除
    @SuppressWarnings("unused")
	private String express_name;//快递名字
    @SuppressWarnings("unused")
	private String express_no;//快递单号
    /**
     * An int while mer_price and order_amount are doubles, so a fractional shipping fee cannot be
     * stored. The caller has to round or truncate it before calling setExpress_price.
     */
    @SuppressWarnings("unused")
	private int express_price; //快递费用
    @SuppressWarnings("unused")
	private String express_type;//快递类型
    @SuppressWarnings("unused")
	private String first_img;//商品图片url
    @SuppressWarnings("unused")
	private String mer_desc;//商品描述
    @SuppressWarnings("unused")
	private String mer_id;//订单的商品    
    @SuppressWarnings("unused")
	private double mer_price;//商品金额
    @SuppressWarnings("unused")
	private String mer_title; //商品标题
    /**
     * Stored independently of mer_price and express_price; the class never computes or checks it
     * as their sum.
     */
    @SuppressWarnings("unused")
	private double order_amount; //订单总金额
    @SuppressWarnings("unused")
	private String order_code; //拿货码
    private String order_id;
    private String pay_time; //支付时间
    @SuppressWarnings("unused")
	private String pay_type; //支付方式
    private String refund_reason; //退款理由
    @SuppressWarnings("unused")
	private String refund_status;  //退款状态
    @SuppressWarnings("unused")
	private String refund_time;   	//退款时间
    @SuppressWarnings("unused")
	private String refund_type;   	//退款类型
    @SuppressWarnings("unused")
	private String remark;     	//订单备注
    /**
     * Its comment describes a Y/N flag, but it is a plain string and setSeller_deleted accepts any
     * value, including null, without checking.
     */
    @SuppressWarnings("unused")
	private String seller_deleted;    //卖家是否删除该订单显示：Y/N
    @SuppressWarnings("unused")
	private String seller_head;		//卖家头像
    @SuppressWarnings("unused")
	private String seller_id;       //卖家id
    @SuppressWarnings("unused")
	private String seller_name;      //卖家名字
	private String status;      //订单状态
    @SuppressWarnings("unused")
	private String trade_no;        //交易流水号

	/**
	 * Setters below assign the argument directly, with no trimming, null check or range check; the
	 * last call wins.
	 */
	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public void setBuyer_head(String buyer_head) {
		this.buyer_head = buyer_head;
	}

	public void setBuyer_id(String buyer_id) {
		this.buyer_id = buyer_id;
	}

	public void setBuyer_name(String buyer_name) {
		this.buyer_name = buyer_name;
	}

	public void setBuyer_pay_account(String buyer_pay_account) {
		this.buyer_pay_account = buyer_pay_account;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setDelayed_status(String delayed_status) {
		this.delayed_status = delayed_status;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public void setExpress_name(String express_name) {
		this.express_name = express_name;
	}

	public void setExpress_no(String express_no) {
		this.express_no = express_no;
	}

	public void setExpress_price(int express_price) {
		this.express_price = express_price;
	}

	public void setExpress_type(String express_type) {
		this.express_type = express_type;
	}

	public void setFirst_img(String first_img) {
		this.first_img = first_img;
	}

	public void setMer_desc(String mer_desc) {
		this.mer_desc = mer_desc;
	}

	public void setMer_id(String mer_id) {
		this.mer_id = mer_id;
	}

	public void setMer_price(double mer_price) {
		this.mer_price = mer_price;
	}

	public void setMer_title(String mer_title) {
		this.mer_title = mer_title;
	}

	public void setOrder_amount(double order_amount) {
		this.order_amount = order_amount;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public void setRefund_reason(String refund_reason) {
		this.refund_reason = refund_reason;
	}

	public void setRefund_status(String refund_status) {
		this.refund_status = refund_status;
	}

	public void setRefund_time(String refund_time) {
		this.refund_time = refund_time;
	}

	public void setRefund_type(String refund_type) {
		this.refund_type = refund_type;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSeller_deleted(String seller_deleted) {
		this.seller_deleted = seller_deleted;
	}

	public void setSeller_head(String seller_head) {
		this.seller_head = seller_head;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	/**
	 * Getters return the stored field as is, so an unset String field reads as null and an unset
	 * number reads as 0 or 0.0.
	 */
	public String getAddress_id() {
		return address_id;
	}

	public String getBuyer_head() {
		return buyer_head;
	}

	public String getBuyer_id() {
		return buyer_id;
	}

	public String getBuyer_name() {
		return buyer_name;
	}

	public String getBuyer_pay_account() {
		return buyer_pay_account;
	}

	public String getCreate_at() {
		return create_at;
	}

	public String getDelayed_status() {
		return delayed_status;
	}

	public String getDeleted() {
		return deleted;
	}

	public String getExpress_name() {
		return express_name;
	}

	public String getExpress_no() {
		return express_no;
	}

	public int getExpress_price() {
		return express_price;
	}

	public String getExpress_type() {
		return express_type;
	}

	public String getFirst_img() {
		return first_img;
	}

	public String getMer_desc() {
		return mer_desc;
	}

	public String getMer_id() {
		return mer_id;
	}

	public double getMer_price() {
		return mer_price;
	}

	public String getMer_title() {
		return mer_title;
	}

	public double getOrder_amount() {
		return order_amount;
	}

	public String getOrder_code() {
		return order_code;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getPay_time() {
		return pay_time;
	}

	public String getPay_type() {
		return pay_type;
	}

	public String getRefund_reason() {
		return refund_reason;
	}

	public String getRefund_status() {
		return refund_status;
	}

	public String getRefund_time() {
		return refund_time;
	}

	public String getRefund_type() {
		return refund_type;
	}

	public String getRemark() {
		return remark;
	}

	public String getSeller_deleted() {
		return seller_deleted;
	}

	public String getSeller_head() {
		return seller_head;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public String getStatus() {
		return status;
	}

	public String getTrade_no() {
		return trade_no;
	}

}
