/*
 * Holds one express record of ten fields, each with a setter and a getter, setters listed first.
 * It neither implements Serializable nor extends BaseBean, unlike the other beans here. Writing it
 * with ObjectOutputStream therefore throws NotSerializableException.
 */
package com.valvora.entity;

public class Express {

    /**
     * create_at is a long that stays 0 until set; there is no matching update time field, only
     * updater.
     */
    private long create_at;
    private String creater;
    private String exp_code;
    private String exp_id;
    /**
     * exp_logo and logo_url are separate fields; setting one leaves the other untouched, so a
     * reader must choose which one to use.
     */
    private String exp_logo;
    private String exp_name;
    private String logo_url;
    private String remark;
    /**
     * telephone is free text with no format check.
     */
    private String telephone;
    private String updater;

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
