/*
 * Carries one address record as string properties on a BaseBean subclass, with a setter and getter
 * per field and no logic. Every field, timestamps and the is_default and is_delete flags included,
 * is a String with no initializer. Each getter therefore returns null until its setter runs, and
 * values pass through unchanged.
 */
package com.valvora.entity;

import com.valvora.externalBean.BaseBean;

public class OrderByIdAddressBean extends BaseBean {

    /**
     * Nothing here is a Date or boolean. create_at and update_at keep whatever text they are
     * given, and is_default and is_delete have to be compared as strings rather than tested as
     * booleans.
     */
    private String address_id;
    private String address;
    private String area;
    private String create_at;
    private String is_default;
    private String is_delete;
    private String member_id;
    private String postcode;
    private String rec_name;
    private String telephone;
    private String update_at;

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

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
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
}
