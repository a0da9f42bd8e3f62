/*
 * Holds one commodity record on top of BaseBean, mixing String, int and long fields, each exposed
 * through a plain setter and getter. None of them checks or converts its argument. Any relation
 * between the counts, such as surplus_number against total_number, is left to the code that fills
 * the bean. Timestamps are long values here, unlike the String timestamps in CategoryChildBean and
 * ConditionBean.
 */
package com.valvora.entity;

import com.valvora.externalBean.BaseBean;

public class CommodityBean extends BaseBean {


    /**
     * Fields never set keep Java defaults: null for Strings and 0 for int and long, so a count or
     * time of 0 can't be told apart from one that was never supplied.
     */
    private String activity_rule;
    private String commodity_id;
    private String commodity_name;
    private String commodity_type;
    /**
     * create_at and update_at are raw long numbers; this class applies no unit or time zone to
     * them.
     */
    private long create_at;
    private String creater;
    /**
     * deleted and status are Strings that this class never compares, so their allowed values are
     * decided by whoever reads them.
     */
    private String deleted;
    private String direction;
    /**
     * employ_number, surplus_number and total_number are independent ints; setting one never
     * updates the others, so total 10 and employ 3 leave surplus at whatever was last set, or 0 if
     * it was never set.
     */
    private int employ_number;
    private String introduction;
    /**
     * need_score accepts any int, negatives included.
     */
    private int need_score;
    private String picture_url;
    private String status;
    private int surplus_number;
    private int total_number;
    private long update_at;
    private String updater;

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

}
