/*
 * Holds one order record in a BaseBean subclass: identifiers, buyer and seller details, mer_
 * fields, amounts, express, payment and refund data, and status strings, each with a setter and
 * getter and no logic. Amounts are double, express_price is int, and every time value is a String.
 * Only buyer_head, buyer_name, seller_head and seller_name start as empty strings. The other
 * object fields start null and the primitives at zero.
 */
package com.valvora.entity;

import com.valvora.externalBean.BaseBean;

public class OrderByIdOrderBean extends BaseBean {
    /**
     * update_status, amount_payable, mc_id and denomination are declared apart from the rest but
     * behave the same way: plain storage, with strings null and doubles 0.0 until set.
     */
    private String update_status;
    /**
     * Amounts are double, so arithmetic on them keeps binary rounding error: 0.3 - 0.1 gives
     * 0.19999999999999998. Round before displaying or comparing amounts.
     */
    private double amount_payable;
    private String mc_id;
    private double denomination;


    private String address_id;
    /**
     * buyer_head and buyer_name start as "", so their getters return an empty string rather than
     * null on a fresh instance. Passing null to their setters still stores null.
     */
    private String buyer_head = "";
    private String buyer_id;
    private String buyer_name = "";
    private String buyer_pay_account;
    private String create_at;
    private String delayed_status;
    private String deleted;
    private String delivery_time;
    private String express_name;
    private String express_no;
    /**
     * express_price is int while mer_price and order_amount are double. Java promotes the int in
     * mixed arithmetic, so 10 + 99.5 evaluates to 109.5 as a double.
     */
    private int express_price;
    private String express_type;
    private String first_img;
    private String mer_desc;
    private String mer_id;
    private double mer_price;
    private String mer_title;
    private double order_amount;
    private String order_code;
    private String order_id;
    private String pay_time;
    private String pay_type;
    private String refund_code;
    private String refund_reason;
    private String refund_status;
    private String refund_type;
    private String remark;
    private String seller_deleted;
    private String seller_id;
    private String status;
    private String trade_no;
    /**
     * seller_head and seller_name start as "", like their buyer counterparts, so getSeller_head
     * and getSeller_name return "" until set.
     */
    private String seller_head = "";
    private String seller_name = "";
    private String refund_time;

    public String getSeller_head() {
        return seller_head;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public String getUpdate_status() {
        return update_status;
    }

    /**
     * Setters assign the argument as given, with no validation, so status-like strings accept any
     * text, including null.
     */
    public void setUpdate_status(String update_status) {
        this.update_status = update_status;
    }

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

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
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

    public void setRefund_code(String refund_code) {
        this.refund_code = refund_code;
    }

    public void setRefund_reason(String refund_reason) {
        this.refund_reason = refund_reason;
    }

    public void setRefund_status(String refund_status) {
        this.refund_status = refund_status;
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

    public String getDelivery_time() {
        return delivery_time;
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

    /**
     * Returns 0.0 until setOrder_amount runs, so an unset amount looks the same as a real zero.
     */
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

    public String getRefund_code() {
        return refund_code;
    }

    public String getRefund_reason() {
        return refund_reason;
    }

    public String getRefund_status() {
        return refund_status;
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

    public String getSeller_id() {
        return seller_id;
    }


    public String getStatus() {
        return status;
    }

    public String getTrade_no() {
        return trade_no;
    }

    /**
     * The getter reads success_time, which is declared just below it; the order of instance fields
     * does not affect methods. The field starts null.
     */
    public String getSuccess_time() {
        return success_time;
    }

    private String success_time;

    /**
     * Stores its argument as success_time with no check.
     */
    public void setSuccess_time(String string) {
        this.success_time = string;
    }

    /**
     * refund_time has no initializer, so this returns null until setRefund_time is called.
     */
    public String getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }
}
